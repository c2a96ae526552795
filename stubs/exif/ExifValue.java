// Stand-in for the EXIF library that the app bundles: a tag's value as EXIF bytes in a format.
package exif;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class ExifValue
{
	public final byte[] bytes;
	public final int format;
	public final int count;

	public ExifValue(byte[] bytes, int format, int count)
	{
		this.bytes = bytes;
		this.format = format;
		this.count = count;
	}

	/** "0" and "1" (as for GPSAltitudeRef) become one byte of that value, other text its ASCII bytes. */
	public static ExifValue createByte(String value)
	{
		if (value.equals("0") || value.equals("1"))
			return new ExifValue(new byte[] {(byte)(value.charAt(0) - '0')}, 1, 1);
		byte[] b = value.getBytes(StandardCharsets.US_ASCII);
		return new ExifValue(b, 1, b.length);
	}

	public static ExifValue createString(String value)
	{
		byte[] b = (value + '\0').getBytes(StandardCharsets.US_ASCII);
		return new ExifValue(b, 2, b.length);
	}

	public static ExifValue createUShort(int[] values, ByteOrder order)
	{
		ByteBuffer b = ByteBuffer.allocate(2 * values.length).order(order);
		for (int v : values)
			b.putShort((short)v);
		return new ExifValue(b.array(), 3, values.length);
	}

	public static ExifValue createULong(long[] values, ByteOrder order)
	{
		ByteBuffer b = ByteBuffer.allocate(4 * values.length).order(order);
		for (long v : values)
			b.putInt((int)v);
		return new ExifValue(b.array(), 4, values.length);
	}

	public static ExifValue createURational(Rational[] values, ByteOrder order)
	{
		ByteBuffer b = ByteBuffer.allocate(8 * values.length).order(order);
		for (Rational v : values)
			b.putInt((int)v.numerator).putInt((int)v.denominator);
		return new ExifValue(b.array(), 5, values.length);
	}

	/** The first number of a USHORT or ULONG value; text is parsed. */
	public int getIntValue(ByteOrder order)
	{
		ByteBuffer b = ByteBuffer.wrap(bytes).order(order);
		if (format == 3)
			return b.getShort() & 0xffff;
		if (format == 4)
			return b.getInt();
		return Integer.parseInt(text(order));
	}

	/** The value as text, for the formats of the tags in ExifReader's tables: BYTE, STRING, UNDEFINED, USHORT, ULONG, URATIONAL. */
	String text(ByteOrder order)
	{
		if (format == 1 && count == 1 && bytes[0] >= 0 && bytes[0] <= 1)
			return String.valueOf(bytes[0]);
		if (format != 3 && format != 4 && format != 5)
			return new String(bytes, StandardCharsets.US_ASCII).replace("\0", "");
		ByteBuffer b = ByteBuffer.wrap(bytes).order(order);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++)
		{
			if (i > 0)
				sb.append(',');
			if (format == 3)
				sb.append(b.getShort() & 0xffff);
			else if (format == 4)
				sb.append(b.getInt() & 0xffffffffL);
			else
				sb.append(b.getInt() & 0xffffffffL).append('/').append(b.getInt() & 0xffffffffL);
		}
		return sb.toString();
	}
}
