// Stand-in for the cloud storage client: the projects in the storage, each with its record
// kept beside its folder as Projects/<project>.properties.
package remote;

import model.ProjectRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Properties;

public class ProjectList
{
	private final File projects;

	public ProjectList(StorageSession session)
	{
		projects = new File(session.getRoot().dir, "Projects");
	}

	public ArrayList<ProjectRecord> getProjects() throws IOException
	{
		ArrayList<ProjectRecord> list = new ArrayList<>();
		File[] entries = projects.listFiles();
		if (entries == null)
			return list;
		for (File f : entries)
		{
			if (!f.getName().endsWith(".properties"))
				continue;
			Properties p = new Properties();
			try (InputStream in = new FileInputStream(f))
			{
				p.load(in);
			}
			ProjectRecord r = new ProjectRecord();
			r.name = r.projectKey = f.getName().substring(0, f.getName().length() - 11);
			r.id = Integer.parseInt(p.getProperty("id"));
			r.owner = p.getProperty("owner");
			r.kind = Long.parseLong(p.getProperty("kind"));
			r.latitude = Double.parseDouble(p.getProperty("latitude"));
			r.longitude = Double.parseDouble(p.getProperty("longitude"));
			r.zone = p.getProperty("zone");
			r.datum = p.getProperty("datum");
			list.add(r);
		}
		return list;
	}

	/** Makes the project's folder and its record, under the next free id. */
	public void createProject(String name, String owner, int kind, double latitude, double longitude, String zone, String datum) throws IOException
	{
		int id = 0;
		for (ProjectRecord r : getProjects())
			id = Math.max(id, r.id);
		new File(projects, name).mkdirs();
		Properties p = new Properties();
		p.setProperty("id", String.valueOf(id + 1));
		p.setProperty("owner", owner);
		p.setProperty("kind", String.valueOf(kind));
		p.setProperty("latitude", String.valueOf(latitude));
		p.setProperty("longitude", String.valueOf(longitude));
		p.setProperty("zone", zone);
		p.setProperty("datum", datum);
		try (OutputStream out = new FileOutputStream(new File(projects, name + ".properties")))
		{
			p.store(out, null);
		}
	}
}
