/*
 * Shows one saved photo by decoding the file at the path in the img_path extra, and on back
 * reopens the My Creation grid before closing itself.
 */
package com.belrelor.makemeold.free.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.face.agecamera.R;

public class CreationViewerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation_viewer);
        ImageView imageView = findViewById(R.id.img_creation);
        // BitmapFactory.decodeFile returns null for a file it cannot decode, and
        // setImageBitmap(null) then leaves the view empty.
        imageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("img_path")));
    }

    /**
     * MyCreationActivity finished when it opened this screen, so back builds it again from the folder.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MyCreationActivity.class));
        finish();
    }
}
