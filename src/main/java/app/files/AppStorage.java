/*
 * Resolves, and creates on first use, the app's folder tree on external storage, with file helpers
 * built on it. externalDir is the root, and every other directory getter and tokenFile build on
 * it, caching results in the public static fields. On API 30 and later externalDir blocks until
 * treeRootUri is set, and a caller with a Context moves the root into that context's app-specific
 * storage. The other helpers store an announcement id, share files through a FileProvider, build
 * collision-free names and create or empty directory trees.
 */
package app.files;

import util.TextUtil;
import ui.HostActivity;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Date;
import java.util.Scanner;

public abstract class AppStorage
{
    /**
     * Read by externalDir on API 30+, which waits on the AppStorage.class monitor while this is
     * null; whoever sets it has to notify that monitor for waiters to wake before their 10 second
     * timeout.
     */
    public static Uri treeRootUri;                // care, default value returned may be "null"
    /**
     * Each directory field below caches its getter's result, and the getter creates the folder on
     * first call when it is missing.
     */
    public static File accessDir; // Appname/Access
    public static File externalDir; // Appname
    public static File resourcesDir; // Appname/Resources
    public static File convDir;
    public static File tokenFile;
    public static File unusedFile;

    public static final Uri documentsUri = Uri.parse("content://com.android.externalstorage.documents/document/primary%3AAGTEK");

    /**
     * Builds only the path; the token file itself is not created, though accessDir is created on
     * the way.
     */
    @NonNull
    public static File tokenFile() {
        if (tokenFile == null) {
            tokenFile = new File(accessDir(), ".token");
        }
        return tokenFile;
    }

    /**
     * A single mkdir is enough because externalDir() has already created the parent; a failed
     * mkdir is ignored and the path is still cached.
     */
    public static File accessDir() {
        if (accessDir == null) {
            accessDir = new File(externalDir(), "Access");
            if (!accessDir.exists())
                accessDir.mkdir();
        }
        return accessDir;
    }

    public static File convDir() {
        if (convDir == null) {
            convDir = new File(externalDir(), "ConX");
            if (!convDir.exists())
                convDir.mkdir();
        }
        return convDir;
    }

    /**
     * Below API 30 the root is the public external-storage folder. On API 30+ the folder name
     * becomes the tree path after its last colon, so "/tree/primary:Work" gives "Work"; with a
     * context the root moves under that context's app-specific external files folder, and without
     * one a root cached meanwhile by another caller is returned.
     */
    @SuppressWarnings("deprecation")
    public static File externalDir(Context ... c) {
        if (externalDir == null) {
            String foldername = "AGTEK";
            // The field is set only once the folder is final, so other callers wait meanwhile.
            File dir = Environment.getExternalStoragePublicDirectory(foldername);
            if (Build.VERSION.SDK_INT >= 30) {      // R == API 30
                synchronized(AppStorage.class) { // wait until the tree root URI has been set
                    while (treeRootUri == null) {
                        Log.d("AppStorage", "waiting for ROOT_URI");
                        try {
                            // Wakes on notify or after 10 seconds; if treeRootUri is still null
                            // then, getPath throws, the catch logs, and the loop ends with the
                            // default folder name.
                            AppStorage.class.wait(10000);
                            foldername = treeRootUri.getPath().replaceAll(".+:", "");
                        } catch (Exception x) {
                            Log.d("AppStorage", "timed out");
                            break;
                        }
                    }
                }
                // switch directory to the app's own storage
                if (c.length > 0) {
                    dir = c[0].getExternalFilesDir(foldername);
                }
                // a caller with a context may have set it while this one waited
                else if (externalDir != null)
                    return externalDir;
            }
            // Reached on API 30+ without a context and without a cached root, so the public
            // directory chosen above is used.
            if (!dir.exists())
                dir.mkdir();
            externalDir = dir;
        }
        return externalDir;
    }

    public static File resourcesDir() {
        if (resourcesDir == null) {
            resourcesDir = new File(externalDir(), "Resources");
            if (!resourcesDir.exists())
                resourcesDir.mkdir();
        }
        return resourcesDir;
    }

    /**
     * Checking either marker file resolves externalDir first, so this call can block in its wait.
     */
    public static boolean hasMarkerFile()
    {
        File markerFile1 = new File(externalDir(), "EggMan.txt");
        File markerFile2 = new File(externalDir(), "DevMan.txt");
        return markerFile1.exists() || markerFile2.exists();
    }

    /**
     * Empties a directory depth first, so each subfolder is already empty when its own delete
     * runs, but leaves the given directory itself; a missing path does nothing.
     */
    @SuppressWarnings("all")
    public static void deleteRecursively(File file) {
        if (file.exists()) {
            for (File f : file.listFiles()) {
                if (f.isFile())
                    f.delete();
                else {
                    deleteRecursively(f);
                    f.delete();
                }
            }
        }
    }

