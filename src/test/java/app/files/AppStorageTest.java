package app.files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ui.HostActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStorageTest {

  @After
  public void reset() {
    AppStorage.treeRootUri = null;
    AppStorage.externalDir = AppStorage.accessDir = AppStorage.convDir = AppStorage.resourcesDir = null;
    AppStorage.tokenFile = null;
  }

  /** Starts HostActivity and answers its storage-tree request, as the system would. */
  static HostActivity start() {
    HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
    Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.getAction());
    assertEquals(AppStorage.documentsUri, request.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI));
    Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAGTEK");
    shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(tree));
    return activity;
  }

  @Test
  public void startResolvesFoldersUnderAppStorage() {
    long t0 = System.currentTimeMillis();
    HostActivity activity = start();
    File agtek = activity.getExternalFilesDir("AGTEK");
    assertEquals(agtek, AppStorage.externalDir);
    assertEquals(new File(agtek, "Access"), AppStorage.accessDir());
    assertEquals(new File(agtek, "ConX"), AppStorage.convDir());
    assertEquals(new File(agtek, "Resources"), AppStorage.resourcesDir());
    assertEquals(new File(agtek, "Access/.token"), AppStorage.tokenFile());
    assertTrue(AppStorage.accessDir.isDirectory());
    assertTrue(System.currentTimeMillis() - t0 < 10000);
  }
}
