/*
 * Shows one wallpaper full screen and acts on it. onCreate builds a Wallpaper from intent extras,
 * finishing at once if there is no "id" extra, routes every button to onClick, sets the favorite
 * icon from FavoritesRepository and calls loadImage, which shows flipper child 0 while Picasso
 * fills the preview. onClick dispatches by view id: download goes through a storage permission
 * check to downloadWallpaper, set-as runs WallpaperDownloadTask behind a progress dialog, favorite
 * adds or removes the row in the wallpaper table, and report opens a dialog whose listeners hold
 * this activity. onRequestPermissionsResult handles request code 1 and either resumes the download
 * or offers the app settings.
 */
package com.zalbefen.space.wallpapers.activity;

import adapters.DataHolder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.listeners.OpenAppSettingsListener;
import app.listeners.ReportClickListener;
import app.listeners.ReportReasonListener;
import app.listeners.RequestStoragePermissionListener;
import app.listeners.WallpaperDownloadTask;

import callbacks.LoadCallback;

import com.google.android.gms.internal.measurement.AppHelper;
import com.zalbefen.space.wallpapers.R;
import com.zalbefen.space.wallpapers.model.Wallpaper;
import com.zalbefen.space.wallpapers.model.WallpaperDao;

import download.DownloadCallback;

import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import repository.FavoritesRepository;

public class SetWallpaperActivity extends AppCompatActivity implements View.OnClickListener, Serializable {

    public ImageView previewImage;
    public ImageButton favoriteButton;
    public DataHolder downloadHelper;
    public ProgressDialog progressDialog;
    public Wallpaper wallpaper;
    public Dialog reportDialog;
    public FavoritesRepository favoritesStore;
    public ViewFlipper viewFlipper;
    public String reportCategory;
    public String reportMessage;

    public static final int initialState = 0;

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.wallpaper_download:

                // The rationale dialog comes first, and the request is
                // made from its dismiss listener, so both Ok and back lead to the request.
                if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {

                    // This dialog only explains; "Ok" has no listener, and the dismiss listener
                    // set below makes the request.
                    AlertDialog permissionDialog = new AlertDialog.Builder(this)
                            .setIcon(R.drawable.ic_dialog_warning)
                            .setTitle(this.getString(R.string.storage))
                            .setMessage(R.string.storage_permission_rationale)
                            .setNegativeButton("Ok", null)
                            .create();

                    permissionDialog.setOnDismissListener(new RequestStoragePermissionListener(this));

                    // Dialogs in this class are shown only while the activity isn't finishing,
                    // since no window can be added for a finishing activity.
                    if (!isFinishing()) {
                        permissionDialog.show();
                    }
                } else {
                    this.downloadWallpaper();
                }
                break;

            case R.id.back_btn:
                this.onBackPressed();
                break;

            case R.id.favorite_btn:

                // A count of 0 for this image means it isn't saved yet, so it is inserted and the
                // icon filled; otherwise every row with that image is deleted and the icon
                // cleared.
                if (this.favoritesStore.countByImage(this.wallpaper.getImage()) == 0L) {

                    // Inserts the Wallpaper built in onCreate, on which only image, imageM and
                    // thumb were set.
                    this.favoritesStore.daoSession.getWallpaperDao().insert(this.wallpaper);
                    this.favoriteButton.setImageResource(R.drawable.favorite_drawable);

                    if (!isFinishing()) {

                        new AlertDialog.Builder(this)
                                .setIcon(R.drawable.ic_dialog_info)
                                .setTitle(R.string.favorites_added)
                                .setNegativeButton(2131820605, null)
                                .create()
                                .show();
                    }
                } else {
                    // The image is a bound argument, matched exactly as countByImage matches it.
                    this.favoritesStore.daoSession.getDatabase()
                            .execSQL("DELETE FROM wallpaper WHERE " + WallpaperDao.Properties.Image.columnName + " = ?",
                                    new String[]{this.wallpaper.getImage()});

                    this.favoriteButton.setImageResource(R.drawable.unfavorite_drawable);
                }
                break;

            case R.id.set_as:

                if (!isFinishing()) {

                    String message = this.getString(R.string.share_app);
                    // One ProgressDialog is made on first use and reused on later clicks, with its
                    // message set again each time.
                    if (progressDialog == null) {
                        this.progressDialog = new ProgressDialog(this);
                    }
                    this.progressDialog.setMessage(message);
                    this.progressDialog.show();
                }

                // The task gets the full-size image url rather than image_m, and it starts even
                // when no dialog was shown.
                new WallpaperDownloadTask(this).execute(new String[]{this.wallpaper.getImage()});

                break;

            case R.id.retry_btn:
                this.loadImage();
                break;

            case R.id.btn_report:

                if (!isFinishing()) {

                    // setContentView rebuilds the dialog's views on each open, so the listeners
                    // below are attached to fresh views every time.
                    this.reportDialog.setContentView(R.layout.report_layout);

                    RadioGroup radioGroupReport = (RadioGroup) this.reportDialog.findViewById(R.id.inappropiate);
                    TextView textCategory = (TextView) this.reportDialog.findViewById(R.id.desc_category);
                    Button dismissReport = (Button) this.reportDialog.findViewById(R.id.btn_dont_report);
                    // This send button has the same id as the toolbar report button, but it gets
                    // its own ReportClickListener, so its clicks don't reach this onClick.
                    Button sendReport = (Button) this.reportDialog.findViewById(R.id.btn_report);

                    // Send starts disabled; ReportReasonListener gets the button so that choosing
                    // a reason can enable it.
                    sendReport.setEnabled(false);
                    textCategory.setText(this.reportMessage);
                    radioGroupReport.setOnCheckedChangeListener(new ReportReasonListener(this, sendReport));
                    dismissReport.setOnClickListener(new ReportClickListener(this, 0));
                    sendReport.setOnClickListener(new ReportClickListener(this, 1));
                    this.reportDialog.show();
                }