    /**
     * Splits the comma-separated "*param*extension" value, defaulting to "adf" when the bundle or
     * the entry is missing, and stores each part combined with "." through TextUtil.concat;
     * "kml,kmz" yields two entries.
     */
    public static ExtensionFilter parseExtensions(Bundle b)
    {
        String type = b == null? null : b.getString("*param*extension");
        if (type == null)
            type = "adf";

        String[] types = type.split(",");
        ExtensionFilter ef = new ExtensionFilter();
        ef.extensions = new String[types.length];
        int i=0;
        for (String tp: types)
            ef.extensions[i++] = TextUtil.concat(".", tp);

        return ef;
   }

    /**
     * Returns the integer on the first line of LastAccessMsg.txt, or 0 when the file is absent or
     * reading fails, as with an empty file or non-numeric text; finally closes the scanner even
     * when parsing throws.
     */
    public static int readLastAnnouncementId() {
        File lastFile;
        Scanner reader;

        try {
            lastFile = new File(accessDir(), "LastAccessMsg.txt");
            if (lastFile.exists()) {
                reader = new Scanner(lastFile);
                try {
                    return Integer.parseInt(reader.nextLine());
                } finally {
                    reader.close();
                }
            }
        }
        catch(Throwable x) {
            Log.w("AppStorage", "Error getting last announcement id, using 0: "+x.getMessage());
        }
        return 0;
    }

    /**
     * Creates missing ancestors first, top down, so each mkdir finds its parent.
     */
    public static void ensureDirectory(@NonNull File dir) {
        if (!dir.exists()) {
            File parent = dir.getParentFile();
            if (!parent.exists())
                ensureDirectory(parent);
            dir.mkdir();
        }
    }

    /**
     * Replaces the file by deleting and recreating it. If creation fails, only a warning is logged
     * and nothing is written; an IOException from createNewFile or the writer reaches the caller.
     */
    public static void writeLastAnnouncementId(int id) throws IOException
    {
        File lastFile = new File(AppStorage.accessDir(), "LastAccessMsg.txt");
        if (lastFile.exists() && !lastFile.delete())
            Log.w("AppStorage", "Unable to delete last announcement id file, maybe problem coming");
        if (lastFile.createNewFile()) {
            PrintWriter writer = new PrintWriter(lastFile);
            writer.println(id);
            writer.close();
        }
        else
            Log.w("AppStorage", "Unable to create last announcement id file, maybe problem coming");
    }

    /**
     * A missing file, or a FileProvider that cannot map the file under authority pro, returns
     * without showing a chooser.
     */
    public static void shareFile(Context c, File file, String pro, String mimeType, String title)
    {
        if (!file.exists())
            return;
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(c, pro, file);
        }
        catch (Exception x) {
            Log.e("AppStorage", x.getMessage());
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        // The clip data together with FLAG_GRANT_READ_URI_PERMISSION give the receiving app read
        // access to the content URI.
        intent.setClipData(ClipData.newRawUri(null, uri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        c.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * Returns, without creating it or its folders,
     * accessDir/type/folderTree/[filename_]date_time.extension in the device's date and time
     * formats. Slashes in the date and colons in the time become underscores, and the time is cut
     * at its first space, so "2:05 PM" becomes "2_05".
     */
    @NonNull
    public static File createUniqueFile(@NonNull HostActivity appActivity, String type, @NonNull String folderTree, String filename, String extension)
    {
        File root = AppStorage.accessDir();
        File folderDir = new File(root, type);
        File dir = new File(folderDir, folderTree);
        DateFormat df = android.text.format.DateFormat.getDateFormat(appActivity);
        DateFormat tf = android.text.format.DateFormat.getTimeFormat(appActivity);
        Date dt = new Date();
        String d = df.format(dt).replace('/', '_');
        String t = tf.format(dt);
        int ix = t.indexOf(" ");
        if (ix >= 0)
            t = t.substring(0, ix);
        t = t.replace(':', '_');

        if (filename == null)
            filename = "";
        else
            filename += "_";
        filename += d + "_" + t;
        File dataFile = new File(dir, filename + "." + extension);
        int counter=1;
        while (dataFile.exists())       // add a counter until the name is not taken yet
        {
            // The counter goes between name and extension: a taken "x.csv" is retried as
            // "x(1).csv", then "x(2).csv".
            String ds = String.format("(%d)", counter++);
            dataFile = new File(dir, filename + ds + "." + extension);
        }
        return dataFile;
    }
}
