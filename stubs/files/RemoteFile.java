// Stand-in for the cloud storage client: a file in the storage, kept as a local file.
package files;

import java.io.File;

public class RemoteFile
{
	public final File file;

	public RemoteFile(File file)
	{
		this.file = file;
	}

	public String getName()
	{
		return file.getName();
	}

	/** The stored file's address: its file: URI. */
	public String getUrl()
	{
		return file.toURI().toString();
	}
}
