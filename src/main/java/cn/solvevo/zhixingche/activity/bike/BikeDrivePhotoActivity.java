/*
 * Shows a just-taken ride photo with the ride's time, distance and today's date, then returns a
 * result to the activity that opened it. init reads the photo Uri and a PostTrack from the
 * launching Intent, loads the image with Picasso, applies fonts and formats the numbers. Retake
 * deletes the photo file and finishes with RESULT_CODE_TAKE_PHOTO_AGAIN; save shows a spinner for
 * two seconds, then finishes with RESULT_OK.
 */
package cn.solvevo.zhixingche.activity.bike;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseActivity;
import cn.solvevo.zhixingche.model.PostTrack;
import cn.solvevo.zhixingche.utils.Utils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Picasso;

import java.io.File;

public class BikeDrivePhotoActivity extends BaseActivity {
    @Bind(R.id.bike_drive_photo_image)
    ImageView bikeDrivePhotoImage;
    @Bind(R.id.bike_drive_photo_distance_text)
    TextView bikeDrivePhotoDistanceText;
    @Bind(R.id.bike_drive_photo_km_text)
    TextView bikeDrivePhotoKmText;
    @Bind(R.id.bike_drive_photo_time_text)
    TextView bikeDrivePhotoTimeText;
    @Bind(R.id.bike_drive_photo_min_text)
    TextView bikeDrivePhotoMinText;
    @Bind(R.id.bike_drive_photo_date_text)
    TextView bikeDrivePhotoDateText;
    @Bind(R.id.bike_drive_photo_location_text)
    TextView bikeDrivePhotoLocationText;

    MaterialDialog progressDialog;

    String imageNewPath;
    Uri imageSourceUri;
    PostTrack postTrack;

    /**
     * Result code set on retake; it must stay distinct from RESULT_OK (-1) so the two buttons'
     * outcomes can be told apart.
     */
    public static int RESULT_CODE_TAKE_PHOTO_AGAIN = 2;

    Typeface typeFaceBebasNeue;
    Typeface typeFaceProximaNova;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_bike_drive_photo;
    }

    @Override
    protected void init() {

        Intent intent = getIntent();
        if(intent != null) {
            imageSourceUri = intent.getData();
            // Without the "bike_track" extra there is nothing to display, so the screen closes and
            // init returns before touching the views.
            postTrack = (PostTrack)intent.getSerializableExtra("bike_track");
            if(postTrack == null) {
                finish();
                return;
            }
        }

        //load image uri to image view
        Picasso.with(BikeDrivePhotoActivity.this).load(imageSourceUri).into(bikeDrivePhotoImage);

        //typeface init
        typeFaceBebasNeue = Utils.TypeFace(this, "fonts/BebasNeue.otf");
        typeFaceProximaNova = Utils.TypeFace(this, "fonts/ProximaNova-Semibold.otf");

        //apply font on text view
        bikeDrivePhotoDistanceText.setTypeface(typeFaceBebasNeue);
        bikeDrivePhotoKmText.setTypeface(typeFaceProximaNova);
        bikeDrivePhotoTimeText.setTypeface(typeFaceBebasNeue);
        bikeDrivePhotoMinText.setTypeface(typeFaceProximaNova);
        bikeDrivePhotoDateText.setTypeface(typeFaceBebasNeue);
        bikeDrivePhotoLocationText.setTypeface(typeFaceBebasNeue);

        // Overwrites postTrack.time with its value in units of 60, with anything under 60 shown as
        // 1: 30 becomes 1, 600 becomes 10.
        if(postTrack.time < 60){
            postTrack.time = 1;
        }else{
            postTrack.time = postTrack.time / 60;
        }

        bikeDrivePhotoTimeText.setText(String.valueOf(postTrack.time));
        // The distance comes in metres and is shown as on the dashboard: whole metres up to 999,
        // above that km with two decimals.
        if (postTrack.distance > 999.0f) {
            bikeDrivePhotoKmText.setText("km");
            // Dividing by 10 before rounding and by 100 after keeps two decimals: 1234.5 becomes
            // round(123.45) = 123, then 1.23; just above the threshold, 999.4 gives 1.0.
            bikeDrivePhotoDistanceText.setText(String.valueOf(Math.round(postTrack.distance / 10.0f) / 100.0f));
        } else {
            bikeDrivePhotoKmText.setText("m");
            // For example 850.6 rounds to 851.
            bikeDrivePhotoDistanceText.setText(String.valueOf(Math.round(postTrack.distance)));
        }

        // get current date
        bikeDrivePhotoDateText.setText(Utils.timeFormatYearDate(Utils.time()));
    }

    @OnClick(R.id.bike_drive_photo_take_again)
    void clickToTakeAgain(){
        // The Uri's path is used as a local file path before the result is set; the delete's
        // outcome is not checked.
        new File(imageSourceUri.getPath()).delete();
        setResult(RESULT_CODE_TAKE_PHOTO_AGAIN);
        finish();
    }

    @OnClick(R.id.bike_drive_photo_save)
    void clickToSave(){
        // The dialog is kept in a field so savePhoto's delayed task can dismiss it.
        progressDialog = new MaterialDialog.Builder(BikeDrivePhotoActivity.this)
                .progressIndeterminateStyle(true)
                .progress(true, 100)
                .build();
        progressDialog.show();

        savePhoto();
    }

    private void savePhoto(){
        // The Handler belongs to the thread handling the click, so the task runs there after 2000
        // ms; the dialog is dismissed before finish so it is not left on a closing window.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                setResult(RESULT_OK);
                finish();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
