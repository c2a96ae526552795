/*
 * Tests KmzUploadTask against a StorageSession rooted in a temporary store folder, then inspects
 * that folder directly. Helpers build KMZs holding doc.kml plus a second entry, JPEGs with chosen
 * EXIF tags, and tasks. A task's destination is either a store path or a colon-separated project
 * id, name and folder. The cases cover media placement and naming, photo turning, rewritten links,
 * project lookup, retry and cancel, and size and progress figures.
 */
package app.kmz.upload;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.exifinterface.media.ExifInterface;

import com.agtek.access.deferred.RetryException;
import com.agtek.net.storage.errors.StorageException;

import app.files.AppStorage;
import app.files.ProjectRegistry;
import files.RemoteFile;
import model.ProjectRecord;
import remote.ProjectList;
import remote.StorageSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KmzUploadTaskTest {

  /**
   * Video bytes that each upload must copy unchanged.
   */
  static final byte[] CLIP = "a short video".getBytes();

  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  File store, media;
  StorageSession session;

  @Before
  public void setUp() throws IOException {
    store = tmp.newFolder("store");
    media = tmp.newFolder("media");
    session = new StorageSession(store);
    // The app folder sits inside the temporary folder; reset puts the static field back to null.
    AppStorage.externalDir = new File(tmp.getRoot(), "AGTEK");
  }

  @After
  public void reset() {
    AppStorage.externalDir = null;
  }

  static String url(File f) {
    // This is the form of local media link that the tests expect the task to find and rewrite.
    return "file://" + f.getAbsolutePath();
  }

  /** A KMZ holding doc.kml and files/note.txt. */
  File kmz(String name, String kml) throws IOException {
    File f = new File(tmp.getRoot(), name);
    try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(f))) {
      z.putNextEntry(new ZipEntry("doc.kml"));
      z.write(kml.getBytes(StandardCharsets.UTF_8));
      z.putNextEntry(new ZipEntry("files/note.txt"));
      z.write("hello".getBytes());
    }
    return f;
  }

  static Map<String, String> entries(File kmz) throws IOException {
    Map<String, String> m = new HashMap<>();
    try (ZipInputStream z = new ZipInputStream(new FileInputStream(kmz))) {
      // Each value is one whole entry, since a ZipInputStream read stops at the entry's end.
      for (ZipEntry e; (e = z.getNextEntry()) != null; )
        m.put(e.getName(), new String(z.readAllBytes(), StandardCharsets.UTF_8));
    }
    return m;
  }

  /** A 40x20 JPEG with these EXIF tags (name, value pairs). */
  File jpeg(String name, String... tags) throws IOException {
    File f = new File(media, name);
    try (OutputStream out = new FileOutputStream(f)) {
      // A blank 40x20 bitmap saved as JPEG gives a landscape image, and the tags are added to it
      // afterwards.
      Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    ExifInterface exif = new ExifInterface(f.getPath());
    for (int i = 0; i < tags.length; i += 2)
      exif.setAttribute(tags[i], tags[i + 1]);
    exif.saveAttributes();
    return f;
  }

  /** Checks size, EXIF rotation, and the tags after the first (Orientation). */
  static void assertPhoto(File f, int width, int height, int rotation, String... tags) throws IOException {
    Bitmap b = BitmapFactory.decodeFile(f.getPath());
    assertEquals(width + "x" + height, b.getWidth() + "x" + b.getHeight());
    ExifInterface exif = new ExifInterface(f.getPath());
    assertEquals(rotation, exif.getRotationDegrees());
    // Starting at 2 skips Orientation, which the upload resets; every other tag must come through
    // unchanged.
    for (int i = 2; i < tags.length; i += 2)
      assertEquals(tags[i], tags[i + 1], exif.getAttribute(tags[i]));
  }

  static KmzUploadTask task(File kmz, String destination) {
    return new KmzUploadTask(1, 0L, kmz, destination, kmz.getName());
  }

  KmzUploadTask process(KmzUploadTask task) throws Exception {
    // The progress callback here ignores the sent and length counts.
    task.process(session, new Vector(), (sent, length) -> { });
    return task;
  }

  @Test
  public void pathDestination_uploadsTurnedPhotoVideoAndRewrittenKmz() throws Exception {
    // EXIF orientation 6 asks for a quarter turn; the camera and GPS tags must reach the upload.
    String[] tags = {"Orientation", "6", "Make", "Acme", "Model", "X1", "GPSLatitude", "37/1,30/1,0/1",
        "GPSLatitudeRef", "N", "GPSLongitude", "122/1,15/1,0/1", "GPSLongitudeRef", "W"};
    File photo = jpeg("photo.jpg", tags);
    File clip = new File(media, "clip.mp4");
    Files.write(clip.toPath(), CLIP);
    File gone = new File(media, "gone.jpg");
    // Non-ASCII text plus three links: a photo, a video and a file that does not exist.
    String kml = "<name>Caf\u00e9 S\u00fcd</name>\n<img src=\"" + url(photo) + "\" alt=\"Blick \u00fcber\"/>\n<a href=\"" + url(clip) + "\"/><img src=\"" + url(gone) + "\"/>\n";

    assertEquals(4, process(task(kmz("trip.kmz", kml), "/Projects/P/Tracks")).state);

    // Media land in Photos and Videos folders beside the Tracks destination, named from the KMZ
    // base name and the media name.
    File up = new File(store, "Projects/P/Photos/trip-photo.jpg");
    File video = new File(store, "Projects/P/Videos/trip-clip.mp4");
    // 20x40 with rotation 0: the pixels were turned and the tag reset, while the other tags are
    // kept.
    assertPhoto(up, 20, 40, 0, tags);
    // The original stays as photo.bak.jpg, still 40x20 and reporting 90 degrees.
    assertPhoto(new File(media, "photo.bak.jpg"), 40, 20, 90);
    assertArrayEquals(CLIP, Files.readAllBytes(video.toPath()));
    Map<String, String> out = entries(new File(store, "Projects/P/Tracks/trip.kmz"));
    assertEquals("hello", out.get("files/note.txt"));
    // Only the two local links change, to the uploads' URIs; the missing file's link and the rest
    // of the text stay as written.
    assertEquals(kml.replace(url(photo), up.toURI().toString()).replace(url(clip), video.toURI().toString()), out.get("doc.kml"));
  }

  @Test
  public void projectDestinations_byIdFromRegistryAndRenamedInPlace() throws Exception {
    ProjectList list = new ProjectList(session);
    list.createProject("Site", "ann", 2, 1.5, 2.5, "11", "NAD83");
    int id = list.getProjects().get(0).id;
    // The destination has the form :id:name:folder; a listed id resolves to that project's folder.
    process(task(kmz("a.kmz", "<a/>\n"), ":" + id + ":Site:Tracks"));
    assertTrue(new File(store, "Projects/Site/Tracks/a.kmz").isFile());

    ProjectRecord known = new ProjectRecord();
    known.id = 4242;
    known.owner = "bob";
    known.zone = known.datum = "x";
    // 4242 is only in the local registry, so the upload creates project New in the store list,
    // making two projects.
    ProjectRegistry.getInstance().addProject(known);
    process(task(kmz("b.kmz", "<b/>\n"), ":4242:New:Maps"));
    assertTrue(new File(store, "Projects/New/Maps/b.kmz").isFile());
    assertEquals(2, list.getProjects().size());

    File moved = new File(System.getProperty("java.io.tmpdir"), "c.kmz");
    // An id that is neither listed nor registered sends nothing and moves the KMZ to the system
    // temp folder.
    process(task(kmz("c.kmz", "<c/>\n"), ":123456789:Site:Tracks"));
    assertFalse(new File(store, "Projects/Site/Tracks/c.kmz").exists());
    assertEquals("<c/>\n", entries(moved).get("doc.kml"));
    moved.delete();
  }

  @Test
  public void failedMediaUpload_retriesUnderNumberedName_cancelDeletesTheRunsUploads() throws Exception {
    File clip = new File(media, "clip.mp4");
    // A folder named like the video makes reading it fail, giving a retryable error.
    clip.mkdir(); // a folder: reading it fails
    String kml = "<a href=\"" + url(clip) + "\"/>\n";
    KmzUploadTask trip = task(kmz("trip.kmz", kml), "/Projects/P/Tracks");
    assertThrows(RetryException.class, () -> process(trip));
    // The failed media upload stops the run before the KMZ itself is sent.
    assertFalse(new File(store, "Projects/P/Tracks/trip.kmz").exists());
    clip.delete();
    Files.write(clip.toPath(), CLIP);
    process(trip);
    // The retry names the video with a -2 suffix, and doc.kml points at that name.
    File numbered = new File(store, "Projects/P/Videos/trip-clip-2.mp4");
    assertArrayEquals(CLIP, Files.readAllBytes(numbered.toPath()));
    assertTrue(entries(new File(store, "Projects/P/Tracks/trip.kmz")).get("doc.kml").contains(numbered.toURI().toString()));

    KmzUploadTask walk = task(kmz("walk.kmz", kml), "/Projects/P/Tracks");
    // Cancelling from the first progress callback stops the run; the video already sent is listed
    // in uploadedFiles and removed from the store.
    walk.process(session, new Vector(), (sent, length) -> walk.cancel());
    RemoteFile uploaded = (RemoteFile) walk.uploadedFiles.get(0);
    assertEquals("walk-clip.mp4", uploaded.getName());
    assertFalse(uploaded.file.exists());
    assertFalse(new File(store, "Projects/P/Tracks/walk.kmz").exists());
    // Only this run's uploads are removed; the earlier task's video stays.
    assertTrue(numbered.exists());
  }

  @Test
  public void size_kmzPlusExistingMedia_elseFileLength() throws Exception {
    File clip = new File(media, "a.mp4");
    Files.write(clip.toPath(), CLIP);
    File kmz = kmz("s.kmz", "<a href=\"" + url(clip) + "\"/><a href=\"" + url(new File(media, "gone.mp4")) + "\"/>\n");
    KmzUploadTask task = task(kmz, "/Projects/P/Tracks");
    // The size is the KMZ plus the linked media that exist; gone.mp4 adds nothing.
    long size = kmz.length() + CLIP.length;
    assertEquals(size, task.getSize());
    // Before the run, with KMZ length K and the 13-byte clip, 5 bytes sent gives 500 / (K + 13)
    // percent.
    assertEquals(100.0 * 5 / size, task.percentDone(5, CLIP.length), 1e-9);
    process(task);
    // After the run the finished clip counts too: 100 * (13 + 5) / (K + 13).
    assertEquals(100.0 * (CLIP.length + 5) / size, task.percentDone(5, 9), 1e-9);

    File plain = new File(tmp.getRoot(), "plain.kmz");
    try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(plain))) {
      z.putNextEntry(new ZipEntry("x.txt"));
    }
    // With no doc.kml the size is just the file length.
    assertEquals(plain.length(), task(plain, "/x").getSize());
  }

  @Test
  public void mediaFailingSixTimes_endsInStorageException() throws Exception {
    File clip = new File(media, "clip.mp4");
    clip.mkdir();
    KmzUploadTask task = task(kmz("trip.kmz", "<a href=\"" + url(clip) + "\"/>\n"), "/Projects/P/Tracks");
    // Five failures throw RetryException; the sixth gives up with StorageException.
    for (int i = 0; i < 5; i++)
      assertThrows(RetryException.class, () -> process(task));
    assertThrows(StorageException.class, () -> process(task));
  }

  @Test
  public void upsideDownPhoto_keepsSizeAndValueTags_inTheFolderItself() throws Exception {
    // Orientation 3 is a half turn, so the size stays 40x20; the rational, time and flag tags must
    // survive.
    String[] tags = {"Orientation", "3", "FNumber", "2.8", "ExposureTime", "0.01", "DateTime", "2024:05:06 07:08:09",
        "GPSTimeStamp", "10:20:30", "GPSAltitudeRef", "1", "Flash", "16"};
    File photo = jpeg("up.jpg", tags);
    String kml = "<img src=\"" + url(photo) + "\" height=\"9\"/>\n";
    process(task(kmz("d.kmz", kml), "/Projects/P/Docs"));
    // A Docs destination keeps the photo in that folder itself, not in a Photos sibling.
    File up = new File(store, "Projects/P/Docs/d-up.jpg");
    assertPhoto(up, 40, 20, 0, tags);
    assertEquals(kml.replace(url(photo), up.toURI().toString()), entries(new File(store, "Projects/P/Docs/d.kmz")).get("doc.kml"));
  }
}
