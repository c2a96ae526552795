/*
 * Keeps an area's outline as an ordered, growable list of segments; segmentAt throws
 * IndexOutOfBoundsException for an index outside the list.
 */
package measure;

import model.Segment;

import java.util.ArrayList;

/** The outline of a measured area, as a list of segments. */
public class MeasureOutline
{
    public final ArrayList<Segment> segments = new ArrayList<>();

    public Segment segmentAt(int i)
    {
        return segments.get(i);
    }

    /** True when the last segment's point lies on the first's. */
    public boolean isClosed()
    {
        if (segments.size() < 2)
            return false;
        Segment first = segments.get(0);
        Segment last = segments.get(segments.size() - 1);
        // Points match only when x and y are exactly equal, with no tolerance.
        return first.shape.x == last.shape.x && first.shape.y == last.shape.y;
    }
}
