/*
 * Public mutable fields with no validation; any field may be unset, with strings left null and
 * numbers zero.
 */
package model;

/** A project as the storage lists it and as the app keeps it on the device. */
public class ProjectRecord
{
    public int id;
    public String name;
    public String projectKey;
    public String owner;
    public long kind;
    public double latitude;
    public double longitude;
    public String zone;
    public String datum;
}
