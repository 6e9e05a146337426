/*
 * Lists the saved images in the Age Booth folder on external storage in a two-column grid. The
 * user can tap one to open it, or long-press to enter a selection mode that offers share and
 * delete. On create, the views are bound, the toolbar is styled and installed, and an AsyncTask
 * scans the folder off the main thread before the adapter is built. allImageList and
 * selected_pos_list are public static, and positions in selected_pos_list index into allImageList.
 * mState records whether the delete and share menu items are shown, and leaving the screen returns
 * to StartActivity.
 */
package com.belrelor.makemeold.free.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrelor.makemeold.free.adapter.OpenMyCreationAdapter;
import com.face.agecamera.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MyCreationActivity extends AppCompatActivity {

    /**
     * Positions into allImageList picked for share or delete. Because it is static it outlives
     * this screen; manageDeleteSelection empties it, and so does onBackPressed while in selection
     * mode.
     */
    public static ArrayList<Integer> selected_pos_list = new ArrayList<>();
    public static ArrayList<String> allImageList;
    public static ArrayList<String> imagePathList;
    File[] listFile;
    MenuItem delete;
    MenuItem share;
    private RecyclerView recyclerView;
    Toolbar toolbar_myCreation;
    private OpenMyCreationAdapter openMyCreationAdapter;
    /**
     * 0 means normal browsing with delete and share hidden; 1 means selection mode with both
     * shown. Only itemLongPress sets it to 1.
     */
    public int mState = 0;
    RelativeLayout rlNoimage;
    /**
     * Index of the image last passed to openNewActivity, read by loadNextActivity.
     */
    public int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Views are bound first because init styles the toolbar and addlistener attaches a
        // listener to it.
        bindview();
        init();
        addlistener();
    }

    private void bindview() {
        recyclerView = findViewById(R.id.recycler_view);
        toolbar_myCreation = findViewById(R.id.toolbar_myCreation);
        rlNoimage = findViewById(R.id.rlNoImage);
    }
    /**
     * Works on the items saved in onCreateOptionsMenu, so it must not run before the menu has been
     * created.
     */
    private void changeMenuVisiability(int state) {
        if (state == 0) {
            delete.setVisible(false);
            share.setVisible(false);
        } else {
            delete.setVisible(true);
            share.setVisible(true);
        }
    }
    private void init() {
        toolbar_myCreation.setTitle(getResources().getString(R.string.my_creation));
        toolbar_myCreation.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar_myCreation.setNavigationIcon(getResources().getDrawable(R.drawable.icon_back));
        // Runs after setTitle so the title TextView is among the toolbar's children; each TextView
        // found gets the simpo.ttf font from assets.
        for(int i = 0; i < toolbar_myCreation.getChildCount(); i++) {
            View view = toolbar_myCreation.getChildAt(i);
            if(view instanceof TextView) {
                TextView tv = (TextView) view;
                Typeface myCustomFont = Typeface.createFromAsset(getAssets(),"simpo.ttf");
                tv.setTypeface(myCustomFont);
            }
        }
        // Installing the toolbar as the action bar is what leads to onCreateOptionsMenu inflating
        // the delete and share items.
        setSupportActionBar(toolbar_myCreation);
        allImageList = new ArrayList<String>();
        allImageList.clear();
        // The folder scan runs on a background thread, and onPostExecute fills the grid
        // afterwards.
        new getAllImagesFromGallery().execute();
    }
    private void addlistener() {
        toolbar_myCreation.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.multi_select_option, menu);
        // Both items keep the references used by changeMenuVisiability, which always toggles them
        // together.
        delete = menu.findItem(R.id.action_Detele);
        share = menu.findItem(R.id.action_Share);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for the two selection actions handled here and leaves every other item,
        // such as the toolbar's own, to the superclass.
        boolean result = true;
        int id = item.getItemId();
        if (id == R.id.action_Detele) {
            showDeleteDialog();
        } else if (id == R.id.action_Share) {
            shareMultipleImages();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppAlertDialog);
        builder.setTitle("Delete");
        builder.setMessage("Are you sure you want to Delete?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                manageDeleteSelection();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Builds one ACTION_SEND_MULTIPLE intent with a URI per selected position plus a store link as
     * text, and lets the user choose the target app from a chooser.
     */
    private void shareMultipleImages() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " Try it Now : " + "https://play.google.com/store/apps/details?id=" + getPackageName());
        intent.setType("image/*");
        Uri imageUri;
        ArrayList<Uri> files = new ArrayList<>();
        for (int i = 0; i < selected_pos_list.size(); i++) {
            File toShare = new File(allImageList.get(selected_pos_list.get(i)));
            // Up to KitKat (API 19) plain file URIs are used; later versions get a content URI
            // from FileProvider under the authority <package>.provider, which throws
            // IllegalArgumentException if the file is outside the provider's configured paths.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                imageUri = Uri.fromFile(toShare);
            } else {
                imageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", toShare);
            }
            files.add(imageUri);
        }
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
        startActivity(Intent.createChooser(intent, "Share Image using"));
    }
    /**
     * Deletes each selected file that still exists, then rescans the folder instead of patching
     * the list, rebuilds the adapter and leaves selection mode.
     */
    private void manageDeleteSelection() {
        for (int i = 0; i < selected_pos_list.size(); i++) {
            File file = new File(allImageList.get(selected_pos_list.get(i)));
            if (file.exists()) {
                file.delete();
                allImageList.remove(selected_pos_list.get(i));
            }
        }
        selected_pos_list.clear();
        allImageList.clear();
        // getAllImage replaces allImageList with a fresh list, so the adapter built next reflects
        // the rescanned folder.
        getAllImage();
        openMyCreationAdapter = new OpenMyCreationAdapter(this, allImageList);
        this.recyclerView.setVisibility(View.VISIBLE);
        // The empty placeholder is shown only when no images remain; otherwise the grid gets the
        // new adapter and the placeholder is hidden.
        if (allImageList.size() == 0 && this.rlNoimage.getVisibility() == View.GONE) {
            rlNoimage.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        if (allImageList.size() > 0) {
            if (rlNoimage.getVisibility() == View.VISIBLE) {
                rlNoimage.setVisibility(View.GONE);
            }
            recyclerView.setAdapter(openMyCreationAdapter);
        }
        manageDeselect();
    }

    /**
     * pos must be a valid index into allImageList, since loadNextActivity reads the path at that
     * index.
     */
    public void openNewActivity(int pos) {
        this.position = pos;
        loadNextActivity();
    }

    /**
     * Passes the chosen image's path and index to CreationViewerActivity and finishes this screen,
     * so the viewer replaces it in the back stack.
     */
    private void loadNextActivity() {
        Intent intent = new Intent(this, CreationViewerActivity.class);
        intent.putExtra("img_path", allImageList.get(position));
        intent.putExtra("id", position);
        intent.putExtra("isFromMain", true);
        startActivity(intent);
        finish();
    }
    /**
     * Collects the absolute paths of regular files in the Age Booth folder ending in .jpg, .jpeg
     * or .png. The suffix test is case-sensitive, so photo.JPG is skipped; a missing folder leaves
     * the list empty.
     */
    private void getAllImage() {
        String allImagePath = Environment.getExternalStorageDirectory().getPath() + "/" + "/Age Booth/";
        Log.d("tag", "Path My Creation : " + allImagePath);
        allImageList = new ArrayList<>();
        File imageDirectory = new File(allImagePath);
        if (imageDirectory.exists()) {
            String[] imagelist = imageDirectory.list();
            // list() gives null when the folder can't be read, which also leaves the list empty.
            int length = imagelist == null ? 0 : imagelist.length;
            for (int i = 0; i < length; i++) {
                File file = new File(imageDirectory.getPath() + "/" + imagelist[i]);
                if (file.isFile() && (file.getName().endsWith(".jpg") || file.getName().endsWith(".jpeg") || file.getName().endsWith(".png"))) {
                    allImageList.add(file.getAbsolutePath());
                }
            }
            // Reverse natural string order, so for example …/b.png comes before …/a.jpg.
            Collections.sort(allImageList, Collections.reverseOrder());
        }
    }
    /**
     * pos is not used here. The first long press switches to selection mode and shows delete and
     * share; later presses change nothing.
     */
    public void itemLongPress(int pos) {
        if (mState != 1) {
            mState = 1;
            changeMenuVisiability(mState);
        }
    }
    public void manageDeselect() {
        mState = 0;
        changeMenuVisiability(mState);
    }

    @Override
    public void onBackPressed() {
        // Any selection is dropped before leaving, so the static list carries no positions into
        // the next visit.
        if (mState == 1) {
            selected_pos_list.clear();
            manageDeselect();
        }
        // Back always goes to StartActivity, whether or not a selection was active, and this
        // screen finishes.
        Intent i = new Intent(this, StartActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    @Override
    protected void onStop() {
        // Drops the keep-screen-on flag that onCreate added.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }

    /**
     * Loads the image list off the main thread behind a non-cancelable progress dialog, then shows
     * either the grid or the empty placeholder.
     */
    public class getAllImagesFromGallery extends AsyncTask<Void, Void, Void> {
        ProgressDialog pDialog;

        protected Void doInBackground(Void... arg0) {
            getAllImage();
            return null;
        }

        protected void onPostExecute(Void result) {
            if (this.pDialog != null && this.pDialog.isShowing()) {
                this.pDialog.cancel();
            }
            MyCreationActivity.this.openMyCreationAdapter = new OpenMyCreationAdapter(MyCreationActivity.this, MyCreationActivity.allImageList);
            // Two columns per row.
            recyclerView.setLayoutManager(new GridLayoutManager(MyCreationActivity.this, 2));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setVisibility(View.VISIBLE);
            if (allImageList.size() == 0 && rlNoimage.getVisibility() == View.GONE) {
                rlNoimage.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            if (allImageList.size() > 0) {
                if (rlNoimage.getVisibility() == View.VISIBLE) {
                    rlNoimage.setVisibility(View.GONE);
                }
                recyclerView.setAdapter(openMyCreationAdapter);
            }
            super.onPostExecute(result);
        }

        @SuppressLint({"InlinedApi"})
        protected void onPreExecute() {
            this.pDialog = new ProgressDialog(MyCreationActivity.this);
            this.pDialog.setTitle("Please wait");
            this.pDialog.setMessage("Preparing for Images");
            this.pDialog.setCancelable(false);
            this.pDialog.show();
            super.onPreExecute();
        }
    }
}
