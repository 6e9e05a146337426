package com.belrelor.makemeold.free.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.face.agecamera.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        ((ImageView) findViewById(R.id.img_result)).setImageBitmap(Utility.bitmapFinal);
        // A screen rebuilt after a rotation has saved its photo already.
        if (savedInstanceState == null) {
            saveImage();
        }
    }

    /**
     * Stores the photo in Age Booth under a time stamp, so My Creation's reverse sort lists it first.
     */
    private void saveImage() {
        Utility.appDirectory.mkdirs();
        File file = new File(Utility.appDirectory, "Age_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            Utility.bitmapFinal.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
