/*
 * The set orders locations by time alone, so of two locations with equal time only the first added
 * is kept.
 */
package model;

import java.util.Comparator;
import java.util.TreeSet;

/** A recorded track: its locations in time order, and its label. */
public class TrackRecord
{
    public final TreeSet<TimedLocation> locations = new TreeSet<>(Comparator.comparingLong(TimedLocation::getTime));
    public String label;
}
