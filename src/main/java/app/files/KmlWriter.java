/*
 * Streams a KML document into a zip entry through a PrintStream, printing text as it goes instead
 * of building a tree. The constructor emits the XML header, opens the Document and writes its
 * name, description and camera view; startFolder, writePolygon, writeMeasurePolygon and writeTrack
 * then append Folder and Placemark elements in call order. currentFolder is shared state: it
 * decides whether a previous Folder must be closed and how deep placemarks are indented. Measure
 * outlines become polygons whose CDATA description is an HTML table of length, area and volume,
 * and tracks become gx:Track elements with one timestamp per location.
 */
package app.files;

import model.LatLon;
import model.Measurement;
import model.Projector;
import model.Shape;
import model.Segment;
import model.TimedLocation;
import model.TrackRecord;

import measure.MeasureItem;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import java.io.PrintStream;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipOutputStream;

public final class KmlWriter {
    public PrintStream out;

    /**
     * The Z pattern prints a bare offset such as +0530, which formatTime turns into +05:30.
     */
    public final SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
    public DateFormat dateFormat = DateFormat.getDateInstance();
    public DateFormat timeFormat = DateFormat.getTimeInstance();
    public String currentFolder;

    /**
     * Unit labels from resources; buildDescriptionHtml picks the cut set or the fill set from the
     * measurement's cut flag.
     */
    public final String cutLengthLabel;
    public final String fillLengthLabel;
    public final String cutAreaLabel;
    public final String fillAreaLabel;
    public final String cutVolumeLabel;
    public final String fillVolumeLabel;

    /**
     * An endTime of 0 leaves the LookAt without a TimeSpan.
     */
    public final long startTime;
    public final long endTime;

    public boolean inTrack;
    public String measureName;
    public String measureType;
    public String measureNote;
    public String pendingName;
    public boolean hasFolder;

    /**
     * Wraps z directly, so output lands in whichever entry the caller has opened on it. info goes
     * into an XML comment unescaped, while name and description are HTML-encoded; location has to
     * be non-null because writeLookAt reads it.
     */
    public KmlWriter(Context ctx, String name, String description, String info, Location location, long startTime, long endTime, ZipOutputStream z) {
        this.startTime = startTime;
        this.endTime = endTime;

        cutLengthLabel = ctx.getString(R.string.kmlTxtCutLenth);
        fillLengthLabel = ctx.getString(R.string.kmlTxtFillLenth);
        cutAreaLabel = ctx.getString(R.string.kmlTxtCutArea);
        fillAreaLabel = ctx.getString(R.string.kmlTxtFillArea);
        cutVolumeLabel = ctx.getString(R.string.kmlTxtCutVolume);
        fillVolumeLabel = ctx.getString(R.string.kmlTxtFillVolume);

        out = new PrintStream(z);

        out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        out.print("<kml xmlns=\"http://www.opengis.net/kml/2.2\" ");
        out.print("xmlns:gx=\"http://www.google.com/kml/ext/2.2\" ");
        out.print("xmlns:kml=\"http://www.opengis.net/kml/2.2\" ");
        out.println("xmlns:atom=\"http://www.w3.org/2005/Atom\"> ");
        out.print("<!-- ");
        out.print(info);
        out.println(" -->");
        out.println("<Document>");
        writeElement("   ", "name", TextUtils.htmlEncode(name));
        out.println("   <open>1</open>");
        if (description != null)
            writeElement("   ", "description", TextUtils.htmlEncode(description));
        writeLookAt("   ", location);
    }

    /**
     * Projects each segment's shape to a LatLon in segment order. segmentAt(0) needs at least one
     * segment, which both polygon writers guarantee by skipping outlines with fewer than two.
     */
    public static ArrayList<LatLon> collectPoints(MeasureItem item, Projector projection) {
        ArrayList<LatLon> points = new ArrayList<>();
        for (Segment seg : item.outline.segments) {
            LatLon ll = new LatLon();
            projection.toLatLon((Shape)seg.shape, ll);
            points.add(ll);
        }
        // repeat the first point when the outline is not closed
        if (! item.outline.isClosed()) {
            LatLon ll = new LatLon();
            projection.toLatLon((Shape) item.outline.segmentAt(0).shape, ll);
            points.add(ll);
        }
        return points;
    }

    /**
     * Inserts a colon two characters from the end, inside the four-digit offset, so a string
     * ending "+0530" ends "+05:30".
     */
    public String formatTime(long t) {
        String s = isoFormat.format(t);
        // turn the zone offset +hhmm into +hh:mm
        int i = s.length() - 2;
        return s.substring(0, i) + ":" + s.substring(i);
    }

