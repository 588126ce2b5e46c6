/*
 * Shows the user's profile, opens an editor for each row, handles login and logout, and replaces
 * the avatar. Tapping a row while logged out posts a LogoutEvent instead of acting. onResume draws
 * the profile cached in Global, and when logged in it also fetches fresh data; the reply is stored
 * back into Global and redrawn. The avatar flow goes through onActivityResult: a camera shot
 * (request 1001) or an image returned under code 9162 is cropped square into one cache file. When
 * code 6709 returns, that file is scaled, PNG-encoded and uploaded, the returned name is saved as
 * the avatar, and the profile is reloaded. imageFile is kept in the instance state so the camera
 * result can still be found after the activity is recreated.
 */
package cn.solvevo.zhixingche.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.zhixingche.MainApplication;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseActivity;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.event.LogoutEvent;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.User;
import cn.solvevo.zhixingche.model.request.BaseResponse;
import cn.solvevo.zhixingche.model.request.PostImageUpload;
import cn.solvevo.zhixingche.model.request.UserLogin;
import cn.solvevo.zhixingche.utils.L;
import cn.solvevo.zhixingche.utils.T;
import cn.solvevo.zhixingche.utils.Utils;
import cn.solvevo.zhixingche.view.CustomDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rey.material.widget.Switch;
import com.soundcloud.android.crop.Crop;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class UserInfoActivity extends BaseActivity {
    
    @Bind(R.id.user_info_avatar) ImageView userInfoAvatar;
    @Bind(R.id.user_info_avatar_holder) LinearLayout userInfoAvatarHolder;
    @Bind(R.id.user_info_nick) TextView userInfoNick;
    @Bind(R.id.user_info_nick_holder) LinearLayout userInfoNickHolder;
    @Bind(R.id.user_info_gender) TextView userInfoGender;
    @Bind(R.id.user_info_gender_holder) LinearLayout userInfoGenderHolder;
    @Bind(R.id.user_info_birthday) TextView userInfoBirthday;
    @Bind(R.id.user_info_birthday_holder) LinearLayout userInfoBirthdayHolder;
    @Bind(R.id.user_info_location) TextView userInfoLocation;
    @Bind(R.id.user_info_location_holder) LinearLayout userInfoLocationHolder;
    @Bind(R.id.user_info_logout_text) TextView userInfoLogoutText;
    @Bind(R.id.user_info_phone) TextView userInfoPhone;
    @Bind(R.id.user_info_public_switch) Switch userInfoPublicSwitch;

    
    /**
     * Profile that updateView draws; taken from Global in init and replaced by each successful
     * UserInfoCallback.
     */
    User user;
    /**
     * Destination of the camera shot; set in clickToTakePhoto, read for request 1001, and saved
     * and restored across recreation.
     */
    File imageFile;
    
    /**
     * Held in a field so both option handlers can dismiss the dialog before starting the next
     * screen.
     */
    MaterialDialog dialog;

    /**
     * Filled by isFile with paths whose extension marks an image; each photo tap appends again
     * without clearing.
     */
    List<String> listsd;
    
    /**
     * When not logged in, posts LogoutEvent and returns before the switch, so no editor or dialog
     * opens. Otherwise the view id picks the editor screen, or the source dialog for the avatar.
     */
    @OnClick({R.id.user_info_avatar, R.id.user_info_nick_holder,
            R.id.user_info_gender_holder, R.id.user_info_phone_holder,
            R.id.user_info_birthday_holder, R.id.user_info_account_holder,
            R.id.user_info_bike_holder})
    void onLoginClick(View view){
        if(!Global.isLogin()){
            EventBus.getDefault().post(new LogoutEvent());
            return;
        }
        switch (view.getId()){
            case R.id.user_info_avatar:
                View contentView=getLayoutInflater().inflate(R.layout.view_dilaog_avatar, null);
                contentView.findViewById(R.id.view_dialog_avatar_choose_pic_text).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // dialog is assigned below before show(), so by the time either option can
                        // be tapped it already refers to this dialog.
                        if (dialog!=null)
                            dialog.dismiss();
                        Crop.pickImage(UserInfoActivity.this);
                    }
                });
                contentView.findViewById(R.id.view_dialog_avatar_take_photo_text).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(dialog!=null)
                            dialog.dismiss();
                        clickToTakePhoto();
                    }
                });
                // The false argument to customView leaves the content unwrapped by a scroll view.
                dialog=new MaterialDialog.Builder(this).
                        customView(contentView,false).
                        cancelable(true).build();
                dialog.show();
                break;
            case R.id.user_info_nick_holder:
                startActivity(new Intent(this, UserNickUpdateActivity.class));
                break;
            case R.id.user_info_gender_holder:
                startActivity(new Intent(this, UserGenderUpdateActivity.class));
                break;
            case R.id.user_info_birthday_holder:
                startActivity(new Intent(this, UserBirthdayUpdateActivity.class));
                break;
            case R.id.user_info_phone_holder:
                startActivity(new Intent(this, UserPhoneUpdateActivity.class));
            	break;
            case R.id.user_info_account_holder:
                startActivity(new Intent(this, UserAccountBindListActivity.class));
                break;
            case R.id.user_info_bike_holder:
                startActivity(new Intent(this, UserBikeBindListActivity.class));
                break;
        }
    }

    /**
     * When logged in, clears the session first and only then posts LogoutEvent, so listeners
     * already see the logged-out state; it then closes this screen.
     */
    @OnClick(R.id.user_info_logout_text)
    void clickToLoginOut(){
        // When no one is logged in, posts a LogoutEvent as the other entries do.
        if (Global.isLogin()){
            Global.logout();
            EventBus.getDefault().post(new LogoutEvent());
            finish();
        } else {
            EventBus.getDefault().post(new LogoutEvent());
        }
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a started camera shot has a path to keep; without it the key is absent and restore
        // leaves imageFile alone.
        if (imageFile != null)
            outState.putString("imageFile", imageFile.getPath());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Null when no photo was pending at save time, so imageFile stays unset.
        String path = savedInstanceState.getString("imageFile");
        if (path != null)
            imageFile = new File(path);
    }

    /**
     * Reads the cached user and creates listsd, which isFile needs before any photo is taken.
     * Turning the public switch on while logged in asks for confirmation; the negative button
     * turns it back off. While logged out, any change posts LogoutEvent.
     */
    @Override
    protected void init() {
        user= Global.getUser();
        listsd=new ArrayList<String>();

        userInfoPublicSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final Switch aSwitch, boolean isChecked) {
                if (Global.isLogin()) {
                    if (isChecked) {
                        new CustomDialog.Builder(UserInfoActivity.this).title(R.string.tip_publish_user_info)
                                .content(R.string.publish_user_info)
                                .positiveText(R.string.publish).negativeText(R.string.secret)
                                .cancelable(false)
                                .callback(new MaterialDialog.ButtonCallback() {
                                    // The positive choice keeps the switch on and makes no request
                                    // here.
                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        super.onPositive(dialog);
                                    }

                                    @Override
                                    public void onNegative(MaterialDialog dialog) {
                                        // setChecked(false) fires this listener again with
                                        // isChecked false, which opens no dialog, so it does not
                                        // loop.
                                        aSwitch.setChecked(false);
                                    }
                                })
                                .show();
                    }
                }else{
                    EventBus.getDefault().post(new LogoutEvent());
                }
            }
        });
    }

    /**
     * Logged in with a profile, it shows the user's values with a logout label; otherwise it shows
     * placeholder text with a login label. userInfoLogoutText therefore serves as both the login
     * and the logout entry.
     */
    private void updateView(){
        if (Global.isLogin() && user != null) {
            userInfoLogoutText.setText(R.string.logout);
            userInfoLogoutText.setTextColor(getResources().getColor(R.color.color_logout_button));
            // A null or empty avatar name loads the bundled default drawable rather than building
            // a URL from it.
            if(user.avatar==null || user.avatar.length()==0){
                Picasso.with(this)
                        .load(R.drawable.user_avatar_default)
                        .placeholder(R.drawable.user_avatar_default)
                        .into(userInfoAvatar);
            }else{
                Picasso.with(this)
                        .load(Utils.getImageUrl(user.avatar))
                        .placeholder(R.drawable.user_avatar_default)
                        .into(userInfoAvatar);
            }

            userInfoNick.setText(user.getNickname());
            userInfoGender.setText(user.getGender());
            userInfoBirthday.setText(user.getBirthday());
            userInfoLocation.setText(user.getRegion());
            // Concatenating with an empty string turns phone into text whatever its type; a null
            // value shows as the text null.
            userInfoPhone.setText(""+user.phone);
        }else{
            userInfoLogoutText.setText(R.string.login);
            userInfoLogoutText.setTextColor(getResources().getColor(R.color.color_login_button));
            Picasso.with(this)
                    .load(R.drawable.user_avatar_default)
                    .placeholder(R.drawable.user_avatar_default)
                    .into(userInfoAvatar);
            userInfoNick.setText(R.string.app_name);
            userInfoGender.setText(R.string.girl);
            userInfoPhone.setText("---");
            userInfoBirthday.setText("1992-01-01");
            userInfoLocation.setText("浙江 杭州");
            
            // Only this branch sets the switch; the logged-in branch leaves it in whatever state
            // it had.
            userInfoPublicSwitch.setChecked(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Draws the cached profile at once so the screen is filled before the network reply. The
        // reload after it means that returning from an editor shows the edited value.
        updateView();
        if (Global.isLogin()) {
            RequestManager.getInstance().userInfo(activityName, new UserInfoCallback());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.i("zhixingche", "pick return");
        // imageFile was set by clickToTakePhoto, or restored if the activity was recreated while
        // the camera was open. resultCode is not checked here; whether the file exists decides
        // whether cropping starts.
        if (requestCode == 1001){//拍照
            if (imageFile.exists()){
                Uri uri=Uri.fromFile(imageFile);
                // Every crop writes to the same cache file named cropped, and handleCrop reads it
                // back from there.
                Uri destination= Uri.fromFile(new File(this.getExternalCacheDir(),"cropped"));
                Crop.of(uri, destination).asSquare().start(this);
            }
        }else if (requestCode == 9162 && resultCode == RESULT_OK) {
            // data.getData() is the Uri of the returned image, which becomes the crop source.
            beginCrop(data.getData());
        } else if (requestCode == 6709) {
            handleCrop(resultCode, data);
        }
    }

    private void beginCrop(Uri source) {
        // Same fixed destination as the camera path, so handleCrop finds the output of either
        // source in one place.
        final Uri destination = Uri.fromFile(new File(getExternalCacheDir(), "cropped"));
        Crop.of(source, destination).asSquare().start(this);
    }

    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            try {
                // The crop output is read from the fixed cache file rather than from the result
                // intent.
                File file = new File(this.getExternalCacheDir(), "cropped");
                if (file.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                    // Width is fixed at 1000 px and height keeps the aspect ratio, e.g. 800x600
                    // becomes 1000x750. An undecodable file makes decodeFile return null, so
                    // this throws and the catch below skips the upload.
                    Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, 1000, (int) (1000d * bitmap.getHeight() / bitmap.getWidth()), true);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG is lossless, so compress ignores the quality value 80.
                    resizedBitmap.compress(Bitmap.CompressFormat.PNG, 80, baos);
                    byte[] bytes = baos.toByteArray();

                    //上传图片
                    T.showShort(context,R.string.tip_uploading);
                    // Starts the chain: the upload reply goes to UploadImageCallback, which saves
                    // the avatar, which then reloads the profile.
                    RequestManager.getInstance().uploadFile(bytes, "image/png", "UserAvatar.png", new UploadImageCallback());
                }else{
                    L.e("zhixingche","the file is not exists");
                }
            } catch (Exception e) {
                e.printStackTrace();
                T.showShort(context, R.string.user_avatar_upload_failed);
            }
        } else if (resultCode == 404) {
            // Only this code shows the crop-failure message; any other code that is not RESULT_OK,
            // such as a cancel, shows nothing.
            T.showShort(context, R.string.tip_image_clip_failed);
        }
    }
    
    /**
     * Scans only the direct children of path, not subfolders. listFiles returns null when path is
     * missing or is not a directory, and then nothing is added.
     */
    public void getpicpath(String path) {
        File file = new File(path);
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    isFile(f);
                }
            }
        }

    }
    /**
     * Adds the path when the text after the last dot is jpg, jpeg, bmp, png or gif in any case.
     * For example Photo.JPG matches, while .png and names without a dot are skipped because idx
     * must be above 0.
     */
    public void isFile(File file) {
        String fnm=file.getPath();
        L.i("dd","isfile=="+fnm);
        String filename = file.getName();
        int idx = filename.lastIndexOf(".");
        if (idx > 0) {
            String suffix = filename.substring(idx + 1, filename.length());
            if (suffix.toLowerCase().equals("jpg")
                    || suffix.toLowerCase().equals("jpeg")
                    || suffix.toLowerCase().equals("bmp")
                    || suffix.toLowerCase().equals("png")
                    || suffix.toLowerCase().equals("gif")) {
                listsd.add(file.getPath());
            }
        }
    }

    private void clickToTakePhoto(){
        getpicpath(MainApplication.DIR_PHOTO);
        final DateFormat dateFormat = new DateFormat();
        // The file name is built from the current date and time plus .jpg, so shots taken in
        // different seconds get different files.
        String name = dateFormat.format("yyyyMMdd_kkmmss",Calendar
                .getInstance(Locale.CHINA))+".jpg";
        String path = MainApplication.DIR_PHOTO+"/"+name;
        imageFile = new File(path);
        File vDirPath = imageFile.getParentFile();
        // Creates the photo folder when the file does not exist yet, so the camera app has a
        // directory to write into.
        if (!imageFile.exists())
            vDirPath.mkdirs();
        Uri uri = Uri.fromFile(imageFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full image to imageFile instead of returning a
        // small bitmap in the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 1001);
    }

    /**
     * On success, sends the uploaded file's name from the response as the new avatar; nothing is
     * sent once the activity is destroyed or if the response is null.
     */
    private class UploadImageCallback extends OnRequestCallback<PostImageUpload> {

        @Override
        public void onFailed(Request request, int code, String message) {
            T.showShort(context,getString(R.string.user_avatar_upload_failed));
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context,e.getMessage());
        }

        @Override
        public void onResponse(PostImageUpload response) {
            if(!isAcitivityDestoryed && null != response) {
                //上传头像文件成功后，更新用户头像
                T.showShort(context,R.string.user_avatar_upload_success);
                RequestManager.getInstance().updateUserAvatar(activityName,response.name,new UserAvatarUpdateCallback());

            }
        }

        @Override
        public void onFinish() {
        }
    }

    /**
     * Once the avatar is saved, requests the profile again so UserInfoCallback redraws the new
     * picture.
     */
    private class UserAvatarUpdateCallback extends OnRequestCallback<BaseResponse> {

        @Override
        public void onFailed(Request request, int code, String message) {
            T.showShort(context,R.string.user_avatar_save_failed);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onResponse(BaseResponse response) {
            if(null != response) {
                T.showShort(context,R.string.user_avatar_save_success);
                RequestManager.getInstance().userInfo(activityName,new UserInfoCallback());
            }
        }

        @Override
        public void onFinish() {
        }
    }

    /**
     * Stores the fresh profile in Global for other screens and in user for this one, then redraws.
     * The reply is skipped once the activity is destroyed, so no released views are touched.
     */
    private class UserInfoCallback extends OnRequestCallback<UserLogin> {
        @Override
        public void onFailed(Request request, int code, String message) {
            T.showShort(context, message);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onResponse(UserLogin response) {
            if(!isAcitivityDestoryed && null != response) {
                Global.setUser(response.user);
                user = response.user;
                updateView();
            }
        }

        @Override
        public void onFinish() {
        }
    }
}