                break;

            case R.id.scale_mode:
                // CENTER_CROP switches to FIT_CENTER, and any other scale type, the first one
                // included, switches to CENTER_CROP.
                this.previewImage.setScaleType((previewImage.getScaleType() == ImageView.ScaleType.CENTER_CROP) ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_set_wallpaper);

        // The activity is held through a WeakReference, and downloadWallpaper reads it back and
        // stops if it has been cleared.
        this.downloadHelper         = new DataHolder(6);
        this.downloadHelper.target  = new WeakReference<>(this);
        this.favoritesStore         = FavoritesRepository.getInstance(this);

        // The "id" extra is only tested for; the values actually read are image, image_m, thumb
        // and titleCategory. The return stops onCreate before any code that uses wallpaper.
        if (this.getIntent().hasExtra("id")) {

            this.wallpaper = new Wallpaper();
            this.wallpaper.setImage(this.getIntent().getStringExtra("image"));
            this.wallpaper.setImageM(this.getIntent().getStringExtra("image_m"));
            this.wallpaper.setThumb(this.getIntent().getStringExtra("thumb"));

            String category = this.getIntent().getStringExtra("titleCategory");
            String image = this.getIntent().getStringExtra("image");

            // The substring starts at the last "/", so it keeps the slash. Example: "a/b/c.jpg"
            // gives "(/c.jpg)" in the message.
            this.reportMessage = "Report this image id (" + image.substring(image.lastIndexOf("/")) + ")";

            this.reportMessage = this.reportMessage + " Category : " + category;



        } else {
            this.finish();
            return;
        }

        ImageButton scaleImage                  =  findViewById(R.id.scale_mode);
        Button retryButton                      =  findViewById(R.id.retry_btn);
        ImageButton downloadWallpaperButton     =  findViewById(R.id.wallpaper_download);
        ImageButton backButton                  =  findViewById(R.id.back_btn);
        ImageButton reportButton                =  findViewById(R.id.btn_report);
        AppCompatButton setAsButton             =  findViewById(R.id.set_as);

        this.previewImage           =  findViewById(R.id.img_preview);
        this.reportDialog           =  new Dialog(this);
        this.viewFlipper            =  findViewById(R.id.activity_vf);
        this.favoriteButton         =  findViewById(R.id.favorite_btn);

        downloadWallpaperButton.setOnClickListener(this);
        setAsButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        this.favoriteButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        scaleImage.setOnClickListener(this);

        // Uses the same countByImage test as the favorite toggle, so the first icon matches the
        // stored state.
        this.favoriteButton.setImageResource(this.favoritesStore.countByImage(this.wallpaper.getImage()) == 0L ? R.drawable.unfavorite_drawable : R.drawable.favorite_drawable);

        this.loadImage();

    }

    @Override
    public final void onDestroy() {
        // The set-as dialog is dismissed only when the activity is destroyed without finishing, as
        // on a configuration change.
        if (this.progressDialog != null && this.progressDialog.isShowing() && !this.isFinishing()) {
            this.progressDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 1 is the request code that downloadWallpaper sends.
        if (requestCode == 1) {

            // An empty result array counts as not granted, so the denied dialog is shown.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                this.downloadWallpaper();

            } else if (!isFinishing()) {

                new AlertDialog.Builder(this)
                        .setIcon(R.drawable.ic_dialog_warning)
                        .setTitle(R.string.storage)
                        .setMessage(R.string.storage_permission_denied)
                        .setNegativeButton(R.string.open_settings_message, new OpenAppSettingsListener(this))
                        .create()
                        .show();
            }
        }
    }

    public final void loadImage() {

        // Child 0 is shown before every load, including retries from retry_btn, and LoadCallback
        // gets this activity.
        this.viewFlipper.setDisplayedChild(0);

        Picasso.with(this.getApplicationContext())
                .load(this.wallpaper.getImageM())
                .into(previewImage, new LoadCallback(27, this));

        // The fullscreen flag is set again on every load.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    // Asks for storage permission if needed, then shows progress and starts the download
    public final void downloadWallpaper() {

        // Because this method checks permission itself, it can be called both from onClick and
        // from onRequestPermissionsResult.
        DataHolder helper = this.downloadHelper;
        String image = this.wallpaper.getImage();
        // Each call gets a new name made from the current time in milliseconds.
        String fileName = "" + System.currentTimeMillis();
        Context context = (Context) ((WeakReference) helper.target).get();
        if (context == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            // Uses request code 1; once permission is granted, onRequestPermissionsResult calls
            // this method again.
            ActivityCompat.requestPermissions((Activity) context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
            return;
        }
        String message = context.getString(2131820636);
        if (!isFinishing()) {
            // The horizontal dialog lives in AppHelper.downloadProgress, is made only when that
            // field is null, and is reset to 0 of 100 on each call.
            if (AppHelper.downloadProgress == null) {
                AppHelper.downloadProgress = new ProgressDialog(this);
            }
            AppHelper.downloadProgress.setMessage(message);
            // With max 100, progress runs from 0 to 100.
            AppHelper.downloadProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            AppHelper.downloadProgress.setCancelable(false);
            AppHelper.downloadProgress.setMax(100);
            AppHelper.downloadProgress.setProgress(0);
            AppHelper.downloadProgress.show();
        }
        // The request is sent even when no dialog was shown; DownloadCallback gets this activity,
        // the context, the file name and 24.
        AppHelper.getApi().downloadImage(image).enqueue(new DownloadCallback(this, context, fileName, 24));
    }
}
