/*
 * Converts grid offsets to angles by treating metres as arc length on the sphere around the
 * origin.
 */
package model;

/**
 * Turns grid points (metres east and north of the origin) into latitude and longitude on a sphere
 * of the earth's equatorial radius, around the origin given in radians.
 */
public class Projector
{
    public static final double EARTH_RADIUS = 6378137.0;

    public final LatLon origin;

    public Projector(LatLon origin)
    {
        this.origin = origin;
    }

    public void toLatLon(Shape shape, LatLon out)
    {
        out.lat = origin.lat + shape.y / EARTH_RADIUS;
        // The parallel's radius uses the origin's latitude, not the point's, for every shape.
        out.lon = origin.lon + shape.x / (EARTH_RADIUS * Math.cos(origin.lat));
    }
}
