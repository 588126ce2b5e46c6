package cn.solvevo.zhixingche.dialog.bottomDialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import cn.solvevo.zhixingche.MainApplication;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.social.TopicSelectLocationActivity;

import java.io.File;

/**
 * Bottom sheet that starts an image dynamic: the camera (request 1001, the photo is written to
 * outputFileUri) or the gallery (request 1002, the picture comes back as the result's data). The
 * context must be the activity; it receives the results. A third row starts a new topic
 * (TopicSelectLocationActivity).
 */
public class BottomCreateDynamic extends BaseBottomDialog implements View.OnClickListener {

    public Uri outputFileUri;

    public BottomCreateDynamic(Context context) {
        super(context, R.layout.bottom_create_dynamic);
        convertView.findViewById(R.id.bottom_create_dynamic_camera).setOnClickListener(this);
        convertView.findViewById(R.id.bottom_create_dynamic_gallery).setOnClickListener(this);
        convertView.findViewById(R.id.bottom_create_topic).setOnClickListener(this);
        convertView.findViewById(R.id.bottom_dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bottom_create_dynamic_camera:
                File imageFile = new File(MainApplication.DIR_PHOTO, System.currentTimeMillis() + ".jpg");
                // The camera can only write into an existing directory.
                imageFile.getParentFile().mkdirs();
                outputFileUri = Uri.fromFile(imageFile);
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                camera.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                ((Activity) context).startActivityForResult(camera, 1001);
                break;
            case R.id.bottom_create_dynamic_gallery:
                Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                ((Activity) context).startActivityForResult(gallery, 1002);
                break;
            case R.id.bottom_create_topic:
                context.startActivity(new Intent(context, TopicSelectLocationActivity.class));
                break;
        }
        dismissBottomView();
    }
}
