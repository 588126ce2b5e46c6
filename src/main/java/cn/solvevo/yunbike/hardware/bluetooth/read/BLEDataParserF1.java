/*
 * Parses F1 frames with the reassembly loop inherited from BLEDataParserC1, swapping in the F1
 * decryption and reading command 07 replies, including offline ride records.
 */
package cn.solvevo.yunbike.hardware.bluetooth.read;

import android.content.Context;

import cn.solvevo.yunbike.hardware.event.BLEBikeFrameReceivedEvent;
import cn.solvevo.yunbike.hardware.event.BLEBikeHeartDataEvent;
import cn.solvevo.yunbike.hardware.event.BLEBikeOfflineDataEvent;
import cn.solvevo.yunbike.hardware.util.FrameUtil;
import cn.solvevo.yunbike.hardware.util.Logger;

import de.greenrobot.event.EventBus;

/**
 * F1 车的数据解析：帧的拼接同 C1，用 F1 密钥解密（指令字 07）
 */
public class BLEDataParserF1 extends BLEDataParserC1 {

    public BLEDataParserF1(Context context) {
        super(context);
    }

    @Override
    protected String decryptFrame(String frame) {
        // A null result makes the inherited loop skip this header.
        return FrameUtil.decryptFrameF1(frame);
    }

    /**
     * Same order as the C1 version under command 07: key reply 02, live data 05 and offline record
     * 06 each post their own event, and then every frame is posted whole.
     */
    @Override
    public void processFrame(String frame) {
        Logger.d("dix-bluetooth", "process frame: " + frame);
        BikeFrameF1 bikeFrame = new BikeFrameF1(frame);
        String command = bikeFrame.getCommandPart();
        String function = bikeFrame.getFunctionPart();

        if (command.equals("07") && function.equals("02")) { //密钥回复，04 为密钥错误
            postConnected(bikeFrame.getDataPart());
        }

        if (command.equals("07") && function.equals("05")) { //实时数据
            BikeBasicDataF1 basicBikeData = bikeFrame.getBikeBasicData();
            if (basicBikeData != null) {
                EventBus.getDefault().post(new BLEBikeHeartDataEvent(basicBikeData));
            }
        }

        if (command.equals("07") && function.equals("06")) { //离线骑行记录
            BikeOfflineDataF1 bikeOfflineData = bikeFrame.getBikeOnfflineData();
            // A record that fails to decode posts nothing here but still goes out in the frame
            // event below.
            if (bikeOfflineData != null) {
                EventBus.getDefault().post(new BLEBikeOfflineDataEvent(bikeOfflineData));
            }
        }

        EventBus.getDefault().post(new BLEBikeFrameReceivedEvent(bikeFrame));
    }
}
