// Stand-in for the EXIF library that the app bundles: a tag's EXIF number and formats.
package exif;

public class ExifTagInfo
{
	public final String name;
	public final int number;
	public final int primaryFormat;
	// -1 when the tag has one format
	public final int secondaryFormat;

	public ExifTagInfo(String name, int number, int primaryFormat, int secondaryFormat)
	{
		this.name = name;
		this.number = number;
		this.primaryFormat = primaryFormat;
		this.secondaryFormat = secondaryFormat;
	}
}
