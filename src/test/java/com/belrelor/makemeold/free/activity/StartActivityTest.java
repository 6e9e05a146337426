package com.belrelor.makemeold.free.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.face.agecamera.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Tests the start screen as the launcher opens it: its six labelled controls, the storage
 * permission request, the rate, more apps, privacy and share buttons, and the exit dialog on back.
 * Each button check clicks the view and reads the intent it started. One test also renders the
 * whole window to a PNG under target.
 */
public class StartActivityTest extends AppTest {

    /**
     * Used for the package manager and to grant permissions before a screen is built.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private StartActivity start() {
        // The real launcher intent, so the screen is built as it would be from the home screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(StartActivity.class, launch).setup().get();
    }

    /** Also the README's start command: draws the start screen to target/start-screen.png. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void launcherShowsTheStartScreenAndAsksForStorage() throws Exception {
        assertEquals(StartActivity.class.getName(), app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        StartActivity activity = start();
        for (int id : new int[]{R.id.btnTapToStartForActivityStart, R.id.btnImgList, R.id.ivRate, R.id.ivLoadMore, R.id.ivPrivacy, R.id.ivShare}) {
            TextView control = (TextView) activity.findViewById(id);
            // isShown needs the view and all its ancestors visible, and non-empty text rules out a
            // blank label.
            assertTrue(control.isShown() && control.getText().length() > 0);
        }
        // With nothing granted, both storage permissions are requested, read first.
        assertArrayEquals(new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Native graphics mode makes draw produce real pixels; the bitmap takes the decor view's
        // laid-out size.
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png").getAbsoluteFile();
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Start screen drawn to " + png);
    }

    @Test
    public void asksOnlyForPermissionsNotGranted() {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE);
        // Read granted: only write is requested. Once both are granted there is no request at all,
        // so the last request is null.
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, shadowOf(start()).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        assertNull(shadowOf(start()).getLastRequestedPermission());
    }

    @Test
    public void rateOpensTheStoreOrToastsWithoutOne() {
        StartActivity activity = start();
        assertEquals("market://details?id=com.face.agecamera", clicked(activity, R.id.ivRate).getDataString());
        // checkActivities(true) makes a start throw when no activity handles the intent, and the
        // screen answers that with a toast.
        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.ivRate).performClick();
        // The leading space is part of the expected text.
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreAppsSearchesTheDeveloper() {
        // Compared as the whole unencoded data string, spaces included.
        assertEquals("market://search?q=pub:Sample Apps Studio", clicked(start(), R.id.ivLoadMore).getDataString());
    }

    @Test
    public void privacyOpensThePolicy() {
        Intent intent = clicked(start(), R.id.ivPrivacy);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The policy address comes from Utility.privacy_policy, so the test follows whatever value
        // it holds.
        assertEquals(Utility.privacy_policy, intent.getDataString());
    }

    @Test
    public void shareSendsTheStoreLink() {
        Intent intent = clicked(start(), R.id.ivShare);
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertEquals("Get free  Age Booth at here : https://play.google.com/store/apps/details?id=com.face.agecamera", intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backAsksBeforeExiting() {
        StartActivity activity = start();
        // Back opens a custom dialog with its own title, message and button views instead of
        // finishing.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Exit", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Do you want to exit?", ((TextView) dialog.findViewById(R.id.tv_file_name)).getText().toString());
        dialog.findViewById(R.id.btnCancel).performClick();
        // Cancel closes the dialog and keeps the screen open.
        assertFalse(dialog.isShowing() || activity.isFinishing());

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        // OK sends the user to the home screen and finishes this one.
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME) && activity.isFinishing());
    }
}
