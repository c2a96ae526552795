/*
 * Builds HostActivity through setup under Robolectric and stands in for the system folder picker
 * by answering the first activity the host starts. Only after that answer has been handed back
 * does launch() read AppStorage's static values, so start() must come first.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;

import app.files.AppStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric: `mvn -q test -Dtest=HostLauncher`. The plain test run leaves it
 * out. It answers the storage-tree request with the AGTEK folder and prints where AppStorage's
 * folders resolved.
 */
@RunWith(RobolectricTestRunner.class)
public class HostLauncher {

  /** Creates HostActivity and answers its storage-tree request, as the system picker would. */
  public static HostActivity start() {
    // setup() runs the lifecycle through resume, so the tree request must already have been sent;
    // if nothing was started, request is null and getAction() throws NullPointerException.
    HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
    Intent request = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.getAction());
    assertEquals(AppStorage.documentsUri, request.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI));
    Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAGTEK");
    // Passing the same request intent lets Robolectric find its request code and call
    // onActivityResult with RESULT_OK and the tree URI as data.
    shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(tree));
    return activity;
  }

  @Test
  public void launch() {
    start();
    System.out.println("treeRootUri:  " + AppStorage.treeRootUri);
    System.out.println("externalDir:  " + AppStorage.externalDir());
    System.out.println("accessDir:    " + AppStorage.accessDir());
    System.out.println("convDir:      " + AppStorage.convDir());
    System.out.println("resourcesDir: " + AppStorage.resourcesDir());
    System.out.println("tokenFile:    " + AppStorage.tokenFile());
  }
}
