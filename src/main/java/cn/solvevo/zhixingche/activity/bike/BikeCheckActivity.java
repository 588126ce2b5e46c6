/*
 * Runs a timed self-check of a connected bike's battery, motor and controller and shows the
 * result. init asks the bike over Bluetooth for its version (and, for type 1, to start the check),
 * then plays a nine-second animation that steps the three status views through their progress.
 * Meanwhile onEventMainThread decodes incoming frames into frameDataX10B or frameDataC105 and sets
 * the received flags. When the animation ends, parseData turns those fields into BikeFault entries
 * and an overall result, updateUI shows them, and the start time and result are saved through
 * Global.
 */
package cn.solvevo.zhixingche.activity.bike;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.yunbike.hardware.bluetooth.connect.BLEConnector;
import cn.solvevo.yunbike.hardware.bluetooth.read.BikeFrame;
import cn.solvevo.yunbike.hardware.bluetooth.write.BLEDataWriterC1;
import cn.solvevo.yunbike.hardware.bluetooth.write.BLEDataWriterX1;
import cn.solvevo.yunbike.hardware.event.BLEBikeDisconnectedEvent;
import cn.solvevo.yunbike.hardware.event.BLEBikeFrameReceivedEvent;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseActivity;
import cn.solvevo.zhixingche.activity.solvevo.BrowserActivity;
import cn.solvevo.zhixingche.common.Const;
import cn.solvevo.zhixingche.common.Const.BikeCheckResultType;
import cn.solvevo.zhixingche.common.Const.BikeFaultType;
import cn.solvevo.zhixingche.common.Global;
import cn.solvevo.zhixingche.model.BikeFault;
import cn.solvevo.zhixingche.model.Vehicle;
import cn.solvevo.zhixingche.utils.T;
import cn.solvevo.zhixingche.utils.Utils;
import cn.solvevo.zhixingche.view.BikeCheckCircle;
import cn.solvevo.zhixingche.view.BikeCheckStatus;

import java.util.ArrayList;
import java.util.List;

public class BikeCheckActivity extends BaseActivity {
  private Vehicle bike;
  private int bikeType;

  @Bind(R.id.bike_check_circle) BikeCheckCircle bikeCheckCircle;

  @Bind(R.id.bike_battery_check_status) BikeCheckStatus bikeBatteryCheckStatus;
  @Bind(R.id.bike_motor_check_status) BikeCheckStatus bikeMotorCheckStatus;
  @Bind(R.id.bike_controller_check_status) BikeCheckStatus bikeControllerCheckStatus;

  @Bind({ R.id.bike_battery_check_status, R.id.bike_motor_check_status, R.id.bike_controller_check_status })
  BikeCheckStatus[] bikeCheckStatuss;

  /**
   * These are progress units per check item, not milliseconds: the animator covers three items,
   * 30000 units, in 9000 ms. Starting at 1 and ending at 29999 keeps value / checkItemDuration
   * within 0..2, whereas a value of 30000 would index past bikeCheckStatuss.
   */
  private int checkItemDuration = 10 * 1000;
  private int animatorStartTime = checkItemDuration * 0 + 1;
  private int animatorEndTime = checkItemDuration * 3 - 1;
  private ValueAnimator animator;

  /**
   * False while the animation runs. updateUI uses it to choose between the reset display and the
   * final result.
   */
  private boolean isCheckFinish;
  /**
   * Filled by parseData. Several entries may share a fault type, and updateUI shows only the first
   * one for each type.
   */
  private List<BikeFault> bikeFaults;
  /**
   * Order must match bikeCheckStatuss: index 0 is battery, 1 is motor, 2 is controller.
   */
  private BikeFaultType[] bikeFaultTypes;

  // 骑行检测一键检测结果
  private BikeCheckResultType checkResultType;

  /**
   * 0B
   * PWMAL[0] [1] [2] [3] SOC Totab[4] [5] [6] [7] [8] [9] [10] [11]
   * 00
   * [28] E_Motor
   */
  private int[] frameDataX10B = new int[12];
  private int frameDataX100;

  /**
   * 05
   * [10][11]原来的PWM帧数据,[12][13]PWM+30，[14][15]eMotor,[16][17]Eth ,[20][21]ECU[8],[22][23]ECU[9] [24]PWM+30[25]原来的PWM [26] Eth[27] eMotor
   */
  private int[] frameDataC105 = new int[4];

