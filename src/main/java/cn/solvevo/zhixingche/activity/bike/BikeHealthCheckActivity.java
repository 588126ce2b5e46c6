/*
 * Runs a timed health check on the connected bike and shows the result. A tap on the start button
 * starts a six-second animation. While it runs, Bluetooth frame events fill the frame arrays and
 * flags; when it ends, Cmd2Result turns what arrived into a fault list and a result type, which
 * are saved through Global and shown. updateUI switches between the checking view and the last
 * saved result, and reSetErrorContainer switches between the healthy tip and the fault list. How
 * frames are parsed and judged depends on bikeType: type 1 has its own path, and types 2 and 3
 * share another.
 */
package cn.solvevo.zhixingche.activity.bike;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.yunbike.hardware.bluetooth.connect.BLEConnector;
import cn.solvevo.yunbike.hardware.bluetooth.read.BikeFrame;
import cn.solvevo.yunbike.hardware.bluetooth.write.BLEDataWriterC1;
import cn.solvevo.yunbike.hardware.bluetooth.write.BLEDataWriterX1;
import cn.solvevo.yunbike.hardware.event.BLEBikeConnectedEvent;
import cn.solvevo.yunbike.hardware.event.BLEBikeDisconnectedEvent;
import cn.solvevo.yunbike.hardware.event.BLEBikeFrameReceivedEvent;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseActivity;
import cn.solvevo.zhixingche.adapter.BikeFaultAdapter;
import cn.solvevo.zhixingche.common.Const;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.model.BikeFault;
import cn.solvevo.zhixingche.model.Vehicle;
import cn.solvevo.zhixingche.utils.L;
import cn.solvevo.zhixingche.utils.StringUtils;
import cn.solvevo.zhixingche.utils.T;
import cn.solvevo.zhixingche.utils.Utils;
import cn.solvevo.zhixingche.view.BikeHealthCheckButton;
import cn.solvevo.zhixingche.view.BikeHealthCheckCircle;
import cn.solvevo.zhixingche.view.BikeHealthCheckText;

import java.util.ArrayList;
import java.util.List;

public class BikeHealthCheckActivity extends BaseActivity {

    @Bind(R.id.bike_show_health_result_img)
    ImageView healthResultImg;
    @Bind(R.id.bike_show_health_result_text)
    BikeHealthCheckText healthResultText;
    @Bind(R.id.bike_health_checking)
    BikeHealthCheckCircle healthCheckingCircle;
    @Bind(R.id.bike_process_check_item)
    TextView healthCheckingItem;
    @Bind(R.id.bike_start_check_btn)
    BikeHealthCheckButton healthCheckButton;
    @Bind(R.id.bike_show_health_result_tip)
    TextView healthResultTip;
    @Bind(R.id.bike_error_list)
    ListView healthResultList;

    private BikeFaultAdapter bikeFaultAdapter;
    private List<BikeFault> bikeFaults;

    private Vehicle bike;
    private int bikeType;
    private long checkTime;
    private Const.BikeCheckResultType checkResultType = Const.BikeCheckResultType.HEALTHY;
    private ValueAnimator animator;

    /**
     * Each stage of the check spans 10000 animated units, so dividing the animated value by this
     * gives the stage index into processCheckInfo.
     */
    private int checkItemDuration = 10000;
    private int animatorStartTime = 1;
    /**
     * This is 29999, one below three full stages, so the last value gives 29999 / 10000 = 2. With
     * 30000 the index would reach 3 and run past processCheckInfo.
     */
    private int animatorEndTime = checkItemDuration * 3 - 1;
    private boolean isChecking = false;

    /**
     * These hold the stage labels, the battery messages by fault bit, and the controller messages
     * by fault position. init fills them from string resources before any check can run.
     */
    String[] processCheckInfo;
    String[] det;
    String[] con;

    /**
     * Decoded frame fields gathered during a check. onAnimationEnd replaces both arrays with
     * zeros, so the next check judges only frames that arrive while it runs.
     */
    private int[] frameData0B = new int[12];
    private int[] frameData05 = new int[4];
    private int frameData00;
    private long cmdAuto1SUpdate;
    private long cmd12ItemUpdate;

    /**
     * Set by frame events and cleared at the end of each check; Cmd2Result reports a timeout when
     * a needed flag is still false.
     */
    private boolean isReceiveFrame12 = false;
    private boolean isReceiveFrame1s  = false;
    /**
     * Gates the battery circuit check for types 2 and 3. It is set from the firmware version reply
     * and is not cleared between checks.
     */
    private boolean isCheckLine   = false;
    private float firmWareVersion;

