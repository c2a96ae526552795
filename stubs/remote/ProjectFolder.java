// Stand-in for the cloud storage client: the root of the storage, over a local folder.
package remote;

import com.agtek.net.storage.errors.StorageException;

import files.RemoteFile;
import files.RemoteFolder;
import progress.ProgressListener;
import projects.Project;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ProjectFolder
{
	public final File dir;
	public boolean busy;
	// The files that the session has taken note of by addFile
	public final ArrayList<RemoteFile> files = new ArrayList<>();

	public ProjectFolder(File dir)
	{
		this.dir = dir;
	}

	/** The project kept under Projects/<key>; load fills in its folders. */
	public Project openProject(String key)
	{
		return new Project(new File(dir, "Projects/" + key));
	}

	/** Lists the project's folders; the flag of the real client has no use here. */
	public void load(Project project, boolean flag)
	{
		project.folders.clear();
		File[] entries = project.dir.listFiles();
		if (entries != null)
			for (File f : entries)
				if (f.isDirectory())
					project.folders.add(new RemoteFolder(f));
	}

	public RemoteFolder createFolder(Project project, String name)
	{
		File f = new File(project.dir, name);
		f.mkdirs();
		RemoteFolder folder = new RemoteFolder(f);
		project.folders.add(folder);
		return folder;
	}

	public void delete(RemoteFile file)
	{
		file.file.delete();
	}

	/** Copies source into the folder under name, telling listener how far it has come. */
	public RemoteFile upload(RemoteFolder folder, String name, File source, ProgressListener listener) throws StorageException
	{
		File target = new File(folder.dir, name);
		long length = source.length();
		try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target))
		{
			byte[] buffer = new byte[8192];
			long sent = 0;
			int n;
			while ((n = in.read(buffer)) > 0)
			{
				out.write(buffer, 0, n);
				sent += n;
				listener.progress(sent, length);
			}
		}
		catch (IOException e)
		{
			throw new StorageException("Upload of " + name + " failed", e);
		}
		return new RemoteFile(target);
	}

	public void addFile(RemoteFile file)
	{
		files.add(file);
	}
}
