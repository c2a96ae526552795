// Stand-in for the cloud storage client: finds a folder by its path in the storage.
package folders;

import files.RemoteFolder;
import remote.ProjectFolder;

import java.io.File;

public class FolderLookup
{
	/** The folder at path (e.g. /Projects/P/Tracks), made first if missing and create is set; else null. */
	public static RemoteFolder findFolder(ProjectFolder root, String path, boolean create)
	{
		File dir = new File(root.dir, path);
		if (create)
			dir.mkdirs();
		return dir.isDirectory() ? new RemoteFolder(dir) : null;
	}
}
