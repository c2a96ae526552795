/*
 * Tests AppStorage's folder layout and helpers under Robolectric. HostLauncher.start supplies the
 * HostActivity that makes AppStorage resolve its folders below the activity's external files
 * folder. AppStorage keeps its tree URI, folders and token file in static fields, so reset nulls
 * them after each test and the next test resolves them afresh.
 */
package app.files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileWriter;
import java.text.DateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ui.HostActivity;
import ui.HostLauncher;

@RunWith(RobolectricTestRunner.class)
public class AppStorageTest {

  @After
  public void reset() {
    AppStorage.treeRootUri = null;
    AppStorage.externalDir = AppStorage.accessDir = AppStorage.convDir = AppStorage.resourcesDir = null;
    AppStorage.tokenFile = null;
  }

  @Test
  public void startResolvesFoldersUnderAppStorage() {
    // The ten-second bound checks that start resolved the folders without sitting out a wait.
    long t0 = System.currentTimeMillis();
    HostActivity activity = HostLauncher.start();
    File agtek = activity.getExternalFilesDir("AGTEK");
    assertEquals(agtek, AppStorage.externalDir);
    assertEquals(new File(agtek, "Access"), AppStorage.accessDir());
    assertEquals(new File(agtek, "ConX"), AppStorage.convDir());
    assertEquals(new File(agtek, "Resources"), AppStorage.resourcesDir());
    assertEquals(new File(agtek, "Access/.token"), AppStorage.tokenFile());
    assertTrue(AppStorage.accessDir.isDirectory() && AppStorage.convDir.isDirectory());
    assertTrue(System.currentTimeMillis() - t0 < 10000);
  }

  @Test
  public void callerWaitingForTheTreeGetsTheAppFolder() throws Exception {
    File[] resources = new File[1];
    // Runs before any activity exists, so resourcesDir has no folder to return and must block.
    Thread waiter = new Thread(() -> resources[0] = AppStorage.resourcesDir());
    waiter.start();
    // Polls until the worker sits in a timed wait, so the activity starts only after the worker
    // has blocked; a dead worker also ends the loop.
    while (waiter.isAlive() && waiter.getState() != Thread.State.TIMED_WAITING)
      Thread.sleep(10);
    assertNull(AppStorage.externalDir);
    File agtek = HostLauncher.start().getExternalFilesDir("AGTEK");
    // The bounded join turns a missed wakeup into a failed assertion rather than a hang.
    waiter.join(10000);
    assertEquals(new File(agtek, "Resources"), resources[0]);
  }

  @Test
  public void foldersAndMarkers() throws Exception {
    File root = HostLauncher.start().getExternalFilesDir("AGTEK");
    File deep = new File(root, "a/b/c");
    // Creates every missing level, a, b and c, in one call.
    AppStorage.ensureDirectory(deep);
    assertTrue(deep.isDirectory());
    new File(deep, "f.txt").createNewFile();

    File a = new File(root, "a");
    // Clears the tree below a but keeps a itself, as the next two checks show.
    AppStorage.deleteRecursively(a);
    assertTrue(a.isDirectory());
    assertEquals(0, a.list().length);

    // Each marker name is checked alone: DevMan.txt is deleted before EggMan.txt is created.
    assertFalse(AppStorage.hasMarkerFile());
    File devMan = new File(root, "DevMan.txt");
    devMan.createNewFile();
    assertTrue(AppStorage.hasMarkerFile());
    devMan.delete();
    new File(root, "EggMan.txt").createNewFile();
    assertTrue(AppStorage.hasMarkerFile());
  }

  @Test
  public void parseExtensions() {
    Bundle b = new Bundle();
    // Each comma-separated entry gains a leading dot; a null bundle, or one without the key, gives
    // .adf.
    b.putString("*param*extension", "kml,kmz");
    assertArrayEquals(new String[] {".kml", ".kmz"}, AppStorage.parseExtensions(b).extensions);
    assertArrayEquals(new String[] {".adf"}, AppStorage.parseExtensions(null).extensions);
    assertArrayEquals(new String[] {".adf"}, AppStorage.parseExtensions(new Bundle()).extensions);
  }

  @Test
  public void lastAnnouncementId() throws Exception {
    HostLauncher.start();
    // Before LastAccessMsg.txt exists the stored id reads as 0; a second write replaces the first.
    assertEquals(0, AppStorage.readLastAnnouncementId());
    AppStorage.writeLastAnnouncementId(42);
    AppStorage.writeLastAnnouncementId(57);
    assertEquals(57, AppStorage.readLastAnnouncementId());
    // A file whose text is not a number also reads as 0, not an exception.
    try (FileWriter w = new FileWriter(new File(AppStorage.accessDir(), "LastAccessMsg.txt"))) {
      w.write("not a number\n");
    }
    assertEquals(0, AppStorage.readLastAnnouncementId());
  }

  @Test
  public void shareFileStartsChooserWithProviderUri() throws Exception {
    HostActivity activity = HostLauncher.start();
    File file = new File(AppStorage.accessDir(), "site.kmz");
    // A file that does not exist starts no activity at all.
    AppStorage.shareFile(activity, new File(AppStorage.accessDir(), "missing.kmz"), "app.files.fileprovider", "application/zip", "Share");
    assertNull(shadowOf(activity).getNextStartedActivity());

    file.createNewFile();
    AppStorage.shareFile(activity, file, "app.files.fileprovider", "application/zip", "Share");
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("application/zip", send.getType());
    Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
    // The provider maps the app folder to one root segment and keeps the relative path
    // Access/site.kmz below it.
    assertEquals("content://app.files.fileprovider/app_agtek/Access/site.kmz", uri.toString());
    assertEquals(uri, send.getClipData().getItemAt(0).getUri());
    // The URI is also put in clip data with a read grant, so the receiving app may open it.
    assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
  }

  @Test
  public void createUniqueFileNumbersTakenNames() throws Exception {
    HostActivity activity = HostLauncher.start();
    while (System.currentTimeMillis() % 60000 > 55000) // keep the three names within one minute
      Thread.sleep(500);
    Date now = new Date();
    // The expected parts use the locale's date and time formats, with slashes and colons turned to
    // underscores and anything after the first space dropped.
    String d = android.text.format.DateFormat.getDateFormat(activity).format(now).replace('/', '_');
    String t = android.text.format.DateFormat.getTimeFormat(activity).format(now).split(" ")[0].replace(':', '_');
    File dir = new File(AppStorage.accessDir(), "Logs/site");
    String base = "log_" + d + "_" + t;

    // Only a name is chosen here; the test creates each file, so the next call finds that name
    // taken, giving (1) and then (2) before the extension.
    File first = AppStorage.createUniqueFile(activity, "Logs", "site", "log", "txt");
    assertEquals(new File(dir, base + ".txt"), first);
    dir.mkdirs();
    first.createNewFile();
    File second = AppStorage.createUniqueFile(activity, "Logs", "site", "log", "txt");
    assertEquals(new File(dir, base + "(1).txt"), second);
    second.createNewFile();
    assertEquals(new File(dir, base + "(2).txt"), AppStorage.createUniqueFile(activity, "Logs", "site", "log", "txt"));
  }
}
