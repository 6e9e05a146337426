/*
 * Follows a photo along the creation path. The start button opens the picker, a picked image goes
 * to the wait screen, the wait screen opens the result after its delay, and the result screen
 * saves a JPEG that My Creation then lists. Timing checks move the main looper's clock directly.
 */
package com.belrelor.makemeold.free.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.widget.ImageView;

import com.face.agecamera.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

public class PhotoFlowTest extends AppTest {

    /**
     * Built from the intent the start button fires, so the link from the start screen is covered
     * too.
     */
    private ActivityController<ImagePickerActivity> picker() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        return Robolectric.buildActivity(ImagePickerActivity.class, clicked(start, R.id.btnTapToStartForActivityStart)).setup();
    }

    @Test
    public void tapToStartPicksAPhotoForTheWaitScreenOrCancels() throws Exception {
        ActivityController<ImagePickerActivity> controller = picker();
        ShadowActivity.IntentForResult ask = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals("image/*", ask.intent.getType());
        // recreate hands the new instance saved state, so its onCreate must not open the picker a
        // second time.
        ImagePickerActivity picker = controller.recreate().get();
        // The last start is the rebuild itself, not a second picker.
        assertEquals(ImagePickerActivity.class.getName(), shadowOf(picker).getNextStartedActivityForResult().intent.getComponent().getClassName());
        Uri photo = Uri.fromFile(photo(new File(STORAGE, "DCIM"), "pick.jpg"));
        // The answer goes to the rebuilt picker, matched against the request the first instance
        // made.
        shadowOf(picker).receiveResult(ask.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(TimerActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        assertEquals(photo, Utility.myuri);
        assertEquals(8, Utility.bitmapFinal.getWidth());
        assertTrue(picker.isFinishing());

        // A fresh picker for the cancel case, where the result carries no data intent at all.
        ImagePickerActivity cancelled = picker().get();
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(cancelled).getNextStartedActivity().getAction());
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void waitScreenOpensTheResultAfterAboutSixSecondsUnlessLeft() {
        // Taken before the screen is built, so each wait is measured from the moment the delay can
        // start.
        long created = SystemClock.uptimeMillis();
        TimerActivity timer = Robolectric.buildActivity(TimerActivity.class).setup().get();
        assertNotNull(((ImageView) timer.findViewById(R.id.img_wait)).getAnimation());
        // Move to 5.9 s after creation with nothing started, then 200 ms more passes 6 s and the
        // result screen opens.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(created + 5900 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(timer).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(ResultActivity.class.getName(), shadowOf(timer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(timer.isFinishing());

        // The screen is left either early, at 1 s, or late, at 5.5 s, and after a further 7 s the
        // test expects nothing to have started.
        for (long leftAfter : new long[] {1000, 5500}) {
            created = SystemClock.uptimeMillis();
            ActivityController<TimerActivity> left = Robolectric.buildActivity(TimerActivity.class).setup();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(created + leftAfter - SystemClock.uptimeMillis()));
            left.pause().stop().destroy();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));
            assertNull(shadowOf(left.get()).getNextStartedActivity());
        }
    }

    @Test
    public void resultShowsThePhotoAndStoresItForMyCreation() {
        Utility.bitmapFinal = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // setup then recreate gives a rebuilt screen with saved state, so exactly one stored file
        // is expected.
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class).setup().recreate().get();
        // assertSame: the screen shows the shared bitmap object itself, not a copy.
        assertSame(Utility.bitmapFinal, ((BitmapDrawable) ((ImageView) result.findViewById(R.id.img_result)).getDrawable()).getBitmap());
        File[] saved = Utility.appDirectory.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
        // The stored file is then the only entry My Creation lists.
        openMyCreation();
        assertEquals(Collections.singletonList(saved[0].getAbsolutePath()), MyCreationActivity.allImageList);
    }
}
