/*
 * Plain holder for one area's outline and Measurement plus its texts; notes starts empty and
 * compaction at 1.0.
 */
package measure;

import model.Measurement;

/** A measured area: its outline, its figures and the texts shown with it. */
public class MeasureItem
{
    public MeasureOutline outline;
    public Measurement measurement;
    public String notes = "";
    public double compaction = 1.0;
    public String name;
    public String label;
    public String summary;
}
