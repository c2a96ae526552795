// Stand-in for the cloud storage client: a folder in the storage, kept as a local folder.
package files;

import java.io.File;
import java.util.ArrayList;

public class RemoteFolder
{
	public final File dir;

	public RemoteFolder(File dir)
	{
		this.dir = dir;
	}

	public String getName()
	{
		return dir.getName();
	}

	/** The files the folder holds. */
	public ArrayList<RemoteFile> getFiles()
	{
		ArrayList<RemoteFile> list = new ArrayList<>();
		File[] entries = dir.listFiles();
		if (entries != null)
			for (File f : entries)
				if (f.isFile())
					list.add(new RemoteFile(f));
		return list;
	}
}