  private long cmdItemX1Update;
  private long cmdAuto1SUpdate;

  String[] det;
  String[] con;

  /**
   * Set by onEventMainThread when the matching frame arrives. parseData reports TIMEOUT if the
   * frames it needs never came.
   */
  private boolean isReceiveFrameX1 = false;
  private boolean isReceiveFrame1s = false;

  private float firmWareVersion;
  /**
   * Enables the C1 battery-circuit check and is set from the firmware version reply.
   */
  private boolean isCheckLine = false;

  /**
   * The fault text tables are built before the animator starts because the end listener's
   * parseData reads det and con. updateUI runs first with isCheckFinish false, so all three items
   * start as HEALTHY and the circle starts at zero.
   */
  @Override protected void init() {
    bike = Global.getBike();
    // With no bike the screen closes and init stops here, so no check is started or stored.
    if (null != bike) {
      bikeType = bike.type;
    } else {
      finish();
      return;
    }

    isCheckFinish = false;
    bikeFaults = new ArrayList<BikeFault>();
    bikeFaultTypes = new BikeFaultType[] { BikeFaultType.BatteryFault, BikeFaultType.MotorFault, BikeFaultType.ControllerFault };

    // Indexed by bit number of frameDataX10B[0]. Even bits have null text and are skipped by
    // parseData, so only bits 1, 3, 5 and 7 can report a battery fault.
    det = new String[] { null,                                     // 010 电池故障
            getString(R.string.check_battery_item_charge_low_temperature),      // 110 充电低温度故障
            null,                                     // 210 电池故障
            getString(R.string.check_battery_item_charge_high_temperature),     // 310电池故障
            null,                                     // 410 电池故障
            getString(R.string.check_battery_item_discharge_low_temperature),   // 510 放电低温度故障
            null,                                     // 610 电池故障
            getString(R.string.check_battery_item_discharge_high_temperature)
    };// 710 放电高温度故障

    // For type 1 bikes, data fields 5 to 9 map onto the first five entries. For C1 bikes, status
    // bits 1 to 7 map onto all seven.
    con = new String[] { getString(R.string.check_controller_item_turning), getString(R.string.check_controller_item_ecu), getString(R.string.check_controller_item_undervoltage),
            getString(R.string.check_controller_item_overcurrent), getString(R.string.check_controller_item_blockage), getString(R.string.check_controller_item_brake),
            getString(R.string.check_controller_item_driver)
    };

    // Requests go out only while connected; without them no frames arrive and parseData reports
    // TIMEOUT at the end. Type 1 is told to start the check, while types 2 and 3 only get a
    // version request.
    if (BLEConnector.getInstance().isYunbikeConnected()) {
      if (bikeType == 1) {
        BLEDataWriterX1.bluetoothWriteForAskVersion();
        BLEDataWriterX1.bluetoothWriteForCheckStart();
      } else if (bikeType == 2 || bikeType == 3) {
        BLEDataWriterC1.bluetoothAskForVersion();
      }
    }

    bikeCheckCircle.setBikeTye(bikeType);

    updateUI();
    // Values run from 1 to 29999 over 9000 ms, so each of the three items gets about three
    // seconds.
    animator = ValueAnimator.ofInt(animatorStartTime, animatorEndTime);
    animator.setDuration(9000L);
    animator.addUpdateListener(new HealthCheckingListener());
    animator.addListener(new HealthCheckEndListener());
    animator.start();
  }

  @Override protected int setLayoutResource() {
    return R.layout.activity_bike_check;
  }

  /**
   * Cancelling stops further progress updates on views being torn down. Under Animator's contract,
   * a cancel is followed by onAnimationEnd, so the end listener still runs.
   */
  @Override protected void onDestroy() {
    if (null != animator && animator.isStarted()) {
      animator.cancel();
    }
    super.onDestroy();
  }

