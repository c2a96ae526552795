// Stand-in for the cloud storage client: a project, kept in a local folder.
package projects;

import files.RemoteFolder;

import java.io.File;
import java.util.ArrayList;

public class Project
{
	public final File dir;
	public final ArrayList<RemoteFolder> folders = new ArrayList<>();

	public Project(File dir)
	{
		this.dir = dir;
	}
}
