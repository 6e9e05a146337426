/*
 * Tests the My Creation grid against real files in the app's photo folder: listing and order, the
 * empty view, opening the viewer, selecting with long press and tap, deleting after a
 * confirmation, and sharing. Each test writes its photos first and then opens the screen through
 * AppTest, so the folder scan has already run. Rows are reached through their view holders, so
 * clicks go through the adapter's listeners, and actions go through the toolbar menu.
 */
package com.belrelor.makemeold.free.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.face.agecamera.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class MyCreationActivityTest extends AppTest {

    private static View item(Activity activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static Menu menu(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar_myCreation)).getMenu();
    }

    /**
     * Takes the next recorded start off the queue, so repeated calls check later starts.
     */
    private static String startedClass(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void listsTheFolderNewestFirstInTwoColumnsAndBackIconGoesToStart() throws Exception {
        // Age_1 and Age_2 differ only in their number, so newest first puts Age_2 ahead. The
        // expected list keeps the .png but leaves out notes.txt and the upper-case .JPG.
        File older = photo(AGE_BOOTH, "Age_1.jpg");
        File newer = photo(AGE_BOOTH, "Age_2.png");
        photo(AGE_BOOTH, "notes.txt");
        photo(AGE_BOOTH, "Age_3.JPG");
        MyCreationActivity activity = openMyCreation();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList(newer.getAbsolutePath(), older.getAbsolutePath()), MyCreationActivity.allImageList);
        // The adapter shows exactly the two listed paths, and the no-image view is hidden.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.rlNoImage).getVisibility());

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar_myCreation);
        assertEquals("My Creation", toolbar.getTitle().toString());
        // The navigation icon is an ImageButton child of the toolbar; clicking it must start the
        // start screen and finish this one.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertEquals(StartActivity.class.getName(), startedClass(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingOrUnlistableFolderShowsNoImageAndBackGoesToStart() throws Exception {
        // First case: the photo folder does not exist at all.
        MyCreationActivity activity = openMyCreation();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlNoImage).getVisibility());
        // Second case: a plain file with the folder's name makes listFiles return null.
        photo(STORAGE, AGE_BOOTH.getName());
        activity = openMyCreation();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlNoImage).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_view).getVisibility());
        // Back from the empty screen also leads to the start screen.
        activity.onBackPressed();
        assertEquals(StartActivity.class.getName(), startedClass(activity));
    }

    @Test
    public void tapOpensTheViewerAndBackReturnsToMyCreation() throws Exception {
        File photo = photo(AGE_BOOTH, "Age_1.jpg");
        MyCreationActivity activity = openMyCreation();
        // Outside selection, a tap opens the viewer with the photo's path and position.
        item(activity, 0).performClick();
        Intent toViewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(photo.getAbsolutePath(), toViewer.getStringExtra("img_path"));
        assertEquals(0, toViewer.getIntExtra("id", -1));
        assertTrue(toViewer.getBooleanExtra("isFromMain", false) && activity.isFinishing());

        CreationViewerActivity viewer = Robolectric.buildActivity(CreationViewerActivity.class, toViewer).setup().get();
        // Width 8 shows the viewer decoded the very file that photo() wrote.
        assertEquals(8, ((BitmapDrawable) ((ImageView) viewer.findViewById(R.id.img_creation)).getDrawable()).getBitmap().getWidth());
        viewer.onBackPressed();
        assertEquals(MyCreationActivity.class.getName(), startedClass(viewer));
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void longPressStartsSelectingAndTapsToggle() throws Exception {
        photo(AGE_BOOTH, "Age_1.jpg");
        photo(AGE_BOOTH, "Age_2.jpg");
        MyCreationActivity activity = openMyCreation();
        // Delete stays hidden until a selection begins.
        assertFalse(menu(activity).findItem(R.id.action_Detele).isVisible());
        item(activity, 1).performLongClick();
        assertTrue(menu(activity).findItem(R.id.action_Detele).isVisible() && menu(activity).findItem(R.id.action_Share).isVisible());
        assertEquals(Arrays.asList(1), MyCreationActivity.selected_pos_list);
        // Taps now toggle: row 0 is added, then row 1 is removed, leaving only 0.
        item(activity, 0).performClick();
        item(activity, 1).performClick();
        assertEquals(Arrays.asList(0), MyCreationActivity.selected_pos_list);
        // Toggling keeps the grid open, unlike a tap outside selection.
        assertFalse(activity.isFinishing());
    }

    private static void answerDelete(Activity activity, int button) {
        // Choosing Delete shows a confirmation dialog; the given button answers it, then the
        // looper is idled so posted work settles.
        menu(activity).performIdentifierAction(R.id.action_Detele, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void deleteAsksFirstThenRemovesTheSelectedFiles() throws Exception {
        File older = photo(AGE_BOOTH, "Age_1.jpg");
        File newer = photo(AGE_BOOTH, "Age_2.jpg");
        MyCreationActivity activity = openMyCreation();
        // Row 0 is the newer file because of the newest-first order.
        item(activity, 0).performLongClick();
        answerDelete(activity, DialogInterface.BUTTON_NEGATIVE);
        // The negative answer keeps the file.
        assertTrue(newer.exists());

        answerDelete(activity, DialogInterface.BUTTON_POSITIVE);
        assertFalse(newer.exists());
        // Deleting shrinks the list and the adapter and ends selection, which hides Delete again.
        assertEquals(Arrays.asList(older.getAbsolutePath()), MyCreationActivity.allImageList);
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertFalse(menu(activity).findItem(R.id.action_Detele).isVisible());

        // The remaining photo is now row 0; deleting it empties the grid and brings back the
        // no-image view.
        item(activity, 0).performLongClick();
        answerDelete(activity, DialogInterface.BUTTON_POSITIVE);
        assertFalse(older.exists());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlNoImage).getVisibility());
    }

    @Test
    public void shareSendsAContentUriPerSelectedPhoto() throws Exception {
        photo(AGE_BOOTH, "Age_1.jpg");
        photo(AGE_BOOTH, "Age_2.jpg");
        MyCreationActivity activity = openMyCreation();
        // The long press starts selecting, so the tap on row 1 adds it instead of opening the
        // viewer.
        item(activity, 0).performLongClick();
        item(activity, 1).performClick();
        menu(activity).performIdentifierAction(R.id.action_Share, 0);
        // The started intent wraps the real send intent in EXTRA_INTENT, as a chooser does.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        for (Uri uri : uris) {
            assertEquals("content", uri.getScheme());
            assertEquals("com.face.agecamera.provider", uri.getAuthority());
            // Each uri must open through the app's provider, not just have the right form.
            assertNotNull(activity.getContentResolver().openInputStream(uri));
        }
    }
}