  /**
   * 帮助按钮
   */
  @OnClick({ R.id.bike_battery_check_status, R.id.bike_motor_check_status, R.id.bike_controller_check_status })
  void onClick(View view) {
    // Title and url depend only on bike type; other types leave both empty.
    String title = "";
    String url = "";
    if (bikeType == 1) {
      title = getString(R.string.bike_problem_x1);
      url = "http://vendor.example/h5/yunbike/faq-x1.html";
    } else if (bikeType == 2 || bikeType == 3) {
      title = getString(R.string.bike_problem_c1);
      url = "http://vendor.example/h5/yunbike/faq-c1.html";
    }
    Intent intent = new Intent(context, BrowserActivity.class);
    intent.putExtra("bike_info_title", title);
    intent.putExtra("bike_info_url", url);

    // Opens the help page only when the tapped item ended as FAULT. Indexes 0, 1 and 2 are
    // battery, motor and controller, the binding order.
    switch (view.getId()) {
      case R.id.bike_battery_check_status:
        if (bikeCheckStatuss[0].getCheckResutType() == BikeCheckResultType.FAULT) {
          startActivity(intent);
        }
        break;
      case R.id.bike_motor_check_status:
        if (bikeCheckStatuss[1].getCheckResutType() == BikeCheckResultType.FAULT) {
          startActivity(intent);
        }
        break;
      case R.id.bike_controller_check_status:
        if (bikeCheckStatuss[2].getCheckResutType() == BikeCheckResultType.FAULT) {
          startActivity(intent);
        }
        break;
      default:
        break;
    }
  }

  /**
   * 骑行检测监听
   */
  private class HealthCheckingListener implements ValueAnimator.AnimatorUpdateListener {
    @Override public void onAnimationUpdate(ValueAnimator animation) {
      if (!isAcitivityDestoryed) {
        // value / 10000 picks the item and value % 10000 gives its percent. Example: 15000 gives
        // item 1 (motor) at 50%, with the circle at 15000*100/29999, about 50%.
        int value = (Integer) animation.getAnimatedValue();
        bikeCheckCircle.setPercent(value * 100.0f / animatorEndTime);
        int checkStatusIndex = value / checkItemDuration;
        BikeCheckStatus bikeCheckStatus = bikeCheckStatuss[checkStatusIndex];

        // 设置检测项目的状态
        if (value == checkItemDuration * checkStatusIndex + 1) {
          bikeCheckStatus.setCheckStatus(Const.BikeCheckStatus.START);
        } else if (value == checkItemDuration * (checkStatusIndex + 1) - 1) {
          bikeCheckStatus.setCheckStatus(Const.BikeCheckStatus.FINISH);
        }

        // Animator frames skip values, so the exact-match tests above seldom fire. This check and
        // the next start the current item and finish the previous one whenever a frame lands past
        // a boundary. The last item finishes through the exact test when the end value 29999 is
        // reported.
        if (!bikeCheckStatus.isStart()) {
          bikeCheckStatus.setCheckStatus(Const.BikeCheckStatus.START);
        }

        if ((checkStatusIndex > 0) && !bikeCheckStatuss[checkStatusIndex - 1].isFinish()) {
          bikeCheckStatuss[checkStatusIndex - 1].setCheckStatus(Const.BikeCheckStatus.FINISH);
        }

        // 显示当前检测项目的百分比进度
        bikeCheckStatus.setPercent((value % checkItemDuration * 100) / checkItemDuration);
      }
    }
  }

  // 检测动画结束监听
  private class HealthCheckEndListener implements Animator.AnimatorListener {
    /**
     * The result begins as HEALTHY and only parseData can raise it. The check time is saved here,
     * at start, not at the end.
     */
    @Override public void onAnimationStart(Animator animation) {
      isCheckFinish = false;
      checkResultType = BikeCheckResultType.HEALTHY;
      Global.set(context, "key_bike_check_time", String.valueOf(Utils.time()));
    }

    /**
     * parseData must run before updateUI, which reads both checkResultType and bikeFaults. The
     * stored value is the enum name, such as FAULT.
     */
    @Override public void onAnimationEnd(Animator animation) {
      isCheckFinish = true;
      parseData();
      updateUI();
      Global.set(context, "key_bike_check_result_type", checkResultType.name());
    }

    @Override public void onAnimationCancel(Animator animation) {
    }

    @Override public void onAnimationRepeat(Animator animation) {
    }
  }

