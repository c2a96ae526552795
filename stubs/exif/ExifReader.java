// Stand-in for the EXIF library that the app bundles under exif.*: it reads and writes through
// androidx ExifInterface; its tables hold only the tags that the app names.
package exif;

import android.util.Pair;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

public class ExifReader
{
	// Bytes of one value, by EXIF format code: 1 BYTE, 2 STRING, 3 USHORT, 4 ULONG, 5 URATIONAL,
	// 6 SBYTE, 7 UNDEFINED, 8 SSHORT, 9 SLONG, 10 SRATIONAL, 11 SINGLE, 12 DOUBLE
	public static final int[] BYTES_PER_FORMAT = {0, 1, 1, 2, 4, 8, 1, 1, 2, 4, 8, 4, 8};
	public static final String[] FORMAT_NAMES = {"", "BYTE", "STRING", "USHORT", "ULONG", "URATIONAL", "SBYTE", "UNDEFINED", "SSHORT", "SLONG", "SRATIONAL", "SINGLE", "DOUBLE"};
	public static boolean DEBUG = false;
	// Rational tags that ExifInterface gives and takes as decimals
	public static final Set<String> RATIONAL_TAGS = new HashSet<>(Arrays.asList("FNumber", "ExposureTime"));
	public static final Pattern GPS_TIMESTAMP_PATTERN = Pattern.compile("^(\\d+):(\\d+):(\\d+)$");
	public static final Pattern DATETIME_PATTERN = Pattern.compile("^\\d{4}:\\d{2}:\\d{2} \\d{2}:\\d{2}:\\d{2}$");
	public static final Pattern DATETIME_DASHED_PATTERN = Pattern.compile("^\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}$");

	// TIFF tags: the primary IFD's, also in the thumbnail and preview IFDs, which share its layout
	private static final ExifTagInfo[] TIFF_TAGS = {
		new ExifTagInfo("ImageWidth", 0x100, 3, 4),
		new ExifTagInfo("ImageLength", 0x101, 3, 4),
		new ExifTagInfo("Make", 0x10f, 2, -1),
		new ExifTagInfo("Model", 0x110, 2, -1),
		new ExifTagInfo("Orientation", 0x112, 3, -1),
		new ExifTagInfo("DateTime", 0x132, 2, -1)
	};
	// By IFD: 0 primary, 1 Exif, 2 GPS, 3 interoperability, 4 thumbnail, 5 preview
	public static final ExifTagInfo[][] IFD_TAGS = {
		TIFF_TAGS,
		{
			new ExifTagInfo("ExposureTime", 0x829a, 5, -1),
			new ExifTagInfo("FNumber", 0x829d, 5, -1),
			new ExifTagInfo("PhotographicSensitivity", 0x8827, 3, -1),
			new ExifTagInfo("Flash", 0x9209, 3, -1),
			new ExifTagInfo("FocalLength", 0x920a, 5, -1),
			new ExifTagInfo("WhiteBalance", 0xa403, 3, -1)
		},
		{
			new ExifTagInfo("GPSLatitudeRef", 1, 2, -1),
			new ExifTagInfo("GPSLatitude", 2, 5, -1),
			new ExifTagInfo("GPSLongitudeRef", 3, 2, -1),
			new ExifTagInfo("GPSLongitude", 4, 5, -1),
			new ExifTagInfo("GPSAltitudeRef", 5, 1, -1),
			new ExifTagInfo("GPSAltitude", 6, 5, -1),
			new ExifTagInfo("GPSTimeStamp", 7, 5, -1),
			new ExifTagInfo("GPSProcessingMethod", 0x1b, 7, -1),
			new ExifTagInfo("GPSDateStamp", 0x1d, 2, -1)
		},
		{},
		TIFF_TAGS,
		TIFF_TAGS
	};
	// Name to ExifTagInfo, by IFD
	public static final HashMap[] TAG_MAPS = new HashMap[IFD_TAGS.length];

	static
	{
		for (int i = 0; i < IFD_TAGS.length; i++)
		{
			HashMap<String, ExifTagInfo> map = new HashMap<>();
			for (ExifTagInfo t : IFD_TAGS[i])
				map.put(t.name, t);
			TAG_MAPS[i] = map;
		}
	}

	// Values set on this reader, name to ExifValue by IFD; save*Attributes writes them
	public final HashMap[] attributes = new HashMap[IFD_TAGS.length];
	public ExifValue xmpValue;
	// The order the values here are kept in; ExifInterface writes the file in its own
	public ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;
	// 4 JPEG, 13 PNG, 14 WebP, else 0
	public int mimeType;
	public String filename;
	public FileDescriptor seekableFileDescriptor;
	public boolean hasThumbnail;
	public boolean hasThumbnailStrips;
	public boolean thumbnailStripsConsecutive;
	public int thumbnailCompression;
	public byte[] thumbnailBytes;
	private final ExifInterface exif;

	public ExifReader(String filename) throws IOException
	{
		this.filename = filename;
		// Every read below comes from this ExifInterface on the named file, so the public fields
		// hold only what it reports, not offsets or tables parsed from the bytes.
		exif = new ExifInterface(filename);
		for (int i = 0; i < attributes.length; i++)
			attributes[i] = new HashMap<String, ExifValue>();
		byte[] head = new byte[12];
		try (InputStream in = new FileInputStream(filename))
		{
			in.read(head);
		}
		String magic = new String(head, StandardCharsets.ISO_8859_1);
		mimeType = magic.startsWith("\u00ff\u00d8") ? 4 : magic.startsWith("\u0089PNG") ? 13 : magic.startsWith("RIFF") && magic.startsWith("WEBP", 8) ? 14 : 0;
		hasThumbnail = exif.hasThumbnail();
		// A thumbnail that is not compressed is kept in strips; ExifInterface gives no range for strips apart
		hasThumbnailStrips = hasThumbnail && !exif.isThumbnailCompressed();
		// getThumbnailRange() is also null when there is no thumbnail, so this is false for an
		// image without one, not only for strips that are not consecutive.
		thumbnailStripsConsecutive = exif.getThumbnailRange() != null;
		thumbnailCompression = exif.getAttributeInt("Compression", 0);
	}

