/*
 * Base for the Robolectric screen tests. Before each test it points external storage at one folder
 * under target, empties the app's photo folder, sends AsyncTask work to a paused executor and
 * clears the shared selection list. Helpers write small test photos, click a view and return the
 * intent it started, and open My Creation the way the start screen does, with its background scan
 * run to the end.
 */
package com.belrelor.makemeold.free.activity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.face.agecamera.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Keeps external storage in one folder: Utility.path is read only once in a test run. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final File STORAGE = new File("target/sdcard").getAbsoluteFile();
    static final File AGE_BOOTH = new File(STORAGE, "Age Booth");
    /**
     * Queued tasks wait here until runAll, so a test chooses when the folder scan finishes.
     */
    final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void emptyStorage() {
        ShadowEnvironment.setExternalStorageDirectory(STORAGE.toPath());
        File[] files = AGE_BOOTH.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            // A folder is deleted only once it is empty, so its files go first and each test
            // starts with no folder.
            files[i].delete();
        }
        AGE_BOOTH.delete();
        ShadowPausedAsyncTask.overrideExecutor(background);
        // The list is static, so without this a selection would carry over into the next test.
        MyCreationActivity.selected_pos_list.clear();
    }

    static File photo(File folder, String name) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        FileOutputStream out = new FileOutputStream(file);
        // An 8 by 8 image, which later checks read back as width 8.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    static Intent clicked(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** My Creation as the start screen opens it, with its folder scan done. */
    MyCreationActivity openMyCreation() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class, clicked(start, R.id.btnImgList)).setup().get();
        // Run the queued scan, then idle the main looper so the scan's result reaches the screen.
        background.runAll();
        shadowOf(getMainLooper()).idle();
        return activity;
    }
}