  /**
   * Before the end, every item is reset to HEALTHY. After it, the circle mirrors checkResultType
   * and each item takes the result of the first fault of its type. Example: faults [battery low
   * temperature, battery low power, controller] show battery FAULT, motor HEALTHY, controller
   * FAULT.
   */
  private void updateUI() {
    if (!isCheckFinish) {
      bikeCheckCircle.setPercent(0.0f);
      bikeCheckStatuss[0].setCheckResutType(BikeCheckResultType.HEALTHY);
      bikeCheckStatuss[1].setCheckResutType(BikeCheckResultType.HEALTHY);
      bikeCheckStatuss[2].setCheckResutType(BikeCheckResultType.HEALTHY);
    } else {
      bikeCheckCircle.setPercent(100.0f);
      if (checkResultType == BikeCheckResultType.TIMEOUT) {
        bikeCheckCircle.setCheckResultType(BikeCheckResultType.TIMEOUT);
      } else if (checkResultType == BikeCheckResultType.FAULT) {
        bikeCheckCircle.setCheckResultType(BikeCheckResultType.FAULT);
      } else {
        bikeCheckCircle.setCheckResultType(BikeCheckResultType.HEALTHY);
      }

      // 每个检测项目取第一个匹配的故障结果，没有则为正常
      for (int i = 0; i < bikeFaultTypes.length; i++) {
        BikeFaultType bikeFaultType = bikeFaultTypes[i];
        bikeCheckStatuss[i].setCheckResutType(BikeCheckResultType.HEALTHY);
        for (int j = 0; j < bikeFaults.size(); j++) {
          BikeFault bikeFault = bikeFaults.get(j);
          if (bikeFaultType == bikeFault.faultType) {
            bikeCheckStatuss[i].setCheckResutType(bikeFault.resultType);
            break;
          }
        }
      }
    }
  }

