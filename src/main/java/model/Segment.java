/*
 * Holder whose only state is the end point it is given.
 */
package model;

/** One piece of an outline, ending at its shape. */
public class Segment
{
    public Shape shape;

    public Segment(Shape shape)
    {
        this.shape = shape;
    }
}