    /**
     * Builds the balloon HTML: a header row with the from-to labels and compaction, rows for
     * length and area with cut and fill volumes beside them, an import or export total, then
     * escaped notes, the extra notes argument HTML-encoded, and item.summary appended as is.
     * item.notes must be non-null because its length is read.
     */
    public String buildDescriptionHtml(MeasureItem item, String notes) {
        Measurement measurement = item.measurement;
        String notesFull = item.notes;
        boolean isCut = measurement.cut;
        String lengthUnit = isCut ? cutLengthLabel : fillLengthLabel;
        String areaUnit = isCut ? cutAreaLabel : fillAreaLabel;
        String volumeUnit = isCut ? cutVolumeLabel : fillVolumeLabel;

        // Grouping with at least one decimal always shown, so 1234.56 prints as 1,234.6 in an
        // English locale.
        DecimalFormat lengthFormat = new DecimalFormat("##,###,###.#");
        lengthFormat.setDecimalSeparatorAlwaysShown(true);
        lengthFormat.setMinimumFractionDigits(1);

        // Two decimals, so a compaction of 1.1 shows as 1.10.
        DecimalFormat compFormat = new DecimalFormat("##,###,###.##");
        compFormat.setDecimalSeparatorAlwaysShown(true);
        compFormat.setMinimumFractionDigits(2);

        StringBuilder html = new StringBuilder();
        html.append("<table style=\"margin-left:20px\"><tr style=\"border-bottom:1px; border-bottom-color:#666666\">");

        String param1 = measurement.fromLabel;
        // A numeric start replaces fromLabel with fromValue at two decimals in the default locale.
        if (measurement.numericFrom)
            param1 = String.format(Locale.getDefault(), "%.2f", measurement.fromValue);
        String param2 = measurement.toLabel;
        // The header cell appears only when both labels are present.
        if (param1 != null && param2 != null)
            html.append("<td nowrap align=\"left\" colspan=\"3\" style=\"padding-bottom: 25px;\"><strong>").append(param1).append("-").append(param2).append("</strong></td>");

        if (measurement.hasVolume)
            html.append("<td nowrap align=\"right\" colspan=\"3\" style=\"padding-left:25px; padding-bottom: 25px;\" nowrap=\"nowrap\">"
                    + "<strong>Fill Compaction:</strong>").append(compFormat.format(item.compaction)).append("</td>");

        // Length line
        html.append("</tr><tr height=\"2px\">");
        html.append("<td  nowrap align=\"right\" style=\"padding-right: 10px;\"><strong>Length:</strong></td>");
        html.append("<td nowrap align=\"right\">").append(lengthFormat.format(measurement.length)).append("</td>");
        html.append("<td nowrap align=\"left\">").append(lengthUnit).append("</td>");

        if (measurement.hasVolume) {
            html.append("<td nowrap align=\"right\" style=\"padding-left:25px;\"><strong>Cut:</strong></td>");
            html.append("<td nowrap align=\"right\">").append(lengthFormat.format(measurement.cutVolume())).append("</td>");
            html.append("<td nowrap align=\"left\">").append(volumeUnit).append("</td>");
        }

        // Area line
        html.append("</tr><tr height=\"2px\">");
        html.append("<td nowrap align=\"right\" style=\"padding-right: 10px;\"><strong>Area:</strong></td>");
        html.append("<td nowrap align=\"right\">").append(lengthFormat.format(measurement.area)).append("</td>");
        html.append("<td nowrap align=\"left\">").append(areaUnit).append("</td>");

        if (measurement.hasVolume) {
            html.append("<td nowrap align=\"right\" style=\"padding-left:25px;\"><strong>Fill:</strong></td>");
            // Fill is scaled by compaction wherever it is shown or compared, while cut is used
            // unscaled.
            html.append("<td nowrap align=\"right\">").append(lengthFormat.format(measurement.fillVolume()*item.compaction)).append("</td>");
            html.append("<td nowrap align=\"left\">").append(volumeUnit).append("</td>");
        }
        html.append("</tr>");

        // Volume summary
        if (measurement.hasVolume) {
            html.append("<tr><td nowrap colspan=\"3\"></td><td nowrap colspan=\"3\" style=\"padding-left:25px; padding-top:0px;\"><hr></td></tr>");
            html.append("<tr><td nowrap colspan=\"3\"></td><td nowrap align=\"right\">");
            // Example: cut 120, fill 100 and compaction 1.1 give compacted fill 110, so Export
            // 10.0; with compaction 1.3 the fill is 130 and it shows Import 10.0.
            if (measurement.cutVolume() > measurement.fillVolume()*item.compaction)
                html.append("<strong>Export:</strong></td>");
            else
                html.append("<strong>Import:</strong></td>");
            html.append("<td nowrap align=\"right\" >").append(lengthFormat.format(Math.abs(measurement.cutVolume() - measurement.fillVolume()*item.compaction))).append("</td>");
            html.append("<td nowrap align=\"left\">").append(volumeUnit).append("</td></tr>");
        }

        html.append("</table><br>");

        if (notesFull.length() > 0) {
            html.append("<strong>Notes:&emsp;<span>");
            String formatted = notesFull.replace("<", "&lt;")
                    .replace(">", "&gt;")
                    .replace("\n", "<br>");
            // keep the text from closing the surrounding CDATA section
            while (formatted.contains("]]")) {
                // One pass can leave a new pair, so it repeats: "]]]]" becomes "]]" and then "]".
                formatted = formatted.replace("]]", "]");
            }
            html.append(formatted);
            html.append("</span></strong><br>");
        }

        if (notes != null) {
            html.append("<br>").append(TextUtils.htmlEncode(notes));
        }

        html.append("<br>").append(item.summary);
        return html.toString();
    }

