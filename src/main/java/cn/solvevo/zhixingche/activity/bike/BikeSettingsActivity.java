/*
 * Shows and edits the settings of one bike, passed in as JSON intent extras, and decides which
 * rows to show from three facts: whether the user owns it, whether the Bluetooth-connected bike
 * has the same type, and how many specs it offers. updateUI recomputes row visibility from the
 * fields bike, connectedBike, user and garageBike whenever they change. Owner actions (photo,
 * share, unbind, spec) go to the server through RequestManager with inner callback classes, and
 * the photo path chains pick or camera, crop, upload and bind update. Device actions write
 * Bluetooth commands, and the bike's replies come back as BLEBikeFrameReceivedEvent to update the
 * anti-theft switch and firmware state. EventBus events from other screens feed spec, nickname,
 * share and disconnect changes back in.
 */
package cn.solvevo.zhixingche.activity.bike;

import android.Manifest;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.CardView;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.yunbike.hardware.bluetooth.connect.BLEConnector;
import cn.solvevo.yunbike.hardware.bluetooth.read.BikeFrame;
import cn.solvevo.yunbike.hardware.bluetooth.read.BikeFrameC1;
import cn.solvevo.yunbike.hardware.bluetooth.write.BLEDataWriterC1;
import cn.solvevo.yunbike.hardware.bluetooth.write.BLEDataWriterF1;
import cn.solvevo.yunbike.hardware.bluetooth.write.BLEDataWriterX1;
import cn.solvevo.yunbike.hardware.event.BLEBikeDisconnectedEvent;
import cn.solvevo.yunbike.hardware.event.BLEBikeFrameReceivedEvent;
import cn.solvevo.zhixingche.MainApplication;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseActivity;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.dialog.DialogSelectColor;
import cn.solvevo.zhixingche.event.BikeBindImgUpdateEvent;
import cn.solvevo.zhixingche.event.BikeBindNickUpdateEvent;
import cn.solvevo.zhixingche.event.BikeBindSpecUpdateEvent;
import cn.solvevo.zhixingche.event.BikeShareToAllEvenet;
import cn.solvevo.zhixingche.event.BikeSpecSelectEvent;
import cn.solvevo.zhixingche.event.BikeUnbindCompleteEvent;
import cn.solvevo.zhixingche.event.BikeUnbindEvent;
import cn.solvevo.zhixingche.listener.PermissionListener;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.FirmWare;
import cn.solvevo.zhixingche.model.GarageBike;
import cn.solvevo.zhixingche.model.User;
import cn.solvevo.zhixingche.model.Vehicle;
import cn.solvevo.zhixingche.model.VehicleSpec;
import cn.solvevo.zhixingche.model.request.BaseResponse;
import cn.solvevo.zhixingche.model.request.BikeFirmWare;
import cn.solvevo.zhixingche.model.request.PostImageUpload;
import cn.solvevo.zhixingche.utils.L;
import cn.solvevo.zhixingche.utils.StringUtils;
import cn.solvevo.zhixingche.utils.T;
import cn.solvevo.zhixingche.utils.Utils;
import cn.solvevo.zhixingche.view.CustomDialog;
import cn.solvevo.zhixingche.view.ToolBarView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.quintic.libota.bleGlobalVariables;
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

/**
 * Field names must match those written by the view binder, and the view fields are package-private
 * so it can assign them.
 */