	public String getAttribute(String name)
	{
		return exif.getAttribute(name);
	}

	/** The tag's value as ExifInterface reads it: numbers for USHORT and ULONG tags, else text. */
	public ExifValue getExifAttribute(String name)
	{
		String value = exif.getAttribute(name);
		ExifTagInfo info = null;
		// Only names in the stub's small tables resolve: a tag such as Software, which
		// ExifInterface can read, gives null here.
		for (int i = 0; i < TAG_MAPS.length && info == null; i++)
			info = (ExifTagInfo)TAG_MAPS[i].get(name);
		if (value == null || info == null)
			return null;
		int format = info.primaryFormat;
		if (format != 3 && format != 4)
			return ExifValue.createString(value);
		// ExifInterface joins several values with commas, so ImageWidth read as 4032 becomes two
		// bytes in byteOrder with count 1, and a value of 1,2 gives four bytes with count 2.
		String[] parts = value.split(",");
		ByteBuffer b = ByteBuffer.allocate(parts.length * BYTES_PER_FORMAT[format]).order(byteOrder);
		for (String p : parts)
		{
			if (format == 3)
				b.putShort((short)Integer.parseInt(p));
			else
				b.putInt((int)Long.parseLong(p));
		}
		return new ExifValue(b.array(), format, parts.length);
	}

	public byte[] getThumbnailBytes()
	{
		return exif.getThumbnailBytes();
	}

	/** The EXIF formats that value could be written in, the second -1 when there is one. */
	public static Pair<Integer, Integer> guessDataFormat(String value)
	{
		if (value.contains(","))
		{
			// The formats that fit every part
			String[] parts = value.split(",", -1);
			Pair<Integer, Integer> guess = guessDataFormat(parts[0]);
			for (int i = 1; i < parts.length && guess.first != 2; i++)
			{
				Pair<Integer, Integer> next = guessDataFormat(parts[i]);
				int first = next.first.equals(guess.first) || next.second.equals(guess.first) ? guess.first : -1;
				int second = guess.second != -1 && (next.first.equals(guess.second) || next.second.equals(guess.second)) ? guess.second : -1;
				if (first == -1 && second == -1)
					return new Pair<>(2, -1);
				guess = first == -1 ? new Pair<>(second, -1) : new Pair<>(first, second);
			}
			return guess;
		}
		try
		{
			if (value.contains("/"))
			{
				String[] parts = value.split("/", -1);
				long numerator = (long)Double.parseDouble(parts[0]);
				long denominator = (long)Double.parseDouble(parts[1]);
				if (numerator < 0 || denominator < 0)
					return new Pair<>(10, -1);
				return numerator > Integer.MAX_VALUE || denominator > Integer.MAX_VALUE ? new Pair<>(5, -1) : new Pair<>(5, 10);
			}
			try
			{
				long n = Long.parseLong(value);
				return n >= 0 && n <= 65535 ? new Pair<>(3, 4) : n < 0 ? new Pair<>(9, -1) : new Pair<>(4, -1);
			}
			catch (NumberFormatException e)
			{
				Double.parseDouble(value);
				return new Pair<>(12, -1);
			}
		}
		catch (NumberFormatException e)
		{
			return new Pair<>(2, -1);
		}
	}

	public void saveJpegAttributes(InputStream in, OutputStream out) throws IOException
	{
		save(in, out);
	}

	public void savePngAttributes(InputStream in, OutputStream out) throws IOException
	{
		save(in, out);
	}

	public void saveWebpAttributes(InputStream in, OutputStream out) throws IOException
	{
		save(in, out);
	}

	/** Writes the image read from in to out, carrying the values set on this reader, through ExifInterface. */
	private void save(InputStream in, OutputStream out) throws IOException
	{
		File temp = File.createTempFile("exif", null);
		// All three save methods end here whatever the image type: the temp copy gets each held
		// value set by name as text, and ExifInterface rewrites it in its own layout and byte
		// order before it is copied to out.
		try
		{
			Files.copy(in, temp.toPath(), StandardCopyOption.REPLACE_EXISTING);
			ExifInterface target = new ExifInterface(temp.getPath());
			for (HashMap values : attributes)
				for (Object name : values.keySet())
					target.setAttribute((String)name, text((String)name, (ExifValue)values.get(name)));
			if (xmpValue != null)
				target.setAttribute("Xmp", xmpValue.text(byteOrder));
			target.saveAttributes();
			Files.copy(temp.toPath(), out);
		}
		finally
		{
			temp.delete();
		}
	}

	// The text ExifInterface takes for a value: a decimal for RATIONAL_TAGS, hh:mm:ss for GPSTimeStamp
	private String text(String name, ExifValue value)
	{
		String text = value.text(byteOrder);
		if (!RATIONAL_TAGS.contains(name) && !name.equals("GPSTimeStamp"))
			return text;
		String[] parts = text.split(",");
		double[] n = new double[parts.length];
		for (int i = 0; i < parts.length; i++)
		{
			String[] fraction = parts[i].split("/");
			n[i] = Double.parseDouble(fraction[0]) / Double.parseDouble(fraction[1]);
		}
		if (name.equals("GPSTimeStamp"))
			return String.format(Locale.US, "%02d:%02d:%02d", (long)n[0], (long)n[1], (long)n[2]);
		return String.valueOf(n[0]);
	}
}
