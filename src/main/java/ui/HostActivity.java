/*
 * Runs the storage-tree handshake on each start: the picker is launched only when the platform
 * needs a tree and none is known, and every other start resolves the folder at once. The result
 * handler publishes the tree and notifies while holding the AppStorage class monitor, which
 * notifyAll requires.
 */
package ui;

import app.files.AppStorage;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;

/**
 * The app's start. From API 30 on it asks for the storage tree, hands the answer to AppStorage
 * and wakes AppStorage.externalDir, which waits for it.
 */
public class HostActivity extends Activity
{
    public static final int REQUEST_TREE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 30 && AppStorage.treeRootUri == null) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, AppStorage.documentsUri);
            startActivityForResult(intent, REQUEST_TREE);
        }
        else
            AppStorage.externalDir(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request, a cancelled picker or a missing intent returns early, so treeRootUri
        // stays null and nothing is notified.
        if (requestCode != REQUEST_TREE || resultCode != RESULT_OK || data == null)
            return;
        synchronized (AppStorage.class) {
            AppStorage.treeRootUri = data.getData();
            // set the app's folder before waking the callers that wait for it
            AppStorage.externalDir(this);
            AppStorage.class.notifyAll();
        }
    }
}