public class BikeSettingsActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    ToolBarView toolBarView;
    @Bind(R.id.bike_info_img)
    ImageView bikeInfoImg;
    @Bind(R.id.bike_info_nick)
    TextView bikeInfoNick;
    @Bind(R.id.bike_info_share_card)
    CardView bikeInfoShareCard;
    @Bind(R.id.bike_info_public_switch)
    Switch bikeInfoPublicSwitch;
    @Bind(R.id.bike_info_against_theft_holder)
    LinearLayout bikeInfoAgainstTheft;
    @Bind(R.id.bike_info_against_theft_switch)
    Switch bikeInfoAgainstTheftSwitch;
    @Bind(R.id.bike_info_firmware_upgrade_holder)
    LinearLayout bikeInfoFirmwareUpgrade;
    @Bind(R.id.bike_info_firmware_upgrade)
    TextView bikeInfoFirmwareVersion;
    @Bind(R.id.bike_info_gyro_calibration_holder)
    LinearLayout bikeInfoGyroCalibration;
    @Bind(R.id.bike_info_head_lamp_holder)
    LinearLayout bikeInfoHeadLamp;
    @Bind(R.id.bike_info_breathing_lamp_holder)
    LinearLayout bikeInfoBreathingLamp;
    @Bind(R.id.bike_info_sound_settings_holder)
    LinearLayout bikeInfoSoundSettings;
    @Bind(R.id.bike_info_gear_settings_holder)
    LinearLayout bikeInfoGearSettings;
    @Bind(R.id.bike_info_spec_settings_holder)
    LinearLayout bikeInfoSpecSettings;
    @Bind(R.id.bike_settings_restore_factory_holder)
    CardView bikeSettingsRestoreFactory;
    @Bind(R.id.bike_settings_unbind_holder)
    CardView bikeSettingsUnbind;
    @Bind(R.id.bike_settings_disconnect_holder)
    CardView bikeSettingsDisconnect;
    /**
     * Parsed from the "bike_vehicle" extra. Its bind part carries the owner id and nickname and
     * image, and a null bind means no owner.
     */
    private Vehicle bike;
    /**
     * Only its spec_list is read here, to decide on the spec row and to build the spec dialog.
     */
    private GarageBike garageBike;
    private User user;
    /**
     * Read from Global on each resume and compared with bike by type alone, so any connected bike
     * of the same type counts as this one.
     */
    private Vehicle connectedBike;

    private MaterialDialog dialog;
    private DialogSelectColor dialogSelectColor;
    private File imageFile;
    /**
     * Progress dialog handle shared by the share and unbind flows. Their callbacks and the share
     * event dismiss it, so it must be set before those requests are sent.
     */
    private CustomDialog.Builder builder;
    private VehicleSpec vehicleSpec;
    /**
     * Direction of the last share request: true when sharing was turned on. Responses use it to
     * decide which success text to show or which switch state to restore on failure.
     */
    private boolean isShareToAll;

    /**
     * Firmware version decoded from a bike frame as the first byte divided by ten.
     */
    private float firmwareVersion = 0;
    /**
     * Gate for the firmware row. Set true only when the server returns firmware data, and reset to
     * false whenever a new version frame arrives.
     */
    private boolean isNeedUpdate;
    private FirmWare firmWare;
    /**
     * Server-side name of the uploaded photo, held from the upload response until the bind update
     * response writes it into bike.
     */
    private String bikeImgName;

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_bike_settings;
    }


    /**
     * listsd is created here because isFile adds to it during getpicpath, which runs before each
     * camera capture.
     */
    @Override
    protected void init() {
        Gson gson = new Gson();
        user = Global.getUser();
        listsd = new ArrayList<String>();

        // A parse failure is only printed. If bike ends up null, finish() is requested, but the
        // listener setup below still runs in this call.
        try {
            String intentJson = getIntent().getStringExtra("bike_vehicle");
            bike = gson.fromJson(intentJson, Vehicle.class);
            intentJson = getIntent().getStringExtra("garage_bike");
            garageBike = gson.fromJson(intentJson, GarageBike.class);
            if (bike == null) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listeners are attached in code, not through the binder, so they can be detached and
        // reattached while switch states are synced from bike frames.
        bikeInfoAgainstTheftSwitch.setOnCheckedChangeListener(againstTheftSwitchChangeListener);
        bikeInfoPublicSwitch.setOnCheckedChangeListener(bikePublicSwitchChangeListener);
    }

    /**
     * When a same-type bike is connected, this asks it for status and version. The replies arrive
     * later as BLEBikeFrameReceivedEvent. updateUI runs at once with the current state and does
     * not wait for them.
     */
    @Override
    protected void onResume() {
        super.onResume();
        connectedBike = Global.getBike();

        if (connectedBike != null && connectedBike.type == bike.type) {//车辆已经连接
            if (bike.type == 1) {
                BLEDataWriterX1.bluetoothWriteForAskAlarmStatus();
                BLEDataWriterX1.bluetoothWriteForAskVersion();
            } else if (bike.type == 2 || bike.type == 3) {
                BLEDataWriterC1.bluetoothAskForVersion();
            } else if (bike.type == 4) {
                BLEDataWriterF1.bluetoothAskForVersion();
            }
        }

        updateUI();
    }


    /**
     * Hides every optional row first and then shows rows again by ownership, connection and spec
     * count. Repeated calls after any state change therefore leave no row visible from an earlier
     * state.
     */
    public void updateUI() {
        bikeInfoAgainstTheft.setVisibility(View.GONE);
        bikeInfoFirmwareUpgrade.setVisibility(View.GONE);
        bikeInfoGyroCalibration.setVisibility(View.GONE);
        bikeInfoSpecSettings.setVisibility(View.GONE);
        bikeInfoHeadLamp.setVisibility(View.GONE);
        bikeInfoBreathingLamp.setVisibility(View.GONE);
        bikeInfoSoundSettings.setVisibility(View.GONE);
        bikeInfoGearSettings.setVisibility(View.GONE);
        bikeSettingsRestoreFactory.setVisibility(View.GONE);
        bikeInfoShareCard.setVisibility(View.GONE);
        bikeSettingsDisconnect.setVisibility(View.GONE);
        bikeSettingsUnbind.setVisibility(View.GONE);
        // Without bind data the nickname is blanked and the image reset to the placeholder; with
        // data but an empty img, the image view is left as it is.
        if (bike.bind != null && bike.bind.data != null) {
            bikeInfoNick.setText(bike.bind.data.nickname);
            if (!StringUtils.isNullOrEmpty(bike.bind.data.img)) {
                Picasso.with(this)
                        .load(Utils.getImageUrl(bike.bind.data.img))
                        .placeholder(R.drawable.placeholder_black)
                        .into(bikeInfoImg);
            }
        } else {
            bikeInfoNick.setText("");
            bikeInfoImg.setImageResource(R.drawable.placeholder_black);
        }

        // Matching the switch to bike.share_to_all means the public switch listener, if setChecked
        // triggers it, sees no change between the switch and bike.share_to_all, so no dialog or
        // request follows.
        if (bike.bind != null && bike.bind.user_id == user.id) {//是拥有者
            bikeSettingsUnbind.setVisibility(View.VISIBLE);
            bikeInfoShareCard.setVisibility(View.VISIBLE);
            if (bike.share_to_all) {
                bikeInfoPublicSwitch.setChecked(true);
            } else {
                bikeInfoPublicSwitch.setChecked(false);
            }
        }

        // Restore and disconnect are shown for every connected type; the remaining rows depend on
        // bike.type. A type outside 1 to 4 gets only those two.
        if (connectedBike != null && connectedBike.type == bike.type) {//连接车辆与绑定车辆相同
            bikeSettingsRestoreFactory.setVisibility(View.VISIBLE);
            bikeSettingsDisconnect.setVisibility(View.VISIBLE);

            if (bike.type == 1) {//云巴X1
                bikeInfoBreathingLamp.setVisibility(View.VISIBLE);
                bikeInfoSoundSettings.setVisibility(View.VISIBLE);
                bikeInfoAgainstTheft.setVisibility(View.VISIBLE);
                bikeInfoFirmwareUpgrade.setVisibility(View.VISIBLE);
            } else if (bike.type == 2 || bike.type == 3) {//云巴C1S
                bikeInfoHeadLamp.setVisibility(View.VISIBLE);
                bikeInfoGyroCalibration.setVisibility(View.VISIBLE);
                bikeInfoFirmwareUpgrade.setVisibility(View.VISIBLE);

            } else if (bike.type == 4) {//云巴F1
                bikeInfoFirmwareUpgrade.setVisibility(View.VISIBLE);
                bikeInfoGearSettings.setVisibility(View.VISIBLE);
            }
        }

        // The spec row needs more than one spec to choose from; with a list of size 1 it stays
        // hidden.
        if (garageBike != null && garageBike.spec_list != null && garageBike.spec_list.size() > 1) {
            bikeInfoSpecSettings.setVisibility(View.VISIBLE);
        }
    }

    /**
     * These actions need no ownership. They open per-type setting screens, the spec dialog, or
     * drop the Bluetooth link.
     */
    @OnClick({R.id.bike_info_head_lamp_holder, R.id.bike_info_breathing_lamp_holder, R.id.bike_info_sound_settings_holder, R.id.bike_info_spec_settings_holder, R.id.bike_info_gear_settings_holder, R.id.bike_settings_disconnect_holder})
    void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.bike_info_head_lamp_holder://C1车灯设置
                intent = new Intent(context, BikeLightSettingsC1Activity.class);
                startActivity(intent);
                break;

            case R.id.bike_info_breathing_lamp_holder://X1呼吸灯设置
                intent = new Intent(context, BikeLightSettingsX1Activity.class);
                startActivity(intent);
                break;

            case R.id.bike_info_sound_settings_holder://X1声音设置
                intent = new Intent(context, BikeSoundSettingsX1Activity.class);
                startActivity(intent);
                break;

            case R.id.bike_info_gear_settings_holder://F1变速设置
                intent = new Intent(context, BikeGearSettingsF1Activity.class);
                startActivity(intent);
                break;

            case R.id.bike_info_spec_settings_holder://车辆配置设置
                // The dialog is built once with the garageBike present at that moment and reused
                // on later clicks.
                if (dialogSelectColor == null) {
                    dialogSelectColor = new DialogSelectColor(context, garageBike, R.layout.dialog_select_color);
                }
                dialogSelectColor.showDialog();
                break;

            case R.id.bike_settings_disconnect_holder://断开连接
                // Once a BLEBikeDisconnectedEvent arrives, connectedBike is cleared and the device
                // rows are hidden.
                BLEConnector.getInstance().disconnect();
                break;
        }
    }

    @OnClick({R.id.bike_info_img_holder, R.id.bike_info_nick_holder, R.id.bike_info_share_holder,
            R.id.bike_info_gyro_calibration_holder,
            R.id.bike_settings_restore_factory_holder, R.id.bike_settings_unbind_holder, R.id.bike_info_firmware_upgrade_holder})
    void onAuthClick(View view) {

        if (bike.bind == null || (bike != null && bike.bind.user_id != user.id)) {//不是拥有者
            T.showShort(context, R.string.tip_owner_rights);
            return;
        }

        Intent intent;
        switch (view.getId()) {
            case R.id.bike_info_img_holder://头像修改
                // Two-choice photo dialog. Each choice dismisses it and then asks for a
                // permission. Picking continues through Crop.pickImage into onActivityResult with
                // Crop.REQUEST_PICK; the camera choice continues through clickToTakePhoto with
                // request code 1001.
                View dialogView = getLayoutInflater().inflate(R.layout.view_dilaog_avatar, null);
                dialogView.findViewById(R.id.view_dialog_avatar_choose_pic_text).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        doAfterPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.permission_sdcard, new PermissionListener() {
                            @Override
                            public void doAfterGrand(String permission) {
                                Crop.pickImage(BikeSettingsActivity.this);
                            }
                        });
                    }
                });

                dialogView.findViewById(R.id.view_dialog_avatar_take_photo_text).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        doAfterPermission(context, Manifest.permission.CAMERA, R.string.permission_camera, new PermissionListener() {
                            @Override
                            public void doAfterGrand(String permission) {
                                clickToTakePhoto();
                            }
                        });
                    }
                });
                // A new dialog replaces the field on each click, and the choice handlers dismiss
                // whichever dialog the field holds when they run.
                dialog = new MaterialDialog.Builder(this)
                        .customView(dialogView, false)
                        .cancelable(true)
                        .build();
                dialog.show();
                break;

            case R.id.bike_info_nick_holder:
                intent = new Intent(context, BikeNickChangedActivity.class);
                intent.putExtra("bike_vehicle", bike);
                startActivity(intent);
                break;

            case R.id.bike_info_gyro_calibration_holder://陀螺仪校准
                // Calibration needs a live Bluetooth connection, checked at click time rather than
                // from connectedBike.
                if (BLEConnector.getInstance().isYunbikeConnected()) {
                    intent = new Intent(context, BikeGyroCalibrationActivity.class);
                    startActivity(intent);
                } else {
                    T.showShort(context, R.string.tip_bike_connect);
                }
                break;

            case R.id.bike_info_share_holder:
                intent = new Intent(context, BikeKeyShareActivity.class);
                startActivity(intent);
                break;

            case R.id.bike_settings_restore_factory_holder://恢复出厂设置
                if (BLEConnector.getInstance().isYunbikeConnected()) {
                    // Type 1 uses the X1 writer, and every other type uses the C1 writer. Success
                    // is reported by a frame with function "15", whose handler disconnects the
                    // bike.
                    if (bike.type == 1) {
                        BLEDataWriterX1.bluetoothWriteForRestoreSettings();
                    } else {
                        BLEDataWriterC1.bluetoothWriteForRestoreSettings();
                    }
                } else {
                    T.showShort(context, R.string.tip_bike_connect);
                }
                break;

            case R.id.bike_settings_unbind_holder:
                // The returned builder is dismissed in BikeUnbindCallback.onFinish, which runs
                // however the request ends.
                builder = showProgressDialog(getString(R.string.tip_vehicle_unbinding));
                RequestManager.getInstance().bikeUnBind(activityName, bike.vehicle_id, new BikeUnbindCallback());
                break;


            case R.id.bike_info_firmware_upgrade_holder:
                // Does nothing until the server has reported newer firmware. A missing GATT also
                // returns silently with no message.
                if (isNeedUpdate) {
                    BluetoothGatt bluetoothGatt = BLEConnector.getInstance().getTargetBluetoothGatt();
                    if (bluetoothGatt == null) {
                        return;
                    }

                    // The update screen depends on whether the connected bike's GATT exposes the
                    // Quintic OTA service. Both screens get the same version string and firmware
                    // JSON.
                    if (bluetoothGatt.getService(bleGlobalVariables.UUID_QUINTIC_OTA_SERVICE) != null){
                        intent = new Intent(context, BikeOtaUpdateActivity.class);
                        // String.valueOf on the float gives, for example, "3.1" for a version byte
                        // of 31.
                        intent.putExtra("bike_firmware_version", String.valueOf(firmwareVersion));
                        intent.putExtra("bike_firmware", Utils.jsonEncode(firmWare, FirmWare.class));
                        startActivity(intent);
                    } else {
                        intent = new Intent(context, BikeFirmWareUpdateActivity.class);
                        intent.putExtra("bike_firmware_version", String.valueOf(firmwareVersion));
                        intent.putExtra("bike_firmware", Utils.jsonEncode(firmWare, FirmWare.class));
                        startActivity(intent);
                    }
                }

                break;

        }
    }

    /**
     * Always sends X1 alarm commands. The C1 frame handler detaches this listener while it syncs
     * the switch from a status frame, so that sync sends no command.
     */
    Switch.OnCheckedChangeListener againstTheftSwitchChangeListener = new Switch.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(Switch view, boolean checked) {
            if (checked) {
                BLEDataWriterX1.bluetoothWriteForOpenAlarm();
            } else {
                BLEDataWriterX1.bluetoothWriteForCloseAlarm();
            }
        }
    };

    /**
     * Turning sharing on needs confirmation, and turning it off sends "0" at once. Both branches
     * compare with bike.share_to_all, so a switch reset to the current state sends no request.
     */
    Switch.OnCheckedChangeListener bikePublicSwitchChangeListener = new Switch.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(Switch view, boolean checked) {
            if (checked) {
                if (!bike.share_to_all) {
                    new CustomDialog.Builder(context)
                            .title(R.string.warn)
                            .content(R.string.warn_vehicle_share)
                            .positiveText(R.string.confirm)
                            .negativeText(R.string.cancel)
                            .positiveColorRes(R.color.red)
                            .cancelable(false)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    super.onPositive(dialog);
                                    // Set before the request so the response knows which direction
                                    // it confirms.
                                    isShareToAll = true;
                                    builder = showProgressDialog(getString(R.string.tip_vehicle_sharing));
                                    RequestManager.getInstance().bikeShareToAll(activityName, bike.vehicle_id, "1", new BikeShareToAllCallback());
                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    super.onNegative(dialog);
                                    // Setting the switch back to false re-enters this listener
                                    // with unchecked. Since bike.share_to_all is still false
                                    // there, nothing is sent.
                                    bikeInfoPublicSwitch.setChecked(false);
                                }
                            })
                            .show();
                }
            } else {
                if (bike.share_to_all) {
                    isShareToAll = false;
                    builder = showProgressDialog(getString(R.string.tip_vehicle_share_cancling));
                    RequestManager.getInstance().bikeShareToAll(activityName, bike.vehicle_id, "0", new BikeShareToAllCallback());
                }
            }
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.i("zhixingche", "pick return");
        // Request code 1001 must match the one passed in clickToTakePhoto. The photo is cropped
        // from imageFile into the same "cropped" cache file that beginCrop targets and handleCrop
        // reads.
        if (requestCode == 1001) {//拍照
            if (imageFile.exists()) {
                Uri source = Uri.fromFile(imageFile);
                Uri destination = Uri.fromFile(new File(getExternalCacheDir(), "cropped"));
                Crop.of(source, destination).asSquare().start(this);

            }
        } else if (requestCode == Crop.REQUEST_PICK) {//Crop.pickImage(this)点这个进来
            // A cancelled pick returns without cropping.
            if (resultCode == RESULT_OK) {
                beginCrop(data.getData());
            }
        } else if (requestCode == Crop.REQUEST_CROP) {//Crop.of完成后回来
            handleCrop(resultCode, data);
        }
    }

    private void beginCrop(Uri source) {
        Uri destination = Uri.fromFile(new File(getExternalCacheDir(), "cropped"));
        Crop.of(source, destination).asSquare().start(this);
    }

    /**
     * Decodes the cropped file, scales it to 1000 pixels wide, encodes it as PNG and uploads it.
     * UploadImageCallback then stores the returned name on the bike binding.
     */
    private void handleCrop(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            try {
                File file = new File(getExternalCacheDir(), "cropped");
                if (file.exists()) {
                    FileInputStream fis = new FileInputStream(file);
                    Bitmap thePic;
                    try {
                        thePic = BitmapFactory.decodeStream(fis);
                    } finally {
                        fis.close();
                    }
                    // Height keeps the aspect ratio: an 800 by 600 crop gives 1000 by 750, and a
                    // 500 by 1000 crop gives 1000 by 2000, so narrow images are scaled up.
                    Bitmap bitmap = Bitmap.createScaledBitmap(thePic, 1000, (int) (1000 * (double) thePic.getHeight() / thePic.getWidth()), true);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value 80 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 80, baos);
                    byte[] bytes = baos.toByteArray();
                    // This dialog is closed by the upload callback on failure or error. On success
                    // it stays open until BikeBindImgUpdateCallback.onFinish.
                    showProgressDialog(R.string.tip_data_uploading);
                    RequestManager.getInstance().uploadFile(bytes, "image/png", "bikePhoto.png", new UploadImageCallback());//upload the pic to the web server
                } else {
                    L.e("zhixingche", "the file is not exists");
                }

            } catch (Exception e) {
                e.printStackTrace();
                T.showShort(context, R.string.tip_image_clip_failed);
            }
        } else if (resultCode == 404) {
            T.showShort(context, R.string.tip_image_clip_failed);
        }
    }


    /**
     * Builds a timestamped .jpg path under MainApplication.DIR_PHOTO and creates its folders. The
     * path is kept in imageFile so onActivityResult can find the photo after the camera returns
     * with request code 1001.
     */
    private void clickToTakePhoto() {
        String DirPath = "";
        getpicpath(DirPath = MainApplication.DIR_PHOTO);//可以得到listsd的路径


        DateFormat df = new DateFormat();


        String name = df.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        String Path = DirPath + "/" + name;
        imageFile = new File(Path);
        if (!imageFile.exists()) {
            File vDirPath = imageFile.getParentFile();
            vDirPath.mkdirs();
        }
        Uri uri = Uri.fromFile(imageFile);
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

        // The camera app writes the full image to this file URI instead of returning a thumbnail
        // in the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);/*根据用户意图，选择拍照工具*/
        startActivityForResult(intent, 1001);
    }

    private List<String> listsd;

    /**
     * Scans only the direct children of path. A missing folder or one that is not a directory
     * makes listFiles return null, and nothing is added.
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
     * Adds the path to listsd when the extension after the last dot is jpg, jpeg, bmp, png or gif
     * in any case; for example "a.JPG" gives "JPG", which lowercases to a match. A name with no
     * dot, or only a leading dot, keeps ".jpg", which never matches.
     */
    public void isFile(File file) {
        String Lujin = file.getPath();
        L.i("dd", "isfile==" + Lujin);
        String text = file.getName();
        int i = text.lastIndexOf(".");
        String geshi = ".jpg";
        if (i > 0) {
            geshi = text.substring(i + 1, text.length());
        }
        if (geshi.toLowerCase().equals("jpg") || geshi.toLowerCase().equals("jpeg") || geshi.toLowerCase().equals("bmp") || geshi.toLowerCase().equals("png") || geshi.toLowerCase().equals("gif")) {
            listsd.add(file.getPath());
        }
    }

    /**
     * Acts only while the inherited runActivityTasksFist flag is true. The chosen spec is passed
     * to the callback so it can post it once the server answers.
     */
    public void onEventMainThread(BikeSpecSelectEvent event) {
        if (runActivityTasksFist) {
            vehicleSpec = event.vehicleSpec;
            showProgressDialog(R.string.tip_vehicle_spec_setting);
            RequestManager.getInstance().updateBikeBindSpec(activityName, bike.vehicle_id, vehicleSpec.id, new BikeBindSpecUpdateCallback(vehicleSpec));
        }
    }

    /**
     * Handles the same server result as BikeShareToAllCallback: on code 0 it commits the new
     * state, and otherwise it flips the switch back. A null response gets an empty error text.
     */
    public void onEventMainThread(BikeShareToAllEvenet event) {
        BaseResponse baseResponse = (BaseResponse) event.eventModel;
        if (baseResponse != null && baseResponse.code == 0) {
            if (isShareToAll) {
                bike.share_to_all = true;
                T.showShort(context, R.string.tip_vehicle_share_success);
            } else {
                bike.share_to_all = false;
                T.showShort(context, R.string.tip_vehicle_share_cancle_success);
            }

            // The globally cached bike is replaced only when the connected bike has the same type,
            // so its share flag stays in step.
            if (connectedBike != null && connectedBike.type == bike.type) {
                Global.setBike(bike);
            }
        } else {
            String error = baseResponse != null ? Utils.getErrorString(baseResponse.code) : "";
            if (isShareToAll) {
                bikeInfoPublicSwitch.setChecked(false);
                T.showShort(context, getString(R.string.tip_vehicle_share_failed) + "," + error);
            } else {
                bikeInfoPublicSwitch.setChecked(true);
                T.showShort(context, getString(R.string.tip_vehicle_share_cancle_failed) + "," + error);
            }
        }
        builder.dismiss();
    }

    /**
     * Copies the new nickname only when this bike already has bind data; otherwise updateUI just
     * redraws what is there.
     */
    public void onEventMainThread(BikeBindNickUpdateEvent event) {
        Vehicle nibike = event.bike;
        if (bike.bind != null && bike.bind.data != null) {
            bike.bind.data.nickname = nibike.bind.data.nickname;
        }
        updateUI();
    }

    /**
     * Clearing connectedBike makes updateUI hide the restore, disconnect and per-type device rows.
     */
    public void onEventMainThread(BLEBikeDisconnectedEvent event) {
        connectedBike = null;
        updateUI();
    }

    /**
     * Dispatches first on bike.type and then on the frame's function code, so the same code can
     * mean different things per type, as "04" does for types 2 to 4.
     */
    public void onEventMainThread(BLEBikeFrameReceivedEvent event) {
        BikeFrame bikeFrame = event.getBikeFrame();
        String function = bikeFrame.getFunctionPart();
        String frameData = bikeFrame.getDataPart();

        if (bike.type == 1) {

            if (function.equals("1A")) {
                // Only the last binary digit of the data sets the anti-theft switch. In this
                // branch the listener stays attached.
                frameData = Utils.hexStringToBinary(frameData);
                if (frameData.substring(frameData.length() - 1, frameData.length()).equals("1")) {
                    bikeInfoAgainstTheftSwitch.setChecked(true);
                } else {
                    bikeInfoAgainstTheftSwitch.setChecked(false);
                }

            } else if (function.equals("15")) {
                T.showShort(context, R.string.tip_vehicle_restore_factory_success);
                BLEConnector.getInstance().disconnect();
            } else if (function.equals("16")) { //固件版本

                // The first two hex characters give the version byte. For example, "1F" is 31,
                // which becomes 3.1.
                int version = Integer.parseInt(frameData.substring(0, 2), 16);
                firmwareVersion = version / 10.0f;

                // Shows "no update" until the server reply arrives, and clears the gate so a stale
                // update offer cannot be clicked.
                isNeedUpdate = false;
                bikeInfoFirmwareVersion.setText(getString(R.string.vehicle_fireware_vession) + firmwareVersion + "," + getString(R.string.vehicle_fireware_no_update));
                RequestManager.getInstance().bikeFirmWareUpdate(activityName, bike.type, String.valueOf(firmwareVersion), 0, new BikeFirmWareCallback());
            }

        } else if (bike.type == 2 || bike.type == 3) {
            if (function.equals("05")) {
                // The frame is reparsed as a C1 frame to read the status field. The listener is
                // detached around setChecked so syncing the switch sends no alarm command.
                BikeFrame bikeFrameC1 = new BikeFrameC1(bikeFrame.getFrameString());
                if (bikeFrameC1.getBikeBasicData() != null) {
                    String statusData = bikeFrameC1.getBikeBasicData().getStatus();
                    bikeInfoAgainstTheftSwitch.setOnCheckedChangeListener(null);
                    if (statusData.substring(statusData.length() - 1, statusData.length()).equals("1")) {
                        bikeInfoAgainstTheftSwitch.setChecked(true);
                    } else {
                        bikeInfoAgainstTheftSwitch.setChecked(false);
                    }
                    bikeInfoAgainstTheftSwitch.setOnCheckedChangeListener(againstTheftSwitchChangeListener);
                }

            } else if (function.equals("15")) {
                T.showShort(context, R.string.tip_vehicle_restore_factory_success);
                BLEConnector.getInstance().disconnect();
            } else if (function.equals("04")) {

                int version = Integer.parseInt(frameData.substring(0, 2), 16);
                firmwareVersion = version / 10.0f;

                isNeedUpdate = false;
                bikeInfoFirmwareVersion.setText(getString(R.string.vehicle_fireware_vession) + firmwareVersion + "," + getString(R.string.vehicle_fireware_no_update));
                RequestManager.getInstance().bikeFirmWareUpdate(activityName, bike.type, String.valueOf(firmwareVersion), 0, new BikeFirmWareCallback());
            }

        } else if (bike.type == 4) {
            if (function.equals("04")) {

                int version = Integer.parseInt(frameData.substring(0, 2), 16);
                firmwareVersion = version / 10.0f;

                isNeedUpdate = false;
                bikeInfoFirmwareVersion.setText(getString(R.string.vehicle_fireware_vession) + firmwareVersion + "," + getString(R.string.vehicle_fireware_no_update));
                RequestManager.getInstance().bikeFirmWareUpdate(activityName, bike.type, String.valueOf(firmwareVersion), 0, new BikeFirmWareCallback());
            }
        }
    }

    /**
     * On success it keeps the returned name and chains the bind update request. onFinish is empty,
     * so the progress dialog stays open across both requests.
     */
    private class UploadImageCallback extends OnRequestCallback<PostImageUpload> {
        @Override
        public void onFailed(Request request, int code, String message) {
            T.showShort(context, R.string.tip_vehicle_image_upload_failed);
            dissProgressDialog();
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
            dissProgressDialog();
        }

        @Override
        public void onResponse(PostImageUpload response) {
            // A response arriving after the activity is destroyed is dropped before any UI or
            // follow-up request.
            if (isAcitivityDestoryed) {
                return;
            }
            if (response != null) {
                T.showShort(context, R.string.tip_vehicle_image_saving);
                bikeImgName = response.name;
                RequestManager.getInstance().updateBikeBindImg(activityName, bike.vehicle_id, response.name, new BikeBindImgUpdateCallback());//将图片的url上传到服务器
            }
        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * Writes the new image name into bike, tells other screens through BikeBindImgUpdateEvent, and
     * reloads the image view. onFinish closes the upload progress dialog.
     */
    private class BikeBindImgUpdateCallback extends OnRequestCallback<BaseResponse> {
        @Override
        public void onFailed(Request request, int code, String message) {
            T.showShort(context, R.string.tip_vehicle_image_update_failed);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onResponse(BaseResponse response) {
            if (response != null) {
                // bind itself is non-null here because onAuthClick allowed the photo flow only for
                // an owner. Only the data part may be missing and needs creating.
                if (bike.bind.data == null) {
                    bike.bind.data = new Vehicle().new Bind().new Data();
                }
                bike.bind.data.img = bikeImgName;
                EventBus.getDefault().post(new BikeBindImgUpdateEvent(bike));
                Picasso.with(context)
                        .load(Utils.getImageUrl(bike.bind.data.img))
                        .placeholder(R.drawable.placeholder_black)
                        .into(bikeInfoImg);
                T.showShort(context, R.string.tip_vehicle_image_update_success);
            }
        }

        @Override
        public void onFinish() {
            dissProgressDialog();
        }
    }


    /**
     * The posted event carries the spec chosen when the request started, not one read back from
     * the server.
     */
    private class BikeBindSpecUpdateCallback extends OnRequestCallback<BaseResponse> {
        VehicleSpec vehicleSpec;

        public BikeBindSpecUpdateCallback(VehicleSpec vehicleSpec) {
            this.vehicleSpec = vehicleSpec;
        }

        @Override
        public void onFailed(Request request, int code, String message) {
            T.showShort(context, R.string.tip_vehicle_spec_set_failed);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onResponse(BaseResponse response) {
            // Posted for any response, including null, before the null check that guards the
            // success tip.
            EventBus.getDefault().post(new BikeBindSpecUpdateEvent(vehicleSpec));
            if (response != null) {
                T.showShort(context, R.string.tip_vehicle_spec_set_success);
            }
        }

        @Override
        public void onFinish() {
            dissProgressDialog();
        }
    }


    /**
     * The server answer decides between "update available" and "no update". A non-null data part
     * enables the firmware row and shows the offered version in blue.
     */
    private class BikeFirmWareCallback extends OnRequestCallback<BikeFirmWare> {

        @Override
        public void onFailed(Request request, int code, String message) {
            T.showShort(context, message);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onResponse(BikeFirmWare response) {
            // A response arriving after the activity is destroyed is dropped, so no text is set on
            // its views.
            if (isAcitivityDestoryed) {
                return;
            }
            if (response != null) {
                firmWare = response.data;
                if (firmWare != null) {
                    isNeedUpdate = true;
                    bikeInfoFirmwareVersion.setText(getString(R.string.vehicle_fireware_vession) + firmwareVersion + "," + getString(R.string.vehicle_fireware_update_please) + firmWare.version);
                    bikeInfoFirmwareVersion.setTextColor(getResources().getColor(R.color.sky_blue));
                } else {
                    // The same text as the frame handler sets, but in gray, for the case where the
                    // server offers no firmware.
                    isNeedUpdate = false;
                    bikeInfoFirmwareVersion.setText(getString(R.string.vehicle_fireware_vession) + firmwareVersion + "," + getString(R.string.vehicle_fireware_no_update));
                    bikeInfoFirmwareVersion.setTextColor(getResources().getColor(R.color.gray));
                }
            }

        }

        @Override
        public void onFinish() {

        }

    }


    /**
     * Failure or error flips the switch back to its state before the request, and success commits
     * the direction stored in isShareToAll to bike.
     */
    private class BikeShareToAllCallback extends OnRequestCallback<BaseResponse> {

        @Override
        public void onFailed(Request request, int code, String message) {
            if (isShareToAll) {
                bikeInfoPublicSwitch.setChecked(false);
                T.showShort(context, getString(R.string.tip_vehicle_share_failed) + "," + message);
            } else {
                bikeInfoPublicSwitch.setChecked(true);
                T.showShort(context, getString(R.string.tip_vehicle_share_cancle_failed) + "," + message);
            }
        }

        @Override
        public void onError(Request request, Exception e) {
            if (isShareToAll) {
                bikeInfoPublicSwitch.setChecked(false);
                T.showShort(context, getString(R.string.tip_vehicle_share_failed) + "," + e.getMessage());
            } else {
                bikeInfoPublicSwitch.setChecked(true);
                T.showShort(context, getString(R.string.tip_vehicle_share_cancle_failed) + "," + e.getMessage());
            }
        }

        @Override
        public void onResponse(BaseResponse response) {
            if (response != null) {
                if (isShareToAll) {
                    bike.share_to_all = true;
                    T.showShort(context, R.string.tip_vehicle_share_success);
                } else {
                    bike.share_to_all = false;
                    T.showShort(context, R.string.tip_vehicle_share_cancle_success);
                }

                if (connectedBike != null && connectedBike.type == bike.type) {
                    Global.setBike(bike);
                }
            }
        }

        @Override
        public void onFinish() {
            // Closes the progress dialog that the switch listener stored in builder, on every
            // outcome.
            builder.dismiss();
        }
    }

    /**
     * BikeUnbindEvent is posted with the raw response, even a null one. Only a non-null response
     * clears the binding.
     */
    private class BikeUnbindCallback extends OnRequestCallback<BaseResponse> {
        @Override
        public void onFailed(Request request, int code, String message) {
            T.showShort(context, getString(R.string.tip_vehicle_unbind_failed) + message);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onResponse(BaseResponse response) {
            EventBus.getDefault().post(new BikeUnbindEvent(response));
            if (response != null) {
                // With no bind left, the owner check fails. updateUI then hides the unbind and
                // share rows, and later owner actions are refused.
                bike.bind = null;
                bike.share = null;
                bike.share_to_all = true;

                if (connectedBike != null && connectedBike.type == bike.type) {
                    Global.setBike(bike);
                }
                updateUI();

                // Carries only the type, so listeners can match the unbound bike against their own
                // by type.
                EventBus.getDefault().post(new BikeUnbindCompleteEvent(bike.type));
                T.showShort(context, R.string.tip_vehicle_unbind_success);
            }
        }

        @Override
        public void onFinish() {
            // Closes the unbinding progress dialog stored in builder, whether the request
            // succeeded or not.
            builder.dismiss();
        }
    }


}
