/*
 * Hosts the bike tab: one container swaps between child screens (pager list, info, main, operate),
 * and the toolbar buttons' visibility is switched to match whichever is shown. The field
 * currentFragment records the shown screen as a class name; the click handler, the
 * onEventMainThread handlers and updateUI read and change it, and onResume re-applies it through
 * updateUI. Bluetooth events keep connectedBike in step with the bike stored in Global. For type 4
 * bikes, connecting syncs time and requests offline data. Records then collect in offLineF1List
 * until the last index arrives, are uploaded, and on success a completion command goes back to the
 * bike. manager is assigned in init(), and every handler that opens a transaction depends on it.
 */
package cn.solvevo.zhixingche.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.yunbike.hardware.bluetooth.connect.BLEConnector;
import cn.solvevo.yunbike.hardware.bluetooth.read.BikeFrame;
import cn.solvevo.yunbike.hardware.bluetooth.read.BikeOfflineDataF1;
import cn.solvevo.yunbike.hardware.bluetooth.write.BLEDataWriterF1;
import cn.solvevo.yunbike.hardware.event.BLEBikeConnectedEvent;
import cn.solvevo.yunbike.hardware.event.BLEBikeDisconnectedEvent;
import cn.solvevo.yunbike.hardware.event.BLEBikeFrameReceivedEvent;
import cn.solvevo.yunbike.hardware.event.BLEBikeOfflineDataEvent;
import cn.solvevo.yunbike.hardware.event.BLEBikePowerStatusEvent;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.bike.BikeCollegeActivity;
import cn.solvevo.zhixingche.activity.bike.BikeSettingsActivity;
import cn.solvevo.zhixingche.activity.bike.BluetoothDeviceListActivity;
import cn.solvevo.zhixingche.activity.login.AccountLoginActivity;
import cn.solvevo.zhixingche.activity.social.TopicSelectRouteActivity;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.event.BikeBindEvent;
import cn.solvevo.zhixingche.event.BikeBindSpecUpdateEvent;
import cn.solvevo.zhixingche.event.BikeToBindEvent;
import cn.solvevo.zhixingche.event.BikeToInfoEvent;
import cn.solvevo.zhixingche.event.BikeToOperateEvent;
import cn.solvevo.zhixingche.event.BikeUnbindCompleteEvent;
import cn.solvevo.zhixingche.event.LogoutEvent;
import cn.solvevo.zhixingche.event.OnKeyDownEvent;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.BikeOfflineF1;
import cn.solvevo.zhixingche.model.GarageBike;
import cn.solvevo.zhixingche.model.User;
import cn.solvevo.zhixingche.model.Vehicle;
import cn.solvevo.zhixingche.model.request.BaseResponse;
import cn.solvevo.zhixingche.utils.L;
import cn.solvevo.zhixingche.utils.T;
import cn.solvevo.zhixingche.utils.Utils;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BikeFragment extends BaseFragment {

    /**
     * Reloaded from Global on each resume and cleared on logout; the disconnect handler compares
     * its id with the bike's bound user.
     */
    private User user;
    /**
     * Set from Global on connect, unbind and disconnect; its type selects the type 4 paths for
     * time sync, offline data and frame handling.
     */
    private Vehicle connectedBike;
    /**
     * Holds a child class name and is always compared by == against getName() results, never with
     * equals.
     */
    private String currentFragment;
    private GarageBike garageBike;

    /**
     * pagerFragment, infoFragment and mainFragment are created on first use and reused;
     * operateFragment is created anew each time the operate screen is entered.
     */
    private BikePagerFragment pagerFragment;
    private BikeInfoFragment infoFragment;
    private BikeMainFragment mainFragment;
    private BikeOperateFragment operateFragment;

    @Bind(R.id.toolbar_title)
    TextView toolBarTitle;

    @Bind(R.id.toolbar_btn_back)
    ImageView bikeBackBtn;

    @Bind(R.id.toolbar_btn_record)
    ImageView messageRemindBtn;

    @Bind(R.id.toolbar_btn_settings)
    ImageView bikeSetttingsBtn;

    @Bind(R.id.toolbar_btn_college)
    ImageView bikeCollegeBtn;

    /**
     * Shared transaction field that updateUI and several handlers overwrite; some branches shadow
     * it with a local of the same name.
     */
    FragmentTransaction ft;

    FragmentManager manager;

    @OnClick({R.id.toolbar_btn_back,R.id.toolbar_btn_record,R.id.toolbar_btn_settings,R.id.toolbar_btn_college})
    void onClick(View view){
        Intent intent;
        switch (view.getId()){
            case R.id.toolbar_btn_back:
                // Returns the container to the pager list, building it on first use, and restores
                // the list title and list-state toolbar buttons.
                FragmentTransaction ft = manager.beginTransaction();
                if (pagerFragment == null){
                    pagerFragment = new BikePagerFragment();
                }

                ft.replace(R.id.bike_container,pagerFragment);
                ft.commit();
                currentFragment = BikeListFragment.class.getName();

                toolBarTitle.setText(R.string.tab_item_bike);
                bikeBackBtn.setVisibility(View.GONE);
                bikeSetttingsBtn.setVisibility(View.GONE);
                messageRemindBtn.setVisibility(View.VISIBLE);
                bikeCollegeBtn.setVisibility(View.VISIBLE);
                break;

            case R.id.toolbar_btn_record:
                // Logged-in users go to route selection; anyone else is sent to the login screen
                // first.
                if (Global.isLogin()){
                    intent = new Intent(context, TopicSelectRouteActivity.class);
                    context.startActivity(intent);
                }else{
                    intent = new Intent(context, AccountLoginActivity.class);
                    context.startActivity(intent);
                }
                break;

            case R.id.toolbar_btn_settings:
                // Only acts when an operate screen exists and has a current bike; both the vehicle
                // and its garage bike are passed as JSON under "bike_vehicle" and "garage_bike".
                if (operateFragment != null){
                    Vehicle bike = operateFragment.getCurrentBike();
                    GarageBike garageBike = operateFragment.getGarageBike();
                    if (bike != null){
                        Gson gson = new Gson();
                        intent = new Intent(context,BikeSettingsActivity.class);
                        intent.putExtra("bike_vehicle", gson.toJson(bike,Vehicle.class));
                        intent.putExtra("garage_bike", gson.toJson(garageBike,GarageBike.class));
                        context.startActivity(intent);
                    }
                }
                break;

            case R.id.toolbar_btn_college:
                // Needs at least one garage bike in the pager; the list goes as JSON and the
                // pager's visible page index as "position", so the college screen can open on the
                // same bike.
                if (pagerFragment != null) {
                    Gson gson = new Gson();
                    List<GarageBike> garageBikes = pagerFragment.getGarageBikeList();
                    if (garageBikes != null && garageBikes.size() > 0) {
                        Intent intent1 = new Intent(getActivity(), BikeCollegeActivity.class);
                        intent1.putExtra("garage_bike_list",gson.toJson(garageBikes));
                        if (pagerFragment != null) {
                            int index = pagerFragment.getCurrentPagerIndex();
                            intent1.putExtra("position",index);
                        }
                        startActivity(intent1);
                    }
                }
                break;
        }
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.fragment_bike;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void init() {
        // Uses the child fragment manager so the swapped screens live inside this fragment; the
        // tab starts on the pager screen.
        manager = getChildFragmentManager();
        currentFragment = BikePagerFragment.class.getName();

        bikeBackBtn.setVisibility(View.GONE);
        messageRemindBtn.setVisibility(View.VISIBLE);
        bikeSetttingsBtn.setVisibility(View.GONE);
        bikeCollegeBtn.setVisibility(View.VISIBLE);

        // Clears any stored bike and marks the connection as down, so state from an earlier
        // session is not carried into this view.
        Global.removeBike();
        BLEConnector.getInstance().setYunbikeConnected(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A device without Bluetooth support only gets a short toast; the rest of onResume still
        // runs.
        if (!Utils.checkBluetooth(context)){
            T.showShort(context,getResources().getString(R.string.tip_not_support_bluetooth));
        }
        // The user is re-read on each resume because login or logout may have happened elsewhere,
        // then updateUI re-applies the recorded screen.
        user = Global.getUser();
        updateUI();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A half-received offline batch is dropped here, and the Bluetooth link and scan are
        // stopped when the view goes away.
        if (offLineF1List != null) {
            offLineF1List.clear();
            offLineF1List = null;
        }
        BLEConnector.getInstance().disconnect();
        BLEConnector.getInstance().scanDevice(false);
    }

    public void updateUI(){
        // Chooses the screen from currentFragment. The operate branch leaves the container
        // untouched so its live bike state is not replaced; the info and pager branches replace
        // the container and reset the toolbar.
        ft = manager.beginTransaction();
        if (currentFragment == BikeInfoFragment.class.getName()){
            if (infoFragment == null){
                infoFragment = new BikeInfoFragment();
            }
            ft.replace(R.id.bike_container,infoFragment);
            ft.commit();
            bikeBackBtn.setVisibility(View.VISIBLE);
            messageRemindBtn.setVisibility(View.GONE);
            bikeSetttingsBtn.setVisibility(View.GONE);
            bikeCollegeBtn.setVisibility(View.VISIBLE);
        }else if (currentFragment == BikeOperateFragment.class.getName()){
            // 操作页保持不变
        }else if (currentFragment == BikePagerFragment.class.getName()){
            if (pagerFragment == null){
                pagerFragment = new BikePagerFragment();
            }
            ft.replace(R.id.bike_container,pagerFragment);
            ft.commit();
            bikeBackBtn.setVisibility(View.GONE);
            messageRemindBtn.setVisibility(View.VISIBLE);
            bikeSetttingsBtn.setVisibility(View.GONE);
            bikeCollegeBtn.setVisibility(View.VISIBLE);
        }
    }

    public void onEventMainThread(OnKeyDownEvent event){
        // The hardware back key is only handled on the operate screen, where it acts like the
        // toolbar back button.
        if (event.keyCode == KeyEvent.KEYCODE_BACK){
            if (currentFragment == BikeOperateFragment.class.getName()){
                FragmentTransaction ft = manager.beginTransaction();
                if (pagerFragment == null){
                    pagerFragment = new BikePagerFragment();
                }
                ft.replace(R.id.bike_container,pagerFragment);
                ft.commit();
                currentFragment = BikeListFragment.class.getName();

                toolBarTitle.setText(R.string.tab_item_bike);
                bikeBackBtn.setVisibility(View.GONE);
                bikeSetttingsBtn.setVisibility(View.GONE);
                messageRemindBtn.setVisibility(View.VISIBLE);
                bikeCollegeBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /** 车辆信息 */
    public void onEventMainThread(BikeToInfoEvent event){
        // A missing connection or a different type opens the info screen for event.data.id; a
        // matching type opens the main screen with settings shown. Example: connected type 4,
        // event type 4 → main screen; connected type 4, event type 5 → info screen.
        if (event.data != null){
            this.ft = manager.beginTransaction();
            FragmentTransaction ft = manager.beginTransaction();
            if (connectedBike == null || connectedBike.type != event.data.type){
                if (infoFragment == null){
                    infoFragment = new BikeInfoFragment();
                    infoFragment.setId(event.data.id);
                }else{
                    infoFragment.setId(event.data.id);
                }
                ft.replace(R.id.bike_container, infoFragment);
                ft.commit();
                currentFragment = BikeInfoFragment.class.getName();
                bikeBackBtn.setVisibility(View.VISIBLE);
                messageRemindBtn.setVisibility(View.GONE);
                bikeSetttingsBtn.setVisibility(View.GONE);
                bikeCollegeBtn.setVisibility(View.VISIBLE);
            }else{
                if (mainFragment == null){
                    mainFragment = new BikeMainFragment();
                }
                ft.replace(R.id.bike_container, mainFragment);
                ft.commit();
                currentFragment = BikeMainFragment.class.getName();
                bikeBackBtn.setVisibility(View.VISIBLE);
                messageRemindBtn.setVisibility(View.GONE);
                bikeSetttingsBtn.setVisibility(View.VISIBLE);
                bikeCollegeBtn.setVisibility(View.GONE);
            }
        }

    }

    /** 车辆操作 */
    public void onEventMainThread(BikeToOperateEvent event){
        // A fresh operate screen is built each time so it receives this garage bike; garageBike is
        // also kept for the settings and bind handlers.
        if (event.garageBike != null){
            garageBike = event.garageBike;
            ft = manager.beginTransaction();
            currentFragment = BikeOperateFragment.class.getName();
            operateFragment = new BikeOperateFragment();
            operateFragment.setGarageBike(event.garageBike);
            ft.replace(R.id.bike_container, operateFragment);
            ft.commit();

            toolBarTitle.setText(R.string.title_bike_operate);
            bikeBackBtn.setVisibility(View.VISIBLE);
            messageRemindBtn.setVisibility(View.GONE);
            bikeSetttingsBtn.setVisibility(View.VISIBLE);
            bikeCollegeBtn.setVisibility(View.GONE);
        }
    }

    /** 车辆绑定 */
    public void onEventMainThread(BikeToBindEvent event){
        // garageBike is remembered here so the BikeBindEvent that follows can append the new
        // vehicle to it; the device list screen gets the same bike as JSON.
        if (event.garageBike != null){
            Gson gson = new Gson();
            garageBike = event.garageBike;
            Intent intent = new Intent(context,BluetoothDeviceListActivity.class);
            intent.putExtra("garage_bike",gson.toJson(garageBike));
            context.startActivity(intent);
        }
    }

    public void onEventMainThread(BikeBindEvent event){
        // Relies on garageBike having been set by an earlier bind or operate event. The new
        // vehicle is put at index 0, and the list is created if it was null.
        Vehicle vehicle = event.vehicle;
        if (vehicle != null){
            if (garageBike.binding_vehicle_list != null){
                garageBike.binding_vehicle_list.add(0,vehicle);
            }else{
                garageBike.binding_vehicle_list = new ArrayList<>();
                garageBike.binding_vehicle_list.add(0,vehicle);
            }
            if (currentFragment != BikeOperateFragment.class.getName()) {
                ft = manager.beginTransaction();
                currentFragment = BikeOperateFragment.class.getName();
                operateFragment = new BikeOperateFragment();
                operateFragment.setGarageBike(garageBike);
                ft.replace(R.id.bike_container, operateFragment);
                // The event can arrive while this fragment's state is saved, for example while the
                // device list screen is on top; a plain commit would throw after state is saved,
                // so state loss is allowed.
                ft.commitAllowingStateLoss();

                bikeBackBtn.setVisibility(View.VISIBLE);
                messageRemindBtn.setVisibility(View.GONE);
                bikeSetttingsBtn.setVisibility(View.VISIBLE);
                bikeCollegeBtn.setVisibility(View.GONE);
            }

            if (pagerFragment == null){
                pagerFragment = new BikePagerFragment();
            }
            // The pager only needs a flag here; it reloads its list on its own later, so the new
            // binding appears there.
            pagerFragment.setRequestRefresh(true);
        }
    }

    /** 车辆解绑 */
    public void onEventMainThread(BikeUnbindCompleteEvent event){
        // Leaves the operate screen only when no bike is connected and the unbound type belongs to
        // this garage bike. Example: vehicle_types {4, 5} with bikeType 4 → pager. Only
        // currentFragment changes, so the swap happens on the next updateUI.
        if (currentFragment == BikeOperateFragment.class.getName() && !BLEConnector.getInstance().isYunbikeConnected()) {
            if (garageBike != null && Arrays.asList(garageBike.vehicle_types).contains(event.bikeType)){
                currentFragment = BikePagerFragment.class.getName();
            }
        }
        connectedBike = Global.getBike();
        if (pagerFragment == null){
            pagerFragment = new BikePagerFragment();
        }
        pagerFragment.setRequestRefresh(true);
    }

    /** 车辆业务 */
    public void onEventMainThread(BLEBikeConnectedEvent event){
        // Any connection moves the tab to the operate screen unless it is already there, using the
        // last remembered garageBike.
        connectedBike = Global.getBike();
        if (currentFragment != BikeOperateFragment.class.getName()) {
            ft = manager.beginTransaction();
            currentFragment = BikeOperateFragment.class.getName();
            operateFragment = new BikeOperateFragment();
            operateFragment.setGarageBike(garageBike);
            ft.replace(R.id.bike_container, operateFragment);
            ft.commitAllowingStateLoss();

            bikeBackBtn.setVisibility(View.VISIBLE);
            messageRemindBtn.setVisibility(View.GONE);
            bikeSetttingsBtn.setVisibility(View.VISIBLE);
            bikeCollegeBtn.setVisibility(View.GONE);
        }

        // F1 车型：同步时间并请求离线数据
        if (connectedBike.type == 4){
            BLEDataWriterF1.bluetoothWriteForTime();
            BLEDataWriterF1.bluetoothWriteForOffLineData();
        }
    }

    public void onEventMainThread(BLEBikePowerStatusEvent event){
        // Power fields are copied into the connected bike and stored back, so readers of Global
        // see the new status.
        connectedBike.power_status = event.powerStatus;
        connectedBike.power_type = event.powerType;

        Global.setBike(connectedBike);
    }

    public void onEventMainThread(BLEBikeDisconnectedEvent event){
        connectedBike = Global.getBike();
        // The operate screen is left only when the disconnected bike is unbound or bound to
        // another user id; updateUI runs at once only while active, otherwise onResume applies it.
        if (connectedBike != null && (connectedBike.bind == null || connectedBike.bind.user_id != user.id) &&
                currentFragment == BikeOperateFragment.class.getName()) {
            currentFragment = BikePagerFragment.class.getName();
            if (isActiveState) updateUI();
        }

        // Cleared on every disconnect whatever screen is shown, so later handlers see no connected
        // bike.
        connectedBike = null;
        Global.removeBike();
    }

    public void onEventMainThread(BikeBindSpecUpdateEvent event){
        // A spec change only needs the pager to reload, so nothing else on screen changes.
        if (pagerFragment == null){
            pagerFragment = new BikePagerFragment();
        }
        pagerFragment.setRequestRefresh(true);

    }

    public void onEventMainThread(LogoutEvent event){
        // Drops the user and bike, cuts the Bluetooth link, and leaves the operate screen, which
        // needs a logged-in owner.
        user = null;
        connectedBike = null;
        Global.removeBike();
        BLEConnector.getInstance().disconnect();
        if (currentFragment == BikeOperateFragment.class.getName()) {
            currentFragment = BikePagerFragment.class.getName();
            if (isActiveState) updateUI();
        }
    }

    // 用于记录F1单车的离线数据
    private List<BikeOfflineF1> offLineF1List;

    public void onEventMainThread(BLEBikeOfflineDataEvent event){
        // The cast assumes offline data events come from F1 bikes, the only kind that requests
        // them here.
        BikeOfflineDataF1 bikeOfflineDataF1 = (BikeOfflineDataF1) event.bikeOfflineData;
        if (bikeOfflineDataF1 != null) {
            if (offLineF1List == null) {
                offLineF1List = new ArrayList<>(bikeOfflineDataF1.totalNum);
            }
            // Records whose currentIndex is within totalNum are copied field by field into the
            // upload model. Example: totalNum 3, so the record with currentIndex 3 is added first
            // and then the equality check below starts the upload.
            if (bikeOfflineDataF1.currentIndex <= bikeOfflineDataF1.totalNum) {
                BikeOfflineF1 bikeOfflineF1 = new BikeOfflineF1();
                bikeOfflineF1.averageSpeed = bikeOfflineDataF1.averageSpeed;
                bikeOfflineF1.mileage = bikeOfflineDataF1.mileage;
                bikeOfflineF1.powerConsumption = bikeOfflineDataF1.powerConsumption;
                bikeOfflineF1.topSpeed = bikeOfflineDataF1.topSpeed;
                bikeOfflineF1.rotations = bikeOfflineDataF1.rotations;
                offLineF1List.add(bikeOfflineF1);
                L.i(bikeOfflineDataF1.toString());
            }
            // 收到最后一条后上传全部离线数据
            if (bikeOfflineDataF1.currentIndex == bikeOfflineDataF1.totalNum) {
                Gson gson = new Gson();
                // The batch is sent as one JSON array keyed by the connected bike's vehicle_id and
                // bluetooth_id, with fragmentName as the request tag.
                RequestManager.getInstance().bikeOfflineDataUpLoad(fragmentName,connectedBike.vehicle_id,
                        connectedBike.bluetooth_id, gson.toJson(offLineF1List), new UpLoadCallback());
                L.i(gson.toJson(offLineF1List));
                offLineF1List = null;
            }
        }

    }

    /** 离线数据上传成功后向车辆发送上传完成指令 */
    private class UpLoadCallback extends OnRequestCallback<BaseResponse>{

        @Override
        public void onFailed(Request request, int code, String message) {
            L.i(code + message);
        }

        @Override
        public void onError(Request request, Exception e) {

        }

        @Override
        public void onResponse(BaseResponse response) {
            // Any non-null response counts as success and sends command 3 to the bike.
            if (response != null) {
                BLEDataWriterF1.bluetoothWriteForUploadData(3);
            }
        }

        @Override
        public void onFinish() {

        }
    }

    // 接收F1单车主动上传的数据,在方法里进行App是否需要上传离线数据的判断
    public void onEventMainThread(BLEBikeFrameReceivedEvent event){
        // The function and data parts are compared as text, so the bike's request is matched as
        // the exact strings "08" and "01".
        BikeFrame bikeFrame = event.getBikeFrame();
        String function = bikeFrame.getFunctionPart();
        String frameData = bikeFrame.getDataPart();
        bikeFrame.getDataPart().length();
        /** 关于 bikeOffline */
        if (connectedBike.type == 4) {
            if (function.equals("08") && frameData.equals("01")) {
                // 发送上传数据指令
                BLEDataWriterF1.bluetoothWriteForUploadData(1);
            }
        }
    }
}
