/*
 * Mutable point; Projector reads x and y as metres from its origin.
 */
package model;

/** A point of the project's grid: x east and y north, in metres. */
public class Shape
{
    public double x;
    public double y;

    public Shape(double x, double y)
    {
        this.x = x;
        this.y = y;
    }
}
