/*
 * Plain data holder; cutVolume and fillVolume return the stored volumeCut and volumeFill
 * unchanged, with no compaction or unit conversion applied.
 */
package model;

/** The figures measured between two surfaces (from and to) inside an outline. */
public class Measurement
{
    public boolean cut;
    public String fromLabel;
    public String toLabel;
    public boolean numericFrom;
    public double fromValue;
    public boolean hasVolume;
    public double length;
    public double area;
    public double volumeCut;
    public double volumeFill;

    public double cutVolume()
    {
        return volumeCut;
    }

    public double fillVolume()
    {
        return volumeFill;
    }
}
