/*
 * Shows a swipeable banner of the user's garage bikes loaded from the server, along with details
 * for the bike on the current page: its colour specs, its bound or Bluetooth-connected vehicle,
 * and its fault state. Garage requests go through RequestManager with BikeGarageListCallback,
 * which refills bikeList, rebuilds the banner and points garageBike at the first bike. Changing
 * page moves garageBike to another bike, and updateUI redraws the header and buttons from
 * garageBike, its lists and connectedBike. EventBus events update that shared state or close the
 * colour selector. onResume relies on the handler and runnable that init() creates, and while
 * resumed the garage list is reloaded every five minutes.
 */
package cn.solvevo.zhixingche.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.yunbike.hardware.bluetooth.connect.BLEConnector;
import cn.solvevo.yunbike.hardware.bluetooth.read.BikeFrame;
import cn.solvevo.yunbike.hardware.bluetooth.write.BLEDataWriterC1;
import cn.solvevo.yunbike.hardware.event.BLEBikeConnectedEvent;
import cn.solvevo.yunbike.hardware.event.BLEBikeDisconnectedEvent;
import cn.solvevo.yunbike.hardware.event.BLEBikeFrameReceivedEvent;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.MainActivity;
import cn.solvevo.zhixingche.activity.bike.BikeCheckActivity;
import cn.solvevo.zhixingche.activity.login.AccountLoginActivity;
import cn.solvevo.zhixingche.activity.solvevo.BrowserActivity;
import cn.solvevo.zhixingche.adapter.BikeColorAdapter;
import cn.solvevo.zhixingche.adapter.BikePagerHolderView;
import cn.solvevo.zhixingche.common.Const;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.event.BaseEvent;
import cn.solvevo.zhixingche.event.BikeToBindEvent;
import cn.solvevo.zhixingche.event.BikeToOperateEvent;
import cn.solvevo.zhixingche.event.LoginEvent;
import cn.solvevo.zhixingche.event.LogoutEvent;
import cn.solvevo.zhixingche.event.OnKeyDownEvent;
import cn.solvevo.zhixingche.event.OnTouchEvent;
import cn.solvevo.zhixingche.manager.http.OnRequestCallback;
import cn.solvevo.zhixingche.manager.http.RequestManager;
import cn.solvevo.zhixingche.model.BikeFault;
import cn.solvevo.zhixingche.model.GarageBike;
import cn.solvevo.zhixingche.model.Vehicle;
import cn.solvevo.zhixingche.model.VehicleSpec;
import cn.solvevo.zhixingche.model.request.GarageBikeList;
import cn.solvevo.zhixingche.utils.L;
import cn.solvevo.zhixingche.utils.StringUtils;
import cn.solvevo.zhixingche.utils.T;
import cn.solvevo.zhixingche.utils.Utils;
import cn.solvevo.zhixingche.view.BikeColorSelector;
import cn.solvevo.zhixingche.view.BikeModelTitle;
import cn.solvevo.zhixingche.view.CustomDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BikePagerFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ViewPager.OnPageChangeListener {
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.bike_slide_banner)
    ConvenientBanner bikeSlideBanner;
    @Bind(R.id.bike_pager_top_container)
    RelativeLayout bikeTopContainer;
    @Bind(R.id.bike_models_name)
    TextView bikeModelName;
    @Bind(R.id.bike_color_selector)
    BikeColorSelector bikeColorSelector;
    @Bind(R.id.bike_model_title)
    BikeModelTitle bikeModelTitle;
    @Bind(R.id.bike_pager_bottom_container)
    LinearLayout bikeBottomContainer;
    @Bind(R.id.bike_fault_info_container)
    LinearLayout bikeFaultInfoContainer;
    @Bind(R.id.bike_fault_info)
    TextView tvFaultInfo;
    @Bind(R.id.btn_bike_control)
    TextView btnBikeControl;
    @Bind(R.id.btn_bike_bind)
    TextView btnBikeBind;

    private CBViewHolderCreator cbViewHolderCreator;
    /**
     * The banner receives this same list instance, so the code clears and refills it in place and
     * never replaces it.
     */
    private List<GarageBike> bikeList;
    /**
     * Holds the last selected page, which onRefresh resets to 0; other classes read it through
     * getCurrentPagerIndex.
     */
    private int currentPagerIndex;
    /**
     * Set from outside the fragment. When it is true, onResume schedules a reload, and onStop
     * clears it again.
     */
    private boolean requestRefresh;
    /**
     * Shared with bikeColorAdapter and rebuilt by updateUI from garageBike.spec_list; the
     * isSelected flags record which colour is chosen.
     */
    private List<VehicleSpec> bikeSpecList;
    /**
     * Copy of the current bike's binding list. When it is non-empty, updateUI shows the control
     * button and hides the bind button.
     */
    private List<Vehicle> bikeBindList;
    private BikeColorAdapter bikeColorAdapter;
    /**
     * Rebuilt from each status frame, and cleared whenever a different bike becomes current.
     */
    private List<BikeFault> bikeFaults;
    /**
     * The bike on the current page. It stays null until the first non-empty response, and updateUI
     * does nothing while it is null.
     */
    private GarageBike garageBike;
    /**
     * Taken from Global.getBike() on resume and on connect, and set to null on disconnect.
     */
    private Vehicle connectedBike;
    private Handler handler;
    private Runnable runnable;
    /**
     * Becomes true once an 04 frame reports firmware 0.7 or later, which turns on the battery
     * circuit check; a disconnect clears it.
     */
    private boolean isCheckLine = false;

    @OnClick({R.id.bike_fault_info_container, R.id.btn_bike_control, R.id.btn_bike_bind, R.id.btn_learn_more})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.bike_fault_info_container:
                // The fault check screen opens only while a bike is connected; otherwise the user
                // gets a hint to connect first.
                if(BLEConnector.getInstance().isYunbikeConnected()) {
                    Intent intent = new Intent(context, BikeCheckActivity.class);
                    startActivity(intent);
                } else {
                    T.showShort(context, R.string.tip_connect_first);
                }
                break;
            case R.id.btn_bike_control:
                // Hands the current bike to whichever subscriber handles BikeToOperateEvent;
                // nothing else happens here.
                BaseEvent event = new BikeToOperateEvent(garageBike);
                EventBus.getDefault().post(event);
                break;
            case R.id.btn_bike_bind:
                // The checks run in order: logged in, then Bluetooth on, then no bike connected.
                // The first check that fails shows a screen, dialog or tip, and the event is not
                // posted.
                if (!Global.isLogin()) {
                    Intent intent = new Intent(getActivity(), AccountLoginActivity.class);
                    startActivity(intent);
                    return;
                } else if (!Utils.checkBluetoothIsEnaled(context)) {
                    // The positive button asks the system to turn Bluetooth on. The return after
                    // the dialog means the user has to tap bind again once Bluetooth is enabled.
                    new CustomDialog.Builder(getActivity()).title(getString(R.string.tip)).content(getString(R.string.tip_not_open_bluetooth)).positiveText(getString(R.string.open)).negativeText(getString(R.string.cancel)).callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                        }
                    }).show();
                    return;
                }
                if(!BLEConnector.getInstance().isYunbikeConnected()) {
                    BaseEvent bindEvent = new BikeToBindEvent(garageBike);
                    EventBus.getDefault().post(bindEvent);
                } else {
                    T.showShort(context, R.string.tip_disconnect_first);
                }
                break;
            case R.id.btn_learn_more:
                // Opens the bike's description link in BrowserActivity with the bike's name as the
                // title; a null or empty link does nothing.
                if (!StringUtils.isNullOrEmpty(garageBike.desc_link)) {
                    Intent intent = new Intent(context, BrowserActivity.class);
                    intent.putExtra("bike_info_title", garageBike.name);
                    intent.putExtra("bike_info_url", garageBike.desc_link);
                    startActivity(intent);
                }
                break;
        }
    }


    @Override
    protected int setLayoutResource() {
        return R.layout.fragment_bike_pager;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Both containers stay hidden until updateUI runs with a garageBike set, which makes them
        // visible.
        bikeTopContainer.setVisibility(View.GONE);
        bikeBottomContainer.setVisibility(View.GONE);
    }


    @Override
    protected void init() {
        // All four lists are created here and never replaced, because the banner and the adapter
        // keep references to them.
        bikeList = new ArrayList<>();
        bikeSpecList = new ArrayList<>();
        bikeBindList = new ArrayList<>();
        bikeFaults = new ArrayList<>();

        currentPagerIndex = 0;

        // The two drawables are the indicator dots for an unfocused page and a focused page.
        bikeSlideBanner.setPages(new CBViewHolderCreator<BikePagerHolderView>() {
            @Override
            public BikePagerHolderView createHolder() {
                return new BikePagerHolderView();
            }
        }, bikeList).setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});

        bikeSlideBanner.setOnPageChangeListener(this);

        // The adapter gets bikeSpecList by reference, so after updateUI's clear and addAll,
        // notifyDataSetChanged is enough to refresh it.
        bikeColorAdapter = new BikeColorAdapter(context);
        bikeColorSelector.setAdapter(bikeColorAdapter);
        bikeColorAdapter.setData(bikeSpecList);
        bikeColorSelector.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a colour marks only that spec as selected and copies its logo onto the
                // current bike. The banner's pages are then rebuilt, and the saved page is
                // restored. For example, tapping position 2 on page 1 sets specs 0 and 1 to false
                // and spec 2 to true, puts spec 2's logo on bikeList[1], and returns the banner to
                // page 1.
                int pagerIndex = bikeSlideBanner.getCurrentItem();
                VehicleSpec bikeSpec = bikeSpecList.get(position);
                for (int i = 0; i < bikeSpecList.size(); i++) {
                    if (i == position) {
                        bikeSpecList.get(i).isSelected = true;
                    } else {
                        bikeSpecList.get(i).isSelected = false;
                    }
                }
                // garageBike is normally the same object as bikeList.get(pagerIndex), because both
                // onPageSelected and the callback take it from bikeList.
                garageBike.logo = bikeSpec.logo;
                bikeList.get(pagerIndex).logo = bikeSpec.logo;
                bikeColorSelector.setColorIconSrc(bikeSpec.indicator);
                bikeColorAdapter.notifyDataSetChanged();
                bikeSlideBanner.notifyDataSetChanged();
                bikeColorSelector.setColorIconSrc(bikeSpec.indicator);
                bikeSlideBanner.setPages(new CBViewHolderCreator<BikePagerHolderView>() {
                    @Override
                    public BikePagerHolderView createHolder() {
                        return new BikePagerHolderView();
                    }
                }, bikeList);

                bikeSlideBanner.setcurrentitem(pagerIndex);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(this);
        // The first load starts 300 ms after init. The null check covers the case where the view
        // has already been unbound by then, since unbind sets this field to null.
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(true);
                    RequestManager.getInstance().bikeGarage(fragmentName, 1, new BikeGarageListCallback());
                }
            }
        }, 300L);

        // The handler is tied to the main looper, so the periodic runnable and the refresh it
        // starts run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        // Reloads the garage list periodically and reschedules itself
        runnable = new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(true);
                        RequestManager.getInstance().bikeGarage(fragmentName, 1, new BikeGarageListCallback());
                    }
                }, 300L);
                // Reposts itself every 300000 ms, which is five minutes. onStop removes the
                // pending post and onResume posts it again, so reloads happen only between resume
                // and stop.
                handler.postDelayed(runnable, 300000L);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();

        // A reload happens here only when requested, but the connected bike is re-read and the UI
        // redrawn on every resume.
        if (requestRefresh) {
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(true);
                        RequestManager.getInstance().bikeGarage(fragmentName, 1, new BikeGarageListCallback());
                    }
                }
            }, 300L);
        }
        connectedBike = Global.getBike();
        updateUI();

        // The first timed reload comes five minutes after resume; the immediate load comes from
        // init or from requestRefresh.
        handler.postDelayed(runnable, 300000L);
    }

    @Override
    public void onStop() {
        super.onStop();
        requestRefresh = false;
        handler.removeCallbacks(runnable);
    }

    private void updateUI() {
        // Copies spec_list and binding_vehicle_list into the shared lists. It then picks either
        // the colour selector or the plain model title, and then either the name and control
        // button or the bind button.
        if (garageBike != null) {
            bikeSpecList.clear();
            bikeBindList.clear();
            if (garageBike.spec_list != null && garageBike.spec_list.size() > 0) {
                bikeSpecList.addAll(garageBike.spec_list);
            }

            if (garageBike.binding_vehicle_list != null && garageBike.binding_vehicle_list.size() > 0) {
                bikeBindList.addAll(garageBike.binding_vehicle_list);
            }

            // With more than one spec, the icon starts at spec 0, and the last spec marked
            // isSelected replaces it. For example, specs [a, b, c] with b selected end with b's
            // indicator.
            if (bikeSpecList.size() > 1) {
                bikeColorAdapter.notifyDataSetChanged();
                bikeColorSelector.setVisibility(View.VISIBLE);
                bikeModelTitle.setVisibility(View.GONE);
                bikeColorSelector.setColorIconSrc(bikeSpecList.get(0).indicator);
                for (int i = 0; i < bikeSpecList.size(); i++) {
                    VehicleSpec spec = bikeSpecList.get(i);
                    if (spec.isSelected == true) {
                        bikeColorSelector.setColorIconSrc(spec.indicator);
                    }
                }
                // Types 2 and 3 get the series label c1, type 4 gets mini, and any other type
                // shows the garage bike's name.
                if (garageBike.type == 2 || garageBike.type == 3) {
                    bikeColorSelector.setColorModelName("c1");
                    bikeColorSelector.setColorModelColor(Color.parseColor("#F58557"));
                    bikeColorSelector.setIsSeries(true);
                } else if (garageBike.type == 4) {
                    bikeColorSelector.setColorModelName("mini");
                    bikeColorSelector.setColorModelColor(Color.parseColor("#3BB7F7"));
                    bikeColorSelector.setIsSeries(false);
                } else {
                    bikeColorSelector.setColorTitle(garageBike.name);
                    bikeColorSelector.setIsSeries(false);
                }
            } else {
                bikeColorSelector.setVisibility(View.GONE);
                bikeModelTitle.setVisibility(View.VISIBLE);
                // With no specs at all, the title is shown but no icon is set.
                if (bikeSpecList.size() > 0) {
                    bikeModelTitle.setModelIconSrc(bikeSpecList.get(0).indicator);
                }
                if (garageBike.type == 1) {
                    bikeModelTitle.setModelName("x1");
                    bikeModelTitle.setModelNameColor(Color.parseColor("#19EDFF"));
                } else {
                    bikeModelTitle.setModelTitle(garageBike.name);
                }
            }

            // The bike counts as owned when it has any binding, or when the connected vehicle's
            // type is in vehicle_types. The connected vehicle wins when its type matches;
            // otherwise the first binding is used. For example, with no bindings, connected type 2
            // and vehicle_types containing 2, the name shown is the c1 string.
            if (bikeBindList.size() > 0 || (connectedBike != null && Arrays.asList(garageBike.vehicle_types).contains(connectedBike.type))) {
                Vehicle bindVehicle;
                if (connectedBike == null || !Arrays.asList(garageBike.vehicle_types).contains(connectedBike.type)) {
                    bindVehicle = bikeBindList.get(0);
                } else {
                    bindVehicle = connectedBike;
                }
                if (bindVehicle.type == 1) {
                    bikeModelName.setText(R.string.bike_name_x1);
                } else if (bindVehicle.type == 2) {
                    bikeModelName.setText(R.string.bike_name_c1);
                } else if (bindVehicle.type == 3) {
                    bikeModelName.setText(R.string.bike_name_cs);
                } else if (bindVehicle.type == 4) {
                    bikeModelName.setText(R.string.bike_name_f1);
                } else {
                    bikeModelName.setText(garageBike.name);
                }
                bikeModelName.setVisibility(View.VISIBLE);
                // The vehicle name replaces both the colour selector and the model title, even
                // when there are several specs.
                bikeColorSelector.setVisibility(View.GONE);
                bikeModelTitle.setVisibility(View.GONE);
                btnBikeControl.setVisibility(View.VISIBLE);
                btnBikeBind.setVisibility(View.GONE);
            } else {
                bikeModelName.setVisibility(View.GONE);
                btnBikeControl.setVisibility(View.GONE);
                btnBikeBind.setVisibility(View.VISIBLE);

            }
            // The fault row is hidden again on every redraw; only a status frame that reports a
            // fault shows it.
            bikeFaultInfoContainer.setVisibility(View.INVISIBLE);
            bikeTopContainer.setVisibility(View.VISIBLE);
            bikeBottomContainer.setVisibility(View.VISIBLE);
        }
    }

    public int getCurrentPagerIndex() {
        return currentPagerIndex;
    }

    public List<GarageBike> getGarageBikeList() {
        // Returns the live list that the banner uses, not a copy.
        return bikeList;
    }

    public void setRequestRefresh(boolean requestRefresh) {
        this.requestRefresh = requestRefresh;
    }

    @Override
    public void onRefresh() {
        // The index is reset to 0 because a successful response always shows the first bike.
        currentPagerIndex = 0;
        swipeRefreshLayout.setRefreshing(true);
        RequestManager.getInstance().bikeGarage(fragmentName, 1, new BikeGarageListCallback());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Any scroll between pages closes an open colour selector.
        if (bikeColorSelector.isShowSelector()) {
            bikeColorSelector.toggleColorSelector();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The previous bike's faults are dropped before redrawing for the newly selected bike.
        currentPagerIndex = position;
        garageBike = bikeList.get(position);
        bikeFaults.clear();
        updateUI();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void onEventMainThread(OnTouchEvent event) {
        // isDestoryState is checked so events that arrive after the fragment is torn down are
        // ignored.
        if (isDestoryState) {
            return;
        }
        String activity = event.activity;
        MotionEvent motionEvent = event.motionEvent;
        // Only touches reported from MainActivity close the colour selector.
        if (activity != null && activity.equals(MainActivity.class.getName())) {
            if (bikeColorSelector.isShowSelector()) {
                bikeColorSelector.toggleColorSelector();
            }
        }
    }

    public void onEventMainThread(OnKeyDownEvent event) {
        if (isDestoryState) {
            return;
        }

        // A back key press from MainActivity closes the colour selector when it is open.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            String activity = event.activity;
            if (activity != null && activity.equals(MainActivity.class.getName())) {
                if (bikeColorSelector.isShowSelector()) {
                    bikeColorSelector.toggleColorSelector();
                }
            }
        }
    }

    public void onEventMainThread(BLEBikeConnectedEvent event) {
        if (isDestoryState) {
            return;
        }
        // For types 2 and 3 the firmware version is requested after connecting. The reply arrives
        // as an 04 frame below and can set isCheckLine.
        connectedBike = Global.getBike();
        updateUI();
        int bikeType = connectedBike.type;
        if (bikeType == 2 || bikeType == 3) {
            BLEDataWriterC1.bluetoothAskForVersion();
        }
    }

    public void onEventMainThread(BLEBikeDisconnectedEvent event) {
        if (isDestoryState) {
            return;
        }
        // Clearing isCheckLine means the next connection must report its firmware version again
        // before the battery check resumes.
        isCheckLine = false;
        connectedBike = null;
        updateUI();
    }

    public void onEventMainThread(BLEBikeFrameReceivedEvent event) {
        // Frames are ignored until a garage bike is shown and a vehicle is connected, and they are
        // parsed only for types 2 and 3 whose type is in vehicle_types.
        if (isDestoryState || garageBike == null || connectedBike == null) {
            return;
        }
        BikeFrame bikeFrame = event.getBikeFrame();
        String function = bikeFrame.getFunctionPart();
        String frameData = bikeFrame.getDataPart();
        // The data part is hex text with two characters per byte, so 72 characters are 36 bytes,
        // and substring(2n, 2n + 2) is byte n; for example, substring(20, 22) is byte 10.
        int dataLength = bikeFrame.getDataPart().length();

        if(Arrays.asList(garageBike.vehicle_types).contains(connectedBike.type)) {
            int bikeType = connectedBike.type;
            if (bikeType == 2 || bikeType == 3) {
                if(function.equals("05") && dataLength == 72) {
                    String data = bikeFrame.getDataPart();
                    bikeFaults.clear();
                    int[] frameDataC1_05 = new int[4];
                    frameDataC1_05[0] = Integer.parseInt(data.substring(20, 22), 16);   //dataPart[10] 电池电量
                    frameDataC1_05[1] = Integer.parseInt(data.substring(22, 24), 16);   //dataPart[11] 车身防盗故障标志、限速档、电机故障标志等
                    // The temperature byte is stored with an offset of 30, so a raw 0x32 (50)
                    // gives 20.
                    frameDataC1_05[2] = Integer.parseInt(data.substring(24, 26), 16) - 30; //dataPart[12] 环境温度
                    frameDataC1_05[3] = Integer.parseInt(data.substring(30, 32), 16);   //dataPart[15] 电池和线路故障

                    // Each byte is 0 to 255, so (x >> n) % 2 is bit n. For example, byte 11 = 0x05
                    // (binary 101) sets bit 0, which adds a motor fault, and bit 2, which adds one
                    // controller fault in the loop below.
                    if(((frameDataC1_05[1] >> 0) % 2) == 1) { // 电机故障
                        BikeFault bikeFault = new BikeFault();
                        bikeFault.faultType = Const.BikeFaultType.MotorFault;
                        bikeFault.resultInfo = getString(R.string.check_fault_motor);
                        bikeFaults.add(bikeFault);
                        // The fault row is only ever made visible here; updateUI is what hides it
                        // again.
                        bikeFaultInfoContainer.setVisibility(View.VISIBLE);
                    }
                    if(isCheckLine) {
                        // The battery circuit fault is reported when bit 1 of byte 15 is clear:
                        // 0x02 gives no fault, and 0x00 gives one.
                        if ((((frameDataC1_05[3] >> 1) % 2) == 0)) { // 电池线路故障
                            BikeFault bikeFault = new BikeFault();
                            bikeFault.faultType = Const.BikeFaultType.BatteryFault;
                            bikeFault.resultInfo = getString(R.string.check_fault_battery_circuit);
                            bikeFaults.add(bikeFault);
                            bikeFaultInfoContainer.setVisibility(View.VISIBLE);
                        }
                    }

                    // Bits 1 to 7 of byte 11 each add a controller fault without resultInfo.
                    // bikeFaults is rebuilt from each status frame, so faults are not appended
                    // again.
                    for(int i = 1; i < 8; i++) {
                        if(((frameDataC1_05[1] >> i) % 2) == 1) {
                            BikeFault bikeFault = new BikeFault();
                            bikeFault.faultType = Const.BikeFaultType.ControllerFault;
                            bikeFaults.add(bikeFault);
                            bikeFaultInfoContainer.setVisibility(View.VISIBLE);
                        }
                    }

                    // Logs the raw value of byte 15.
                    L.i("zhixingche-health-check", "" + frameDataC1_05[3]);
                } else if(function.equals("04")) {
                    // The first data byte is the version times ten. For example, 0x07 gives 7 /
                    // 10.0f = 0.7f, which turns on the check, and 0x06 gives 0.6f, which does not.
                    int version = Integer.parseInt(frameData.substring(0, 2), 16);
                    firmWareVersion =  version / 10.0f;
                    if(firmWareVersion >= 0.7f) {
                        isCheckLine = true;
                    }
                }
            }
        }

    }

    /**
     * The firmware version from the most recent 04 frame, kept as a float.
     */
    private float firmWareVersion;

    public void onEventMainThread(LoginEvent event) {
        if (isDestoryState) {
            return;
        }
        // Login and logout both reload the garage list with the same 300 ms delayed request.
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                RequestManager.getInstance().bikeGarage(fragmentName, 1, new BikeGarageListCallback());
            }
        }, 300L);
    }

    public void onEventMainThread(LogoutEvent event) {
        if (isDestoryState) {
            return;
        }
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                RequestManager.getInstance().bikeGarage(fragmentName, 1, new BikeGarageListCallback());
            }
        }, 300L);
    }

    private class BikeGarageListCallback extends OnRequestCallback<GarageBikeList> {
        @Override
        public void onFailed(Request request, int code, String message) {
            // Both failure paths only show a toast; the banner and the current bike keep their
            // previous contents.
            T.showShort(context, R.string.tip_verification_code_get_failed);
        }

        @Override
        public void onError(Request request, Exception e) {
            T.showShort(context, e.getMessage());
        }

        @Override
        public void onResponse(GarageBikeList response) {
            // A null or empty vehicle list also leaves the banner and garageBike unchanged.
            if (!isDestoryState) {
                if (response != null && response.data != null) {
                    if (response.data.vehicle_list != null && response.data.vehicle_list.size() > 0) {
                        // The loop variable shadows the field, which is set only after the loop. A
                        // bound bike takes the logo of the spec whose id matches the first
                        // binding's vehicle_spec_id; for example, with spec ids [5, 6] and binding
                        // spec 6, it takes spec 6's logo, and with no match the logo stays as
                        // received. An unbound bike takes spec 0's logo, and spec 0 is marked
                        // selected.
                        for (GarageBike garageBike : response.data.vehicle_list) {
                            if(garageBike.spec_list!= null && garageBike.spec_list.size() > 0) {
                                if (garageBike.binding_vehicle_list != null && garageBike.binding_vehicle_list.size() > 0) {
                                    for (VehicleSpec vehicleSpec : garageBike.spec_list) {
                                        if (vehicleSpec.id == garageBike.binding_vehicle_list.get(0).vehicle_spec_id) {
                                            garageBike.logo = vehicleSpec.logo;
                                        }
                                    }
                                } else {
                                    garageBike.logo = garageBike.spec_list.get(0).logo;
                                    garageBike.spec_list.get(0).isSelected = true;
                                }
                            }
                        }
                        // The list is refilled in place and the pages rebuilt, so the banner shows
                        // the new bikes.
                        bikeList.clear();
                        bikeList.addAll(response.data.vehicle_list);
                        bikeSlideBanner.notifyDataSetChanged();
                        bikeSlideBanner.setPages(new CBViewHolderCreator<BikePagerHolderView>() {
                            @Override
                            public BikePagerHolderView createHolder() {
                                return new BikePagerHolderView();
                            }
                        }, bikeList);
                        // The first bike always becomes current after a load, which matches
                        // onRefresh resetting the page index to 0.
                        garageBike = bikeList.get(0);
                        bikeFaults.clear();

                        updateUI();
                    }
                }
            }
        }

        @Override
        public void onFinish() {
            if(!isDestoryState) {
                // When the spinner was running, it is stopped and the pull gesture disabled. After
                // that, reloads come only from events, resume or the timer.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        }
    }

}