    @OnClick({R.id.bike_detail_finish, R.id.bike_start_check_btn})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.bike_detail_finish:
                finish();
                break;
            case R.id.bike_start_check_btn:

                // Only type 1 gets a start command here. Types 2 and 3 send nothing and rely on
                // frames that arrive during the animation.
                if (bikeType == 1) {
                    BLEDataWriterX1.bluetoothWriteForCheckStart();
                }

                // A new animator is made for each tap. Once it starts, updateUI makes the button
                // unclickable, so no second run starts while one is in progress.
                animator = ValueAnimator.ofInt(animatorStartTime, animatorEndTime);
                animator.setDuration(6000L);
                animator.addUpdateListener(new HealthCheckingListener());
                animator.addListener(new HealthCheckEndListener());
                animator.start();

                break;
        }
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_bike_health_check;
    }

    @Override
    protected void init() {
        //基本信息初始化
        processCheckInfo = new String[]{"(1/3)" + getString(R.string.bike_battery_checking), "(2/3)" + getString(R.string.bike_motor_checking), "(3/3)" + getString(R.string.bike_controller_checking)};
        // Indexed by bit of the first type 1 battery field. Only odd positions hold a message, so
        // a set even bit adds no fault.
        det = new String[]{null, getString(R.string.check_battery_item_charge_low_temperature), null, getString(R.string.check_battery_item_charge_high_temperature), null, getString(R.string.check_battery_item_discharge_low_temperature), null, getString(R.string.check_battery_item_discharge_high_temperature)};
        con = new String[]{getString(R.string.check_controller_item_turning), getString(R.string.check_controller_item_ecu), getString(R.string.check_controller_item_undervoltage), getString(R.string.check_controller_item_overcurrent), getString(R.string.check_controller_item_blockage), getString(R.string.check_controller_item_brake), getString(R.string.check_controller_item_driver)};

        //信息初始化
        bike = Global.getBike();
        // finish() does not stop init. With no bike, bikeType stays 0, which matches no type
        // branch below or in Cmd2Result.
        if (bike != null) {
            bikeType = bike.type;
        } else {
            finish();
        }
        bikeFaultAdapter = new BikeFaultAdapter(context);
        healthResultList.setAdapter(bikeFaultAdapter);
        bikeFaults = new ArrayList<>();

        // Asks for the firmware version right away, so the reply can set isCheckLine before the
        // user starts a check.
        if (BLEConnector.getInstance().isYunbikeConnected()) {
            if (bikeType == 1) {
                BLEDataWriterX1.bluetoothWriteForAskVersion();
            } else if (bikeType == 2 || bikeType == 3) {
                BLEDataWriterC1.bluetoothAskForVersion();
            }
        }

        // The field result type starts as HEALTHY, so this first call shows the tip and hides the
        // fault list; updateUI then shows the last saved result from Global.
        reSetErrorContainer();
        updateUI();

    }

    // ============================================================================
    // LifeCircle
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed before cancel because cancel still delivers onAnimationEnd. That
        // would run Cmd2Result, save a result and touch the views of a destroyed activity.
        if (animator != null) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        super.onDestroy();
    }

    private void updateUI() {
        if (isChecking) {
            healthResultImg.setVisibility(View.GONE);
            healthResultText.setVisibility(View.GONE);
            healthCheckingCircle.setVisibility(View.VISIBLE);
            healthCheckingItem.setVisibility(View.VISIBLE);
            healthCheckButton.setClickable(false);
            healthCheckButton.setRunning(true);
        } else {
            healthResultImg.setVisibility(View.VISIBLE);
            healthResultText.setVisibility(View.VISIBLE);
            healthCheckingCircle.setVisibility(View.GONE);
            healthCheckingItem.setVisibility(View.GONE);
            healthCheckButton.setClickable(true);
            healthCheckButton.setRunning(false);

            //显示是否有 错误 显示的上次记录
            Const.BikeCheckResultType checkResultType = Const.BikeCheckResultType.HEALTHY;
            String str = Global.get(context, "key_bike_check_time");
            if (!StringUtils.isNullOrEmpty(str)) {
                // The time is saved as a string of the milliseconds from Utils.time() at check
                // start, so it parses back to a long.
                long lastCheckTime = Long.parseLong(Global.get(this, "key_bike_check_time"));
                str = Utils.timeFormatYearDateCh(lastCheckTime);
                healthResultText.setCheckTime(str);
                str = Global.get(context, "key_bike_check_result_type");
                if (!StringUtils.isNullOrEmpty(str))
                    checkResultType = Const.BikeCheckResultType.valueOf(str);
                healthResultText.setResultType(checkResultType);
            } else {
                healthResultText.setCheckTime(getString(R.string.nodetected));
                healthResultText.setResultType(checkResultType);
            }
            // The image follows the bike type; a type other than 1, 2 or 3 leaves the image
            // unchanged.
            if (checkResultType == Const.BikeCheckResultType.FAULT) {
                if (bikeType == 1) {
                    healthResultImg.setImageResource(R.drawable.bike_check_fault_x1);
                } else if (bikeType == 2 || bikeType == 3) {
                    healthResultImg.setImageResource(R.drawable.bike_check_fault_c1);
                }
            } else {
                if (bikeType == 1) {
                    healthResultImg.setImageResource(R.drawable.bike_check_health_x1);
                } else if (bikeType == 2 || bikeType == 3) {
                    healthResultImg.setImageResource(R.drawable.bike_check_health_c1);
                }
            }

        }
    }

    private void reSetErrorContainer() {
        // onAnimationEnd calls this after Cmd2Result, so it sees the new result type. TIMEOUT and
        // FAULT both show the list of entries.
        if (checkResultType == Const.BikeCheckResultType.HEALTHY) {
            healthResultTip.setVisibility(View.VISIBLE);
            healthResultList.setVisibility(View.GONE);
            healthResultText.setStateHealth(true);
        } else {
            healthResultTip.setVisibility(View.GONE);
            healthResultList.setVisibility(View.VISIBLE);
            healthResultText.setStateHealth(false);
            bikeFaultAdapter.setData(bikeFaults);
        }
    }

    private class HealthCheckingListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int animatedValue = (int) animation.getAnimatedValue();
            // For example, an animated value of 14500 gives 14500 / 10000 = 1, the second stage
            // label.
            int item = animatedValue / checkItemDuration;

            healthCheckingItem.setText(processCheckInfo[item]);
            healthCheckingCircle.setAnimatorValue(animatedValue);
            // This is the fraction of the whole run, from about 0 at value 1 to 1.0 at 29999.
            healthCheckButton.setRadio(1.0f * animatedValue / animatorEndTime);

        }
    }

    private class HealthCheckEndListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {
            // The start time is saved now, but the saved result type keeps the previous check's
            // value until onAnimationEnd stores the new one.
            isChecking = true;
            checkTime = Utils.time();
            checkResultType = Const.BikeCheckResultType.HEALTHY;
            Global.set(context, "key_bike_check_time", String.valueOf(checkTime));
            updateUI();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The order matters. Cmd2Result sets checkResultType and fills bikeFaults before
            // reSetErrorContainer reads them, and the result type is saved before updateUI reads
            // it back from Global.
            Cmd2Result();
            reSetErrorContainer();
            isChecking = false;
            healthResultText.setResultType(checkResultType);
            healthResultText.setCheckTime(Utils.timeFormatYearDateCh(checkTime));
            isReceiveFrame1s = false;
            isReceiveFrame12 = false;
            frameData0B = new int[12];
            frameData05 = new int[4];
            Global.set(context, "key_bike_check_result_type", checkResultType.name());
            updateUI();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * Judges the frames received during the check. It clears the list first, so each run shows
     * only its own faults. checkResultType keeps the HEALTHY value set at start unless an entry is
     * added, and a missing frame gives TIMEOUT with one entry for each of battery, motor and
     * controller.
     */
    private void Cmd2Result() {
        bikeFaults.clear();
        if (bikeType == 2 || bikeType == 3) {
            if (isReceiveFrame1s == false) {
                checkResultType = Const.BikeCheckResultType.TIMEOUT;
                BikeFault bikeFault = new BikeFault();
                bikeFault.faultType = Const.BikeFaultType.BatteryFault;
                bikeFault.resultInfo = getString(R.string.connect_timeout);
                bikeFaults.add(bikeFault);
                BikeFault bikeFault1 = new BikeFault();
                bikeFault1.faultType = Const.BikeFaultType.MotorFault;
                bikeFault1.resultInfo = getString(R.string.connect_timeout);
                bikeFaults.add(bikeFault1);
                BikeFault bikeFault2 = new BikeFault();
                bikeFault2.faultType = Const.BikeFaultType.ControllerFault;
                bikeFault2.resultInfo = getString(R.string.connect_timeout);
                bikeFaults.add(bikeFault2);
            } else {
                // (x >> i) % 2 tests bit i; this works because each parsed field is 0 to 255. Bit
                // 0 of this field marks the motor fault.
                if (((frameData05[1] >> 0) % 2) == 1) {
                    checkResultType = Const.BikeCheckResultType.FAULT;
                    BikeFault bikeFault = new BikeFault();
                    bikeFault.faultType = Const.BikeFaultType.MotorFault;
                    bikeFault.resultInfo = getString(R.string.check_fault_motor);
                    bikeFaults.add(bikeFault);
                }
                // This applies only when isCheckLine is set, and here a cleared bit 1 in the
                // fourth field is the fault.
                if (isCheckLine == true && ((frameData05[3] >> 1) % 2) == 0) {
                    checkResultType = Const.BikeCheckResultType.FAULT;
                    BikeFault bikeFault = new BikeFault();
                    bikeFault.faultType = Const.BikeFaultType.BatteryFault;
                    bikeFault.resultInfo = getString(R.string.check_fault_battery_circuit);
                    bikeFaults.add(bikeFault);
                }
                // Bits 1 to 7 map to con[0] to con[6]. For example, a field of 0x05 sets bits 0
                // and 2, which adds a motor entry and con[1].
                for (int i = 1; i < 8; i++) {
                    if (((frameData05[1] >> i) % 2) == 1) {
                        checkResultType = Const.BikeCheckResultType.FAULT;
                        BikeFault bikeFault = new BikeFault();
                        bikeFault.faultType = Const.BikeFaultType.ControllerFault;
                        bikeFault.resultInfo = con[i - 1];
                        bikeFaults.add(bikeFault);
                    }
                }
            }
        } else if (bikeType == 1) {
            // Type 1 needs both the 0B frame and the 00 frame; if either is missing, the result is
            // a timeout.
            if (isReceiveFrame12 && isReceiveFrame1s) {
                // The cast reads the field as a signed byte, so 0xD0 = 208 becomes -48, which is
                // below -40, and the message ends with -48°C. A signed byte tops out at 127, so
                // the high branch fires only for 101 to 127.
                if ((byte) frameData0B[3] < -40) {
                    checkResultType = Const.BikeCheckResultType.FAULT;
                    BikeFault bikeFault = new BikeFault();
                    bikeFault.faultType = Const.BikeFaultType.BatteryFault;
                    bikeFault.resultInfo = getString(R.string.check_fault_battery_low_temperature) + (int) (byte) frameData0B[3] + "°C";
                    bikeFaults.add(bikeFault);
                } else if ((byte) frameData0B[3] > 100) {
                    checkResultType = Const.BikeCheckResultType.FAULT;
                    BikeFault bikeFault = new BikeFault();
                    bikeFault.faultType = Const.BikeFaultType.BatteryFault;
                    bikeFault.resultInfo = getString(R.string.check_fault_battery_high_temperature) + (int) (byte) frameData0B[3] + "°C";
                    bikeFaults.add(bikeFault);
                }

                if (frameData0B[1] < 5) {
                    checkResultType = Const.BikeCheckResultType.FAULT;
                    BikeFault bikeFault = new BikeFault();
                    bikeFault.faultType = Const.BikeFaultType.BatteryFault;
                    bikeFault.resultInfo = getString(R.string.check_fault_battery_low_power) + frameData0B[1] + "%";
                    bikeFaults.add(bikeFault);
                }
                // For example, a first field of 0x0A sets bits 1 and 3, which adds det[1] and
                // det[3].
                for (int i = 0; i < 8; i++) {
                    if (((frameData0B[0] >> i) % 2) == 1) {
                        if (det[i] != null) {
                            checkResultType = Const.BikeCheckResultType.FAULT;
                            BikeFault bikeFault = new BikeFault();
                            bikeFault.faultType = Const.BikeFaultType.BatteryFault;
                            bikeFault.resultInfo = det[i];
                            bikeFaults.add(bikeFault);
                        }
                    }
                }
                if (frameData0B[4] > 0) {
                    checkResultType = Const.BikeCheckResultType.FAULT;
                    BikeFault bikeFault = new BikeFault();
                    bikeFault.faultType = Const.BikeFaultType.MotorFault;
                    bikeFault.resultInfo = getString(R.string.check_fault_motor);
                    bikeFaults.add(bikeFault);
                }
                // Fields 5 to 9 map to con[0] to con[4]; any non-zero value is a fault.
                for (int i = 5; i < 10; i++) {
                    if (frameData0B[i] > 0) {
                        checkResultType = Const.BikeCheckResultType.FAULT;
                        BikeFault bikeFault = new BikeFault();
                        bikeFault.faultType = Const.BikeFaultType.ControllerFault;
                        bikeFault.resultInfo = con[i - 5];
                        bikeFaults.add(bikeFault);
                    }
                }
            } else {
                checkResultType = Const.BikeCheckResultType.TIMEOUT;
                BikeFault bikeFault = new BikeFault();
                bikeFault.faultType = Const.BikeFaultType.BatteryFault;
                bikeFault.resultInfo = getString(R.string.connect_timeout);
                bikeFaults.add(bikeFault);
                BikeFault bikeFault1 = new BikeFault();
                bikeFault1.faultType = Const.BikeFaultType.MotorFault;
                bikeFault1.resultInfo = getString(R.string.connect_timeout);
                bikeFaults.add(bikeFault1);
                BikeFault bikeFault2 = new BikeFault();
                bikeFault2.faultType = Const.BikeFaultType.ControllerFault;
                bikeFault2.resultInfo = getString(R.string.connect_timeout);
                bikeFaults.add(bikeFault2);
            }
        }
    }

    //蓝牙相关处理
    public void onEventMainThread(BLEBikeFrameReceivedEvent event) {
        BikeFrame bikeFrame = event.getBikeFrame();
        String function = bikeFrame.getFunctionPart(),
                frameData = bikeFrame.getDataPart();
        int dataLength = bikeFrame.getDataPart().length();
        if (bikeType == 2 || bikeType == 3) {
            // Status frames for types 2 and 3 are taken only at 72 hex characters of data, which
            // keeps the fixed offsets below inside the string.
            if (function.equals("05") && dataLength == 72) {
                String data = bikeFrame.getDataPart();
                // Each field is two hex characters read at a fixed character offset and parsed as
                // base 16.
                frameData05[0] = Integer.parseInt(data.substring(20, 22), 16);
                frameData05[1] = Integer.parseInt(data.substring(22, 24), 16);
                frameData05[2] = Integer.parseInt(data.substring(24, 26), 16) - 30;
                frameData05[3] = Integer.parseInt(data.substring(30, 32), 16);
                cmdAuto1SUpdate = Utils.time();
                isReceiveFrame1s = true;
                L.i("zhixingche-health-check", "" + frameData05[3]);
            }else if(function.equals("04")) {
                // The version is the first byte divided by ten: 0x07 gives 0.7, which meets the
                // 0.7 threshold.
                firmWareVersion=Integer.parseInt(frameData.substring(0, 2), 16) / 10.0f;
                if(firmWareVersion>=0.7f)
                    isCheckLine=true;
            }
        } else if (bikeType == 1) {
            if (function.equals("0B") && dataLength == 30) {
                // This skips the first four characters. The remaining 26 hold twelve fields: field
                // 2 takes four characters and the rest take two each, 11 × 2 + 4 = 26.
                String data = bikeFrame.getDataPart().substring(4, 30);
                int index = 0;
                for (int i = 0; i < frameData0B.length; i++) {
                    if (i == 2) {
                        frameData0B[i] = Integer.parseInt(data.substring(index, index + 4), 16);
                        index += 4;
                        continue;
                    }
                    frameData0B[i] = Integer.parseInt(data.substring(index, index + 2), 16);
                    index += 2;
                }
                cmd12ItemUpdate = Utils.time();
                isReceiveFrame12 = true;
            } else if (function.equals("00")) {
                // An 00 frame is the second frame type 1 needs, and its data must reach at least
                // 30 characters for this substring.
                frameData00 = Integer.parseInt(bikeFrame.getDataPart().substring(28, 30), 16);
                cmdAuto1SUpdate = Utils.time();
                isReceiveFrame1s = true;
            } else if (function.equals("16")) {
                firmWareVersion = Integer.parseInt(frameData.substring(0, 2), 16) / 10.0f;
                if (firmWareVersion >= 0.0f)
                    isCheckLine = true;
            }
        }
    }

    /**
     * Losing the connection ends the screen. If a check is running, onDestroy cancels the animator
     * after removing its listeners, so no result is saved.
     */
    public void onEventMainThread(BLEBikeDisconnectedEvent event) {
        T.showShort(this, R.string.tip_bike_connect);
        finish();
    }

    public void onEventMainThread(BLEBikeConnectedEvent event) {
    }

}
