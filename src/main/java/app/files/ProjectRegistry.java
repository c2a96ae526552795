/*
 * Lazily creates one shared registry whose synchronized methods store projects by id; adding an id
 * already present replaces the older project, and an unknown id looks up as null.
 */
package app.files;

import model.ProjectRecord;

import java.util.HashMap;

/** The projects that the app knows on the device, by id; kept in memory. */
public class ProjectRegistry
{
    private static ProjectRegistry instance;
    private final HashMap<Integer, ProjectRecord> projects = new HashMap<>();

    public static synchronized ProjectRegistry getInstance() {
        if (instance == null)
            instance = new ProjectRegistry();
        return instance;
    }

    public synchronized ProjectRecord getProject(int id) {
        return projects.get(id);
    }

    public synchronized void addProject(ProjectRecord project) {
        projects.put(project.id, project);
    }
}
