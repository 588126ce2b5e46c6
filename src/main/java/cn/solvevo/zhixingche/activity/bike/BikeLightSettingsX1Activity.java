/*
 * Lets the user pick a color and sends it over Bluetooth LE to the bike's light. The picker's
 * color callback stores the color in cmdColor, repaints the main view and posts an empty message
 * to a handler owned by a background looper thread. That handler encodes the color into a frame
 * and writes it to the connected device only when it differs from the last sent color, then sleeps
 * 50 ms. The looper thread is created in init but started only on the first touch-down on the
 * picker, so until then handler is null and color changes are only shown, not sent. onDestroy
 * quits that looper.
 */
package cn.solvevo.zhixingche.activity.bike;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.OnClick;

import cn.solvevo.yunbike.hardware.bluetooth.connect.BLEConnector;
import cn.solvevo.yunbike.hardware.bluetooth.write.BLEDataWriterX1;
import cn.solvevo.yunbike.hardware.bluetooth.write.BLEFrameMakerX1;
import cn.solvevo.yunbike.hardware.event.BLEBikeDisconnectedEvent;
import cn.solvevo.yunbike.hardware.util.FrameUtil;
import cn.solvevo.yunbike.hardware.util.Logger;
import cn.solvevo.yunbike.hardware.util.Util;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.activity.BaseActivity;
import cn.solvevo.zhixingche.utils.T;
import cn.solvevo.zhixingche.utils.Utils;
import cn.solvevo.zhixingche.view.ColorPicker;

public class BikeLightSettingsX1Activity extends BaseActivity {

    @Bind(R.id.bike_light_main_view)
    FrameLayout mainView;
    @Bind(R.id.colorpicker)
    ColorPicker colorPicker;

    /**
     * Assigned on the background thread and read on the UI thread in the color callback; volatile
     * makes the assignment visible there.
     */
    volatile Handler handler;
    Thread thread;
    /**
     * Latest picked ARGB color, written on the UI thread and read on the looper thread; tempColor
     * holds the last color sent. Both start at 0, so picking color 0 (fully transparent black)
     * sends nothing until another color has been sent.
     */
    private int cmdColor;
    private int tempColor;

    @OnClick({R.id.activity_finish})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_finish:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int setLayoutResource() {
        return R.layout.activity_bike_light_settings_x1;
    }

    @Override
    public void init() {
        // Created once but not started here; the picker's touch listener starts it.
        if (thread == null) {
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronized (this) {
                        // Must run before the Handler is created so the handler attaches to this
                        // thread's looper rather than the UI thread's.
                        Looper.prepare();
                        handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                // Queued messages collapse: if colors A, B and C arrive during one
                                // 50 ms sleep, the next message sees cmdColor C and sends it, and
                                // the later messages find cmdColor equal to tempColor and send
                                // nothing.
                                if (cmdColor != tempColor) {
                                    //此处发送指令
                                    String data = FrameUtil.encryptFrameX1(BLEFrameMakerX1.getSetLightFrame(cmdColor));
                                    write(Util.hexStringToByteArray(data));
                                    tempColor = cmdColor;
                                }
                                try {
                                    // Blocks the looper between messages, which limits writes to
                                    // about one per 50 ms.
                                    Thread.sleep(50);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        // Blocks here handling messages until onDestroy quits the looper.
                        Looper.loop();// 进入loop中的循环，查看消息队列
                    }
                }
            });
        }

        colorPicker.setColorChangeListener(new ColorPicker.ColorChangeListener() {
            @Override
            public void color(int a, int r, int g, int b) {
                cmdColor = Color.argb(a, r, g, b);
                mainView.setBackgroundColor(cmdColor);
                // Null before the looper thread has started and created it; the message is then
                // skipped while the background still changes.
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
            }
        });
        colorPicker.setColorPickerTouchListener(new ColorPicker.ColorPickerTouchListener() {
            @Override
            public void onTouchEvent(MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    BLEDataWriterX1.bluetoothWriteForColorSuccess();
                } else {
                    // Only the first press starts the thread; the isAlive check prevents a second
                    // start while it runs.
                    if (event.getAction() == MotionEvent.ACTION_DOWN && !thread.isAlive()) {
                        thread.start();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Ending the loop lets the background thread finish; handler is null if the thread was
        // never started.
        if (handler != null) {
            handler.getLooper().quit();
        }
        super.onDestroy();
    }

    /**
     * Fetches the current GATT connection from the connector singleton and writes through it;
     * without a connection it logs and returns without writing.
     */
    public void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        BluetoothGatt bluetoothGatt = BLEConnector.getInstance().getTargetBluetoothGatt();
        if (bluetoothGatt == null) {
            Log.e("zhixingche", "BluetoothAdapter not initialized");
            return;
        }
        bluetoothGatt.writeCharacteristic(characteristic);
    }

    /**
     * Runs on the looper thread: logs the bytes as hex, puts them into the target write
     * characteristic and writes it. A missing characteristic only logs, and any exception is
     * printed and swallowed.
     */
    public void write(byte[] bytes) {
        try {
            Logger.d("bluetooth", "write bytes::" + Utils.bytesToHex(bytes));
            BluetoothGattCharacteristic characteristic = BLEConnector.getInstance().getTargetWriteGattCharacteristic();
            if (characteristic == null) {
                Log.e("bluetooth", "TargetWriteGattCharacteristic is null");
                return;
            }
            characteristic.setValue(bytes);
            writeCharacteristic(characteristic);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Invoked by the event bus by its method name on the main thread; shows a short toast when the
     * bike disconnects.
     */
    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(BLEBikeDisconnectedEvent event) {
        T.showShort(this, R.string.tip_bike_connect);
    }
}
