/*
 * A dialog with no title bar and three buttons, which hands picture selection to other apps
 * through startActivityForResult on the owning activity. Every button click ends in dismiss, and
 * the cancel button does nothing else.
 */
package cn.solvevo.zhixingche.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import cn.solvevo.zhixingche.MainApplication;
import cn.solvevo.zhixingche.R;

import java.io.File;

/**
 * Offers the camera (request 1001, the photo is written to outputFileUri) or the gallery
 * (request 1002, the picture comes back as the result's data); the results go to the activity.
 */
public class DialogSelectPhoto extends Dialog implements View.OnClickListener {

    private Activity mActivity;
    /**
     * Public so the activity's result handler can read where the camera wrote its photo. Only the
     * camera button sets it, and it keeps the last value set.
     */
    public Uri outputFileUri;

    public DialogSelectPhoto(Activity activity) {
        super(activity);
        mActivity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_select_photo, null);
        dialogView.findViewById(R.id.dialog_select_photo_camera).setOnClickListener(this);
        dialogView.findViewById(R.id.dialog_select_photo_gallery).setOnClickListener(this);
        dialogView.findViewById(R.id.dialog_select_photo_cancel).setOnClickListener(this);
        setContentView(dialogView);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_select_photo_camera:
                // The millisecond timestamp gives each capture its own file name in
                // MainApplication.DIR_PHOTO.
                File imageFile = new File(MainApplication.DIR_PHOTO, System.currentTimeMillis() + ".jpg");
                // The camera can only write into an existing directory.
                imageFile.getParentFile().mkdirs();
                outputFileUri = Uri.fromFile(imageFile);
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                camera.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                mActivity.startActivityForResult(camera, 1001);
                break;
            case R.id.dialog_select_photo_gallery:
                // Picks from the shared external image store; no output file is prepared.
                Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                mActivity.startActivityForResult(gallery, 1002);
                break;
        }
        // Runs after every branch, including cancel, which has no case of its own.
        dismiss();
    }
}
