/*
 * Mutable pair that Projector.toLatLon fills in place, with no checks.
 */
package model;

/** A geographic position, in radians. */
public class LatLon
{
    public double lat;
    public double lon;
}
