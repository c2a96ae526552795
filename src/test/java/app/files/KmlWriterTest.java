/*
 * Tests KmlWriter by writing one document into a zip entry, unzipping it and parsing it as
 * namespace-aware XML. write always produces the same content: a look-at point, a folder with an
 * open, a closed and a one-point outline, and a two-point track. Only endTime varies, and it
 * controls the time span. The checks cover escaping, coordinates, volume rows, track order and
 * locale-free numbers.
 */
package app.files;

import static org.junit.Assert.*;

import android.location.Location;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import measure.MeasureItem;
import measure.MeasureOutline;
import model.LatLon;
import model.Measurement;
import model.Projector;
import model.Segment;
import model.Shape;
import model.TimedLocation;
import model.TrackRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

@RunWith(RobolectricTestRunner.class)
public class KmlWriterTest {

  /**
   * TimeSpan and coord are looked up in this namespace, so they count only if the output declares
   * it.
   */
  static final String GX = "http://www.google.com/kml/ext/2.2";

  /**
   * One segment per x,y pair; cut 120, fill 100 and compaction 1.1 give the volume figures
   * asserted below.
   */
  static MeasureItem item(String name, boolean hasVolume, double... xy) {
    MeasureItem item = new MeasureItem();
    item.name = name;
    item.summary = "summary of " + name;
    item.outline = new MeasureOutline();
    for (int i = 0; i < xy.length; i += 2)
      item.outline.segments.add(new Segment(new Shape(xy[i], xy[i + 1])));
    item.measurement = new Measurement();
    item.measurement.cut = true;
    item.measurement.hasVolume = hasVolume;
    item.measurement.volumeCut = 120;
    item.measurement.volumeFill = 100;
    item.compaction = 1.1;
    return item;
  }