  /**
   * 解析接收到的数据
   */
  public void parseData() {
    // Rebuilds the list from the last decoded frame values. checkResultType is only set to FAULT
    // or TIMEOUT here, so it stays HEALTHY from onAnimationStart when nothing matches.
    bikeFaults.clear();
    if (bikeType == 1) {
      // Type 1 needs both the 0B item frame and the 00 periodic frame; if either is missing, all
      // three items are marked TIMEOUT.
      if (isReceiveFrameX1 && isReceiveFrame1s) {
        // 解析电池故障
        //noinspection NumericOverflow
        if ((byte) (frameDataX10B[3]) < (byte) 0xD8) {
          // 电池温度低
          checkResultType = BikeCheckResultType.FAULT;
          // Field 3 is compared as a signed byte, so 0xD8 is -40 and 0x64 is 100. Example: raw
          // 0xD0 is -48, below -40, so a low-temperature fault showing -48°C is added.
          BikeFault bikeFault = new BikeFault();
          bikeFault.faultType = BikeFaultType.BatteryFault;
          bikeFault.resultType = BikeCheckResultType.FAULT;
          bikeFault.resultInfo = getString(R.string.check_fault_battery_low_temperature) + (int) (byte) (frameDataX10B[3]) + "°C";
          bikeFaults.add(bikeFault);
        }

        // 电池温度高
        if ((byte) (frameDataX10B[3]) > (byte) 0x64) {
          checkResultType = BikeCheckResultType.FAULT;
          // Example: raw 0x65 is 101, above 100. Raw bytes from 0x80 up are negative as bytes, so
          // they can only meet the low test.
          BikeFault bikeFault = new BikeFault();
          bikeFault.faultType = BikeFaultType.BatteryFault;
          bikeFault.resultType = BikeCheckResultType.FAULT;
          bikeFault.resultInfo = getString(R.string.check_fault_battery_high_temperature) + (int) (byte) (frameDataX10B[3]) + "°C";
          bikeFaults.add(bikeFault);
        }

        // 电池电量过低
        if (frameDataX10B[1] < 5) {
          // Field 1 holds the charge level; a value of 4 or less is reported with a percent sign.
          checkResultType = BikeCheckResultType.FAULT;
          BikeFault bikeFault = new BikeFault();
          bikeFault.faultType = BikeFaultType.BatteryFault;
          bikeFault.resultType = BikeCheckResultType.FAULT;
          bikeFault.resultInfo = getString(R.string.check_fault_battery_low_power) + frameDataX10B[1] + "%";
          bikeFaults.add(bikeFault);
        }

        // 电池其他故障
        for (int i = 0; i < 8; i++) {
          // Shifting right by i and taking % 2 tests bit i. Example: 0x0A sets bits 1 and 3, which
          // adds the charge-low-temperature and charge-high-temperature texts.
          if (((frameDataX10B[0] >> i) % 2 == 1) && det[i] != null) {
            checkResultType = BikeCheckResultType.FAULT;
            BikeFault bikeFault = new BikeFault();
            bikeFault.faultType = BikeFaultType.BatteryFault;
            bikeFault.resultType = BikeCheckResultType.FAULT;
            bikeFault.resultInfo = det[i];
            bikeFaults.add(bikeFault);
          }
        }

        // 电机故障
        if (frameDataX10B[4] > 0) {
          checkResultType = BikeCheckResultType.FAULT;
          BikeFault bikeFault = new BikeFault();
          bikeFault.faultType = BikeFaultType.MotorFault;
          bikeFault.resultType = BikeCheckResultType.FAULT;
          bikeFault.resultInfo = getString(R.string.check_fault_motor);
          bikeFaults.add(bikeFault);
        }

        // 控制器故障
        for (int i = 5; i < 10; i++) {
          // Any non-zero value in fields 5 to 9 adds the controller fault con[i - 5].
          if (frameDataX10B[i] > 0) {
            checkResultType = BikeCheckResultType.FAULT;
            BikeFault bikeFault = new BikeFault();
            bikeFault.faultType = BikeFaultType.ControllerFault;
            bikeFault.resultType = BikeCheckResultType.FAULT;
            bikeFault.resultInfo = con[i - 5];
            bikeFaults.add(bikeFault);
          }
        }
      } else {
        // Each item gets its own TIMEOUT entry so updateUI marks all three.
        checkResultType = BikeCheckResultType.TIMEOUT;
        BikeFault bikeFault = new BikeFault();
        bikeFault.faultType = BikeFaultType.BatteryFault;
        bikeFault.resultType = BikeCheckResultType.TIMEOUT;
        bikeFault.resultInfo = getString(R.string.connect_timeout);// 检测超时
        bikeFaults.add(bikeFault);

        bikeFault = new BikeFault();
        bikeFault.faultType = BikeFaultType.MotorFault;
        bikeFault.resultType = BikeCheckResultType.TIMEOUT;
        bikeFault.resultInfo = getString(R.string.connect_timeout);// 检测超时
        bikeFaults.add(bikeFault);

        bikeFault = new BikeFault();
        bikeFault.faultType = BikeFaultType.ControllerFault;
        bikeFault.resultType = BikeCheckResultType.TIMEOUT;
        bikeFault.resultInfo = getString(R.string.connect_timeout);// 检测超时
        bikeFaults.add(bikeFault);
      }
    } else if (bikeType == 2 || bikeType == 3) {
      // C1 bikes need only the 05 frame; the version reply is not required.
      if (!isReceiveFrame1s) {
        checkResultType = BikeCheckResultType.TIMEOUT;
        BikeFault bikeFault = new BikeFault();
        bikeFault.faultType = BikeFaultType.BatteryFault;
        bikeFault.resultType = BikeCheckResultType.TIMEOUT;
        bikeFault.resultInfo = getString(R.string.connect_timeout);// 检测超时
        bikeFaults.add(bikeFault);

        bikeFault = new BikeFault();
        bikeFault.faultType = BikeFaultType.MotorFault;
        bikeFault.resultType = BikeCheckResultType.TIMEOUT;
        bikeFault.resultInfo = getString(R.string.connect_timeout);// 检测超时
        bikeFaults.add(bikeFault);

        bikeFault = new BikeFault();
        bikeFault.faultType = BikeFaultType.ControllerFault;
        bikeFault.resultType = BikeCheckResultType.TIMEOUT;
        bikeFault.resultInfo = getString(R.string.connect_timeout);// 检测超时
        bikeFaults.add(bikeFault);
      } else {
        // 电机故障
        if ((frameDataC105[1] >> 0) % 2 == 1) {
          // Bit 0 of status byte 1 flags the motor, and bits 1 to 7 below flag controller faults.
          // Example: 0x05 sets bits 0 and 2, giving a motor fault and controller fault con[1].
          checkResultType = BikeCheckResultType.FAULT;
          BikeFault bikeFault = new BikeFault();
          bikeFault.faultType = BikeFaultType.MotorFault;
          bikeFault.resultType = BikeCheckResultType.FAULT;
          bikeFault.resultInfo = getString(R.string.check_fault_motor);
          bikeFaults.add(bikeFault);
        }

        // 电池故障／线路
        if (isCheckLine && (frameDataC105[3] >> 1) % 2 == 0) {
          // Reported when bit 1 of byte 3 is clear, and only after the version reply has enabled
          // isCheckLine.
          checkResultType = BikeCheckResultType.FAULT;
          BikeFault bikeFault = new BikeFault();
          bikeFault.faultType = BikeFaultType.BatteryFault;
          bikeFault.resultType = BikeCheckResultType.FAULT;
          bikeFault.resultInfo = getString(R.string.check_fault_battery_circuit);
          bikeFaults.add(bikeFault);
        }

        // 控制器故障
        for (int i = 1; i < 8; i++) {
          if ((frameDataC105[1] >> i) % 2 == 1) {
            checkResultType = BikeCheckResultType.FAULT;
            BikeFault bikeFault = new BikeFault();
            bikeFault.faultType = BikeFaultType.ControllerFault;
            bikeFault.resultType = BikeCheckResultType.FAULT;
            bikeFault.resultInfo = con[i - 1];
            bikeFaults.add(bikeFault);
          }
        }
      }
    }
  }