    /**
     * Writes the opening camera over the location, looking straight down with tilt and heading 0
     * from a range of 500; the begin and end span from the constructor's times appears only when
     * endTime is set.
     */
    public void writeLookAt(String indent, Location location) {
        String subIndent = indent + "   ";
        writeLine(indent, "<LookAt>");
        if (endTime != 0) {
            writeLine(subIndent, "<gx:TimeSpan>");
            String subSub = subIndent + "   ";
            writeElement(subSub, "begin", formatTime(startTime));
            writeElement(subIndent + "   ", "end", formatTime(endTime));
            writeLine(subIndent, "</gx:TimeSpan>");
        }
        writeElement(subIndent, "longitude", String.valueOf(location.getLongitude()));
        writeElement(subIndent, "latitude", String.valueOf(location.getLatitude()));
        writeLine(subIndent, "<altitude>0</altitude>");
        writeLine(subIndent, "<heading>0</heading>");
        writeElement(subIndent, "tilt", String.valueOf(0.0));
        writeElement(subIndent, "range", String.valueOf(500.0));
        writeLine(indent, "</LookAt>");
    }

    public void writeLine(String indent, String line) {
        out.print(indent);
        out.println(line);
    }

    /**
     * Prints text verbatim, so callers encode it first or wrap it in CDATA, as the description
     * callers do.
     */
    public void writeElement(String indent, String name, String text) {
        out.print(indent);
        out.print("<");
        out.print(name);
        out.print(">");
        out.print(text);
        out.print("</");
        out.print(name);
        out.println(">");
    }

    /**
     * Closes the previous folder before opening the next, so folders never nest; only a switch to
     * a new folder closes one here.
     */
    public void startFolder(String name) {
        if (currentFolder != null)
            writeLine("   ", "</Folder>");
        currentFolder = name;
        writeLine("   ", "<Folder>");
        writeElement("      ", "name", TextUtils.htmlEncode(name));
        writeElement("      ", "open", "1");
    }

    /**
     * Skips outlines with fewer than two segments. Placemarks are indented one level deeper once a
     * folder is open. The extra description text is label + " - " + notes when the item has a
     * non-blank label, otherwise null, leaving just the table, the item notes and the summary.
     */
    public void writePolygon(MeasureItem item, Projector projection, String notes) {
        if (item.outline.segments.size() <= 1)
            return; // ignore invalid ones
        ArrayList<LatLon> points = collectPoints(item, projection);

        final String pmIndent = currentFolder == null ? "   " : "      ";
        final String shapeIndent = pmIndent + "   ";
        final String ringIndent = shapeIndent + "   ";

        writeLine(pmIndent, "<Placemark>");
        writeElement(shapeIndent, "name", TextUtils.htmlEncode(item.name));
        writeElement(shapeIndent, "description", "<![CDATA[" + buildDescriptionHtml(item,
                item.label != null && !item.label.trim().isEmpty() ? item.label + " - " + notes : null) + "]]>");
        writeElement(shapeIndent, "styleUrl", "#measureStyle");

        writeLine(shapeIndent, "<Polygon>");
        writeElement(ringIndent, "tessellate", "1");

        writeLine(ringIndent, "<outerBoundaryIs>");
        writeLine(ringIndent, "<LinearRing>");
        writeLine(ringIndent, "<coordinates>");
        // Each tuple is longitude,latitude as KML requires, converted from the radians LatLon
        // holds; tuples are separated by spaces.
        for (LatLon latLon : points) {
            out.print(Math.toDegrees(latLon.lon));
            out.print(",");
            out.print(Math.toDegrees(latLon.lat));
            out.print(" ");
        }
        writeLine(ringIndent, "</coordinates>");

        writeLine(ringIndent, "</LinearRing>");
        writeLine(ringIndent, "</outerBoundaryIs>");
        writeLine(shapeIndent, "</Polygon>");

        writeLine(pmIndent, "</Placemark>");
    }

