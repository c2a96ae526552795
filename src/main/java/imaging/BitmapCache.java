package imaging;

public class BitmapCache
{
    /** Transformation matrices that the image code shares. */
    public static float[][] matrices;
}