  static Document write(long endTime) throws Exception {
    Location here = new Location("gps");
    here.setLatitude(45.5);
    here.setLongitude(-122.5);
    LatLon origin = new LatLon();
    origin.lat = Math.toRadians(45.5);
    origin.lon = Math.toRadians(-122.5);
    Projector projector = new Projector(origin);
    TrackRecord track = new TrackRecord();
    track.locations.add(new TimedLocation(2000000L, 45.51, -122.49, 12));
    // Added second yet earliest in time, so the time-ordered set must put it first.
    track.locations.add(new TimedLocation(1000000L, 45.5, -122.5, 10));

    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ZipOutputStream zip = new ZipOutputStream(bytes);
    zip.putNextEntry(new ZipEntry("doc.kml"));
    // The name and description hold & and <, so parsing fails unless the writer escapes them.
    KmlWriter kml = new KmlWriter(RuntimeEnvironment.getApplication(), "Site & Co", "A <site>", "made by a test", here, 1000000L, endTime, zip);
    kml.startFolder("Measures");
    kml.writePolygon(item("open & <wide>", true, 0, 0, 100, 0, 100, 100), projector, "note");
    kml.writeMeasurePolygon(item("closed & <small>", false, 0, 0, 100, 0, 100, 100, 0, 0), projector, "note");
    kml.writePolygon(item("single", true, 0, 0), projector, "note");
    kml.writeTrack("Walk", track, "note");
    // The test ends the folder and the document itself, through writeLine and the writer's out
    // stream.
    kml.writeLine("   ", "</Folder>");
    kml.out.println("</Document></kml>");
    // Flushing before closeEntry gets all printed text into the entry.
    kml.out.flush();
    zip.closeEntry();
    zip.close();

    ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(bytes.toByteArray()));
    assertEquals("doc.kml", in.getNextEntry().getName());
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    return factory.newDocumentBuilder().parse(in);
  }

  static String text(Document doc, String tag, int i) {
    // Index i counts matches in document order, at any depth.
    return doc.getElementsByTagName(tag).item(i).getTextContent().trim();
  }

  @Test
  public void writesLookAtFolderPolygonsAndTrack() throws Exception {
    Document doc = write(2000000L);
    assertEquals("Site & Co", text(doc, "name", 0));
    assertEquals("A <site>", text(doc, "description", 0));
    // Longitude 0 is the look-at point, in degrees, taken from the given Location.
    assertEquals("-122.5", text(doc, "longitude", 0));
    assertEquals(1, doc.getElementsByTagNameNS(GX, "TimeSpan").getLength());
    // Begin is an ISO 8601 time with milliseconds and a numeric zone offset.
    assertTrue(text(doc, "begin", 0).matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d\\.\\d{3}[+-]\\d\\d:\\d\\d"));
    assertEquals("Measures", ((Element) doc.getElementsByTagName("Folder").item(0)).getElementsByTagName("name").item(0).getTextContent());

    // the single-segment outline is skipped: two polygons and one track
    assertEquals(3, doc.getElementsByTagName("Placemark").getLength());
    assertEquals(2, doc.getElementsByTagName("Polygon").getLength());

    // the open outline gets its first point repeated, the closed one keeps its four points
    String[] open = text(doc, "coordinates", 0).split(" ");
    assertEquals(4, open.length);
    assertEquals(open[0], open[3]);
    assertEquals(-122.5, Double.parseDouble(open[0].split(",")[0]), 1e-9);
    // 100 m north is 100 / 6378137 rad, about 0.000898 degrees, added to the origin's 45.5.
    assertEquals(45.5 + Math.toDegrees(100 / Projector.EARTH_RADIUS), Double.parseDouble(open[2].split(",")[1]), 1e-9);
    assertEquals(4, text(doc, "coordinates", 1).split(" ").length);

    String withVolume = text(doc, "description", 1);
    assertTrue(withVolume, withVolume.contains("<strong>Cut:</strong></td><td nowrap align=\"right\">120.0</td><td nowrap align=\"left\">cu yd</td>"));
    // Fill 110 is the stored 100 times compaction 1.1, and export is 120 minus 110, which is 10.
    assertTrue(withVolume, withVolume.contains("<strong>Fill:</strong></td><td nowrap align=\"right\">110.0</td>"));
    assertTrue(withVolume, withVolume.contains("<strong>Export:</strong></td><td nowrap align=\"right\" >10.0</td>"));
    assertTrue(withVolume, withVolume.endsWith("summary of open & <wide>"));
    // Name 0 is the document's and name 1 the folder's, so placemark names start at 2.
    assertEquals("open & <wide>", text(doc, "name", 2));
    assertEquals("closed & <small>", text(doc, "name", 3));
    String withoutVolume = text(doc, "description", 2);
    // The closed outline's item has hasVolume false, so no volume rows appear.
    assertFalse(withoutVolume.contains("Cut:") || withoutVolume.contains("Export:") || withoutVolume.contains("Import:"));

    // when elements first, in time order, then one gx:coord each
    assertEquals(2, doc.getElementsByTagName("when").getLength());
    // With a single zone offset, the string order of the times is their time order.
    assertTrue(text(doc, "when", 0).compareTo(text(doc, "when", 1)) < 0);
    assertEquals(2, doc.getElementsByTagNameNS(GX, "coord").getLength());
    assertTrue(text(doc, "gx:coord", 0).startsWith("-122.5"));
  }

  @Test
  public void noTimeSpanWithoutEndTimeAndTrackPointsInAnyLocale() throws Exception {
    Locale given = Locale.getDefault();
    // The German locale writes decimal commas; the coordinates must still use points.
    Locale.setDefault(Locale.GERMANY);
    try {
      Document doc = write(0);
      assertEquals(0, doc.getElementsByTagNameNS(GX, "TimeSpan").getLength());
      // Longitude, latitude and altitude separated by spaces, with six decimals for the angles.
      assertEquals("-122.500000 45.500000 10", text(doc, "gx:coord", 0));
    } finally {
      // Restores the default so later tests in the same JVM see the original locale.
      Locale.setDefault(given);
    }
  }
}
