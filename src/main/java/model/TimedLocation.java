/*
 * Builds a platform Location tagged with the gps provider name, setting time, coordinates and
 * altitude at construction.
 */
package model;

import android.location.Location;

/** A recorded position with the time it was taken. */
public class TimedLocation extends Location
{
    public TimedLocation(long time, double latitude, double longitude, double altitude)
    {
        super("gps");
        setTime(time);
        setLatitude(latitude);
        setLongitude(longitude);
        setAltitude(altitude);
    }
}