  /**
   * 监听车辆回传的数据
   */
  public void onEventMainThread(BLEBikeFrameReceivedEvent bikeFrameEvent) {
    BikeFrame bikeFrame = bikeFrameEvent.getBikeFrame();
    String function = bikeFrame.getFunctionPart();
    String frameData = bikeFrame.getDataPart();
    int len = bikeFrame.getDataPart().length();

    // Frames for other bike types or other function codes are ignored.
    if (bikeType == 1) {
      // 接到x1的电池故障回应帧
      if (function.equals("0B") && (len == 30)) {
        // The first 4 characters are skipped, and the remaining 26 hold 12 fields: field 2 takes
        // four hex characters and the others two each (11*2+4 = 26). So field 0 is characters 0-2,
        // field 2 is 4-8, field 3 is 8-10 and field 11 is 24-26.
        String data = bikeFrame.getDataPart().substring(4, 30);
        // [1]是SOC
        // 第[2]项占4个字符，其余各项占2个字符
        int startIndex = 0, endIndex = 0;

        for (int i = 0; i < frameDataX10B.length; i++) {
          if (i == 2) {
            endIndex += 4;
            frameDataX10B[i] = Integer.parseInt(data.substring(startIndex, endIndex), 16);
          } else {
            endIndex += 2;
            frameDataX10B[i] = Integer.parseInt(data.substring(startIndex, endIndex), 16);
          }
          startIndex = endIndex;
        }

        cmdItemX1Update = Utils.time();
        isReceiveFrameX1 = true;
      } else if (function.equals("00")) {
        // Reads the hex byte at characters 28-30 and marks the periodic frame as received.
        frameDataX100 = Integer.parseInt(bikeFrame.getDataPart().substring(28, 30), 16);
        cmdAuto1SUpdate = Utils.time();
        isReceiveFrame1s = true;
      } else if (function.equals("16")) {
        int version = Integer.parseInt(frameData.substring(0, 2), 16);
        firmWareVersion = (float) (version) / 10.0f;
        if (firmWareVersion >= 0) {
          isCheckLine = true;
        }
      }
    } else if (bikeType == 2 || bikeType == 3) {
      // C1
      if (function.equals("05") && (len == 72)) {
        String data = bikeFrame.getDataPart();
        // Four status bytes are read at fixed hex character offsets in the 72-character data part,
        // and entry 2 is shifted down by 30.
        frameDataC105[0] = Integer.parseInt(data.substring(20, 22), 16);
        frameDataC105[1] = Integer.parseInt(data.substring(22, 24), 16);
        frameDataC105[2] = Integer.parseInt(data.substring(24, 26), 16) - 30;
        frameDataC105[3] = Integer.parseInt(data.substring(30, 32), 16);
        cmdAuto1SUpdate = Utils.time();
        isReceiveFrame1s = true;
      } else if (function.equals("04")) {
        // The version byte is divided by ten. Example: 0x07 gives 0.7, which meets the threshold
        // and enables the C1 battery-circuit check; 0x06 gives 0.6 and leaves it off.
        int version = Integer.parseInt(frameData.substring(0, 2), 16);
        firmWareVersion = (float) (version) / 10.0f;
        if (firmWareVersion >= 0.7f) {
          isCheckLine = true;
        }
      }
    }
  }

  /**
   * 监听车辆断开连接
   */
  public void onEventMainThread(BLEBikeDisconnectedEvent disconnectedEvent) {
    // Any disconnect ends the screen after a short notice, and onDestroy then cancels the
    // animator.
    T.showShort(context, R.string.tip_bike_connect);
    finish();
  }
}
