/*
 * Image post screen. The add button opens DialogSelectPhoto, and onActivityResult loads the chosen
 * bitmap from the gallery Uri or the camera file, shrinks it to fit 1080x1920 and shows it with
 * the delete button. Send needs both a photo and text; it encodes the photo as JPEG and uploads it
 * through RequestManager, and UploadImageCallback then saves the post with the returned image
 * name. updateUI resets the tints, frees the bitmap and hides the preview, while
 * onSaveInstanceState keeps the camera output Uri so a camera result can still be read after the
 * activity is recreated.
 */
package cn.solvevo.zhixingche.activity.social.topic;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.dialog.DialogSelectPhoto;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.Post;
import cn.solvevo.zhixingche.model.request.PostImageUpload;
import cn.solvevo.zhixingche.struct.TypeConfig;
import cn.solvevo.zhixingche.utils.T;
import cn.solvevo.zhixingche.utils.Utils;

import com.squareup.okhttp.Request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PostListImageActivity extends BasePostListActivity {
    @Bind(R.id.select_photo_delete)
    ImageView photoDelete;//删除图片按钮
    @Bind(R.id.select_photo_content)
    ImageView photoContent;//显示图片控件
    @Bind(R.id.select_photo_add)
    ImageView photoAdd;//添加图片按钮
    @Bind(R.id.topic_item_text_content)
    EditText postText;//帖子文字内容

    /**
     * Holds the one selected photo; null means none, and updateUI recycles it before clearing the
     * field.
     */
    Bitmap postPhoto;//帖子图片
    DialogSelectPhoto dialog;//选择图片对话框
    Uri outUri;

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_topic_type_image;
    }

    public PostListImageActivity() {
        super();
    }

    @OnClick({R.id.social_topic_text_send,
            R.id.select_photo_add,
            R.id.select_photo_delete})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.social_topic_text_send:
                // The two checks run separately, so a missing photo and empty text are both
                // flagged on the same tap.
                if (postPhoto == null) {
                    photoAdd.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                }
                if (postText.getText().length() == 0) {
                    postText.setHintTextColor(0xfff5515f);
                }
                if (postPhoto != null && postText.getText().length()!=0) {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // Quality 100 is the highest JPEG setting, and the bytes are copied out here
                    // so updateUI can recycle the bitmap before the upload replies.
                    postPhoto.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    byte[] bArray = bos.toByteArray();
                    String text = postText.getText().toString();
                    postText.setText("");

                    Post post = new Post();
                    post.type = TypeConfig.PHOTO.typeId;
                    post.text = text;
                    //上传图片
                    RequestManager.getInstance().uploadFile(bArray, "image/jpeg", "photo.jpeg", new UploadImageCallback(post));
                    //初始化UI
                    updateUI();
                }
                break;
            case R.id.select_photo_add:
                //选择图片
                dialog = new DialogSelectPhoto(this);
                dialog.show();
                break;
            case R.id.select_photo_delete:
                // Delete shares updateUI with send, so it also closes the keyboard and resets the
                // hint tint, but it leaves the typed text in place.
                updateUI();
                break;
        }
    }

    private void updateUI() {
        if (!isFinishing()) {
            Utils.closeInputMethod(this);

            // Colour 0 in ADD mode adds nothing to each pixel, which undoes the red MULTIPLY tint
            // set when send is tapped without a photo.
            photoAdd.setColorFilter(0, PorterDuff.Mode.ADD);//重置添加图片按钮颜色
            postText.setHintTextColor(0x453b5069);//重置文字编辑区颜色
            if (postPhoto != null) {
                postPhoto.recycle();
                postPhoto = null;
            }
            photoDelete.setVisibility(View.GONE);
            photoContent.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // After recreation dialog is null, so the value restored earlier is written back, keeping
        // a pending camera Uri across repeated saves.
        outState.putParcelable("outUri", dialog != null ? dialog.outputFileUri : outUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        outUri = savedInstanceState.getParcelable("outUri");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //获取图片
        if (requestCode == 1002) {//相册图片
            // A null intent, a null Uri or an IOException leaves postPhoto unchanged, so the
            // previous photo, if any, is shown again below.
            if (data != null) {
                ContentResolver resolver = getContentResolver();
                Uri photoUri = data.getData();
                if (photoUri != null) {
                    try {
                        postPhoto = MediaStore.Images.Media.getBitmap(resolver, photoUri);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (requestCode == 1001) {//相机图片
            if (dialog != null) {
                // A live dialog's Uri takes priority; the restored outUri is used only when the
                // activity was recreated while the camera was open.
                outUri = dialog.outputFileUri;
            }
            if (outUri != null) {
                // decodeFile returns null when the file cannot be decoded; in that case a bitmap
                // in the garageBike extra is used if the intent carries one.
                postPhoto = BitmapFactory.decodeFile(outUri.getPath());
                if (postPhoto == null && data != null && data.hasExtra("garageBike")) {
                    postPhoto = data.getParcelableExtra("garageBike");
                }
            }
            outUri = null;
        }

        //缩放图片
        if (postPhoto != null) {
            // The smaller ratio keeps both sides within their limits. A 4000x3000 landscape scales
            // by 1080/4000 = 0.27 to 1080x810. A 3000x4000 portrait scales by 1080/3000 = 0.36 to
            // 1080x1440.
            if (postPhoto.getWidth() > 1080 || postPhoto.getHeight() > 1920) {
                float maxWid = 1080f;
                float maxHei = 1920f;
                int currentWid = postPhoto.getWidth();
                int currentHei = postPhoto.getHeight();
                Matrix matrix = new Matrix();
                float scale = Math.min(maxWid / currentWid, maxHei / currentHei);
                matrix.postScale(scale, scale);
                // filter false scales without bilinear filtering, and the source rectangle is the
                // full bitmap, so the whole image is kept.
                postPhoto = Bitmap.createBitmap(postPhoto, 0, 0, currentWid, currentHei, matrix, false);
            }

            //显示图片
            photoContent.setImageBitmap(postPhoto);
            photoContent.setVisibility(View.VISIBLE);
            photoDelete.setVisibility(View.VISIBLE);
        }
    }

    private class UploadImageCallback extends OnRequestCallback<PostImageUpload> {
        Post post;

        UploadImageCallback(Post post) {
            this.post = post;
        }

        @Override
        public void onResponse(PostImageUpload response) {
            if (response != null) {
                post.img = response.name;
                // activityName and intentTopic come from BasePostListActivity; the post is saved
                // only after the upload has returned an image name.
                RequestManager.getInstance().postImagePostSave(activityName, intentTopic.id,
                        post.text, post.img, new PostSaveCallback(post));
            }
        }

        @Override
        public void onFailed(Request request, int resultCode, String msg) {
            T.showShort(context, msg);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onFinish() {

        }
    }
}
