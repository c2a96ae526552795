// Stand-in for the cloud storage client: a session on the storage, kept here in a local folder
// laid out as Projects/<project>/<folder>/<file>.
package remote;

import java.io.File;

public class StorageSession
{
	private final ProjectFolder root;

	public StorageSession(File folder)
	{
		root = new ProjectFolder(folder);
	}

	public ProjectFolder getRoot()
	{
		return root;
	}
}
