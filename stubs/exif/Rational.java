// Stand-in for the EXIF library that the app bundles: a fraction, as EXIF keeps it.
package exif;

public class Rational
{
	public final long numerator;
	public final long denominator;

	public Rational(long numerator, long denominator)
	{
		this.numerator = numerator;
		this.denominator = denominator;
	}

	@Override
	public String toString()
	{
		return numerator + "/" + denominator;
	}
}