    /**
     * Emits the same placemark as writePolygon for the same arguments.
     */
    public void writeMeasurePolygon(MeasureItem item, Projector projection, String notes) {
        if (item.outline.segments.size() <= 1)
            return; // ignore invalid ones
        ArrayList<LatLon> points = collectPoints(item, projection);
        final String pmIndent = currentFolder == null ? "   " : "      ";
        final String shapeIndent = pmIndent + "   ";
        final String ringIndent = shapeIndent + "   ";

        writeLine(pmIndent, "<Placemark>");
        writeElement(shapeIndent, "name", TextUtils.htmlEncode(item.name));
        writeElement(shapeIndent, "description", "<![CDATA[" + buildDescriptionHtml(item,
                item.label != null && !item.label.trim().isEmpty() ? item.label + " - " + notes : null) + "]]>");
        writeElement(shapeIndent, "styleUrl", "#measureStyle");

        writeLine(shapeIndent, "<Polygon>");
        writeElement(ringIndent, "tessellate", "1");

        writeLine(ringIndent, "<outerBoundaryIs>");
        writeLine(ringIndent, "<LinearRing>");
        writeLine(ringIndent, "<coordinates>");
        for (LatLon latLon : points) {
            out.print(Math.toDegrees(latLon.lon));
            out.print(",");
            out.print(Math.toDegrees(latLon.lat));
            out.print(" ");
        }
        writeLine(ringIndent, "</coordinates>");

        writeLine(ringIndent, "</LinearRing>");
        writeLine(ringIndent, "</outerBoundaryIs>");
        writeLine(shapeIndent, "</Polygon>");

        writeLine(pmIndent, "</Placemark>");
    }

    /**
     * record.locations must be non-empty, because its first element supplies the date and time at
     * the top of the description. The label and notes line is added only for a non-blank label and
     * is HTML-encoded inside the CDATA.
     */
    public void writeTrack(String name, TrackRecord record, String notes) {
        final String pmIndent = currentFolder == null ? "   " : "      ";
        final String indent = pmIndent + "   ";
        out.print(pmIndent);
        out.println("<Placemark>");
        writeElement(indent, "name", TextUtils.htmlEncode(name));

        Location firstLoc = record.locations.iterator().next();
        Date firstTime = new Date(firstLoc.getTime());

        String summary = dateFormat.format(firstTime) + " " + timeFormat.format(firstTime);
        String label = record.label;
        StringBuilder desc = new StringBuilder("<![CDATA[");
        desc.append(summary);
        desc.append("<br>");
        if (label != null && !label.trim().isEmpty()) {
            desc.append(TextUtils.htmlEncode(label + " - " + notes));
        }
        desc.append("]]>");
        writeElement(indent, "description", desc.toString());
        writeElement(indent, "styleUrl", "#multiTrack");
        writeLine(indent, "<gx:Track>");
        // gx:Track pairs when and gx:coord elements by position, so all timestamps come first and
        // the coordinates follow in the same iteration order.
        for (TimedLocation loc : record.locations) {
            long time = loc.getTime();
            writeElement(indent, "when", formatTime(time));
        }
        // Locale.US keeps a decimal point whatever the device locale; altitude is cast to a whole
        // int.
        for (TimedLocation loc : record.locations)
            writeElement(indent, "gx:coord",
                    String.format(Locale.US,"%f %f %d", loc.getLongitude(), loc.getLatitude(), (int)loc.getAltitude()));
        writeLine(indent, "</gx:Track>");
        writeLine(pmIndent, "</Placemark>");
    }

}
