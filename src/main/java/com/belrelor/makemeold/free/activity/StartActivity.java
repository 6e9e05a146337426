/*
 * Home screen that checks permissions on launch and routes six buttons to the image picker, the
 * saved-creations list, a store rating page, more apps by the developer, the privacy page and a
 * plain-text share. Pressing back opens a confirmation dialog instead of closing the screen
 * directly; confirming goes to the launcher and finishes.
 */
package com.belrelor.makemeold.free.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.face.agecamera.R;
import com.face.agecamera.free.PermissionModelUtil;

public class StartActivity extends Activity implements View.OnClickListener {

    /**
     * Each id here gets this activity as its click listener; onClick sends the start button, and
     * any id it does not match, to the image picker.
     */
    private static final int[] clickIDs = {R.id.btnTapToStartForActivityStart, R.id.btnImgList, R.id.ivRate, R.id.ivLoadMore, R.id.ivPrivacy, R.id.ivShare};

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_start);
        // The permission check runs before the listeners are attached; its behaviour is decided
        // inside PermissionModelUtil.
        PermissionModelUtil.checkPermission(this);
        for (int i : clickIDs) {
            findViewById(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnImgList:
                loadImageList();
                return;
            case R.id.ivShare:
                loadeShare();
                return;
            case R.id.ivPrivacy:
                loadPrivacy();
                return;
            case R.id.ivLoadMore:
                loadGetMore();
                return;
            case R.id.ivRate:
                loadRateUs();
                return;
            default:
                loadImagePicker();
                return;
        }
    }

    private void loadGetMore() {
        Intent intentG = new Intent(Intent.ACTION_VIEW);
        // Opens a market search for the publisher name held in Utility.DEV_ACC_NAME.
        intentG.setData(Uri.parse("market://search?q=pub:"+ Utility.DEV_ACC_NAME));
        startActivity(intentG);
    }

    private void loadRateUs() {
        final Uri uri = Uri.parse("market://details?id=" + getPackageName());
        final Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (final ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    private void loadeShare() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // Shares the app name and its store page, built from the package name, as plain text.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Get free  " + getString(R.string.app_name) + " at here : " + "https://play.google.com/store/apps/details?id=" + getPackageName());
        shareIntent.setType("text/plain");
        startActivity(shareIntent);
    }

    private void loadPrivacy() {
        Intent intentR = new Intent(Intent.ACTION_VIEW);
        // Opens the address held in Utility.privacy_policy in whatever app handles a view intent
        // for it.
        intentR.setData(Uri.parse(Utility.privacy_policy));
        startActivity(intentR);
    }

    private void loadImageList() {
        // Started without flags, so this screen stays beneath the creations list in the back
        // stack.
        Intent intent = new Intent(StartActivity.this, MyCreationActivity.class);
        startActivity(intent);
    }

    private void loadImagePicker() {
        startActivity(new Intent(StartActivity.this, ImagePickerActivity.class));
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it always goes through the confirmation dialog.
        exitDialog();
    }

    @SuppressLint("NewApi")
    private void exitDialog() {
        final Dialog dialog = new Dialog(this);
        // requestFeature has to be called before setContentView, or the window throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.delete_custom_dialog_icon);
        dialog.show();
        // Views are looked up after show. The shared dialog layout has its texts replaced with the
        // exit title, message and yes/no labels.
        TextView tvFileName = dialog.findViewById(R.id.tv_file_name);
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        tvFileName.setText(R.string.exit_string);
        Button btnOk = dialog.findViewById(R.id.btnOk);
        Button btnCancle = dialog.findViewById(R.id.btnCancel);
        btnOk.setText(R.string.yes);
        btnCancle.setText(R.string.no);
        tv_title.setText(R.string.exit);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // go to the home screen
                Intent intentExit = new Intent(Intent.ACTION_MAIN);
                intentExit.addCategory(Intent.CATEGORY_HOME);
                intentExit.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentExit);
                // finish the Activity
                StartActivity.this.finish();
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onPause() {
        // Only calls through to the superclass, as onResume does below.
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
