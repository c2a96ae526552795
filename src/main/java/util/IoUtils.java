/*
 * Stream helpers that leave ownership of the streams with the caller.
 */
package util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils
{
    /** Copies what is left of in to out; closes neither. */
    public static void copy(InputStream in, OutputStream out) throws IOException
    {
        byte[] buffer = new byte[8192];
        int n;
        // The loop ends when read returns -1 at end of stream; a return of 0 ends it too.
        while ((n = in.read(buffer)) > 0)
            out.write(buffer, 0, n);
    }

    /** Closes c, if any, ignoring a failure to close. */
    public static void closeQuietly(Closeable c)
    {
        try {
            if (c != null)
                c.close();
        }
        catch (IOException ignored) {
        }
    }
}
