/*
 * Reassembles X1 bike frames from Bluetooth byte chunks and turns them into EventBus events.
 * parseData appends each chunk as uppercase hex to dataToParse, which keeps unfinished bytes
 * between calls. It then scans a scratch copy in tempData for byte-aligned "FF" heads. Each
 * complete frame is cut out, decrypted by FrameUtil.decryptFrameX1 and handed to processFrame.
 * processFrame reads the command and function bytes and posts connection, power, lock, unlock and
 * heartbeat events. Any exception during a pass discards both buffers.
 */
package cn.solvevo.yunbike.hardware.bluetooth.read;

import android.content.Context;

import cn.solvevo.yunbike.hardware.bluetooth.connect.BLEConnector;
import cn.solvevo.yunbike.hardware.bluetooth.interfaces.IBLEDataParser;
import cn.solvevo.yunbike.hardware.bluetooth.write.BLEDataWriterX1;
import cn.solvevo.yunbike.hardware.event.BLEBikeConnectedEvent;
import cn.solvevo.yunbike.hardware.event.BLEBikeFrameReceivedEvent;
import cn.solvevo.yunbike.hardware.event.BLEBikeHeartDataEvent;
import cn.solvevo.yunbike.hardware.event.BLEBikeLockEvent;
import cn.solvevo.yunbike.hardware.event.BLEBikePowerStatusEvent;
import cn.solvevo.yunbike.hardware.event.BLEBikeUnLockEvent;
import cn.solvevo.yunbike.hardware.util.FrameUtil;
import cn.solvevo.yunbike.hardware.util.Logger;
import cn.solvevo.yunbike.hardware.util.Util;

import de.greenrobot.event.EventBus;

public class BLEDataParserX1 implements IBLEDataParser {

    Context context;
    /**
     * Holds two hex characters per byte. Processed frames are removed from it only after they are
     * handled, so a partial frame survives here until the next call.
     */
    StringBuilder dataToParse; //待处理的总数据，存储未处理成功的历史数据
    /**
     * Rebuilt from dataToParse at the start of each call. The scan deletes from its front as it
     * rejects heads or consumes frames, and those deletions never touch dataToParse.
     */
    StringBuilder tempData; //临时存储，是总数据的子集，主要用来调整处理数据的起始位置

    public BLEDataParserX1(Context context) {
        this.context = context;
        dataToParse = new StringBuilder();
        tempData = new StringBuilder();
    }

    @Override
    public void parseData(byte[] data) {
        try {
            // Checked before the new chunk is appended, so leftover bytes are kept only while they
            // total at most 50 bytes (100 hex characters).
            if (dataToParse.length() > 100) { //如果dataToParse中的数据超过长度，则不必再管以前的数据
                dataToParse.delete(0, dataToParse.length());
            }
            if (data == null || data.length <= 0) {
                if (dataToParse.indexOf("FF") < 0) {
                    dataToParse.delete(0, dataToParse.length());  //防止持续读到空数据而无法清除原数据
                }
                return;
            }
            // After removing spaces and uppercasing, the "FF" searches below match head bytes
            // whatever case the hex conversion used.
            String hexDataString = Util.bytesToHexString(data)
                    .replace(" ", "").toUpperCase();
            dataToParse.append(hexDataString);

            tempData.delete(0, tempData.length());
            tempData.append(dataToParse);

            Logger.d("dix-bluetooth", "process-data: " + hexDataString);

            int index;
            // Needs a head plus at least three more hex characters so the length byte at
            // index+2..index+4 can be read. Otherwise the loop ends and the tail waits in
            // dataToParse for more bytes.
            while ((index = indexOfFrameHead(tempData)) >= 0
                    && index + 4 < tempData.length()) {

                // The length byte counts the payload bytes between itself and the checksum,
                // command and function included, so a whole frame spans 6 + 2 * length hex
                // characters. Example: "FF0301000005" has length 3, payload "010000" at characters
                // 4-10 and checksum "05" at 10-12.
                int dataPartLength = Integer.parseInt(tempData.substring(index + 2, index + 4), 16);
                // Below 2 there is no room for the command and function bytes.
                if (dataPartLength < 2) { //长度太短, 无数据。
                    if (indexOfFrameHead(tempData) == index) {
                        tempData.delete(0, index + 2); //为防止数据部分存在“ff”,因此此处只删除“ff”
                    }
                    continue; //长度参数有误, 继续寻找数据。
                }
                // Fewer characters follow this head than a full frame needs. The head is skipped
                // so a later "FF" inside the partial bytes can be tried, while dataToParse keeps
                // everything for the next chunk.
                if (tempData.length() - index < 6 + dataPartLength * 2) {
                    if (indexOfFrameHead(tempData) == index) {
                        tempData.delete(0, index + 2); //防止数据部分存在”ff”,因此此处只删除“ff”
                    }
                    continue; //数据未发全，继续寻找数据。
                }
                // The checksum is the last byte of the frame. The FrameUtil value below is
                // computed over the payload only, from after the length byte up to the checksum.
                int checkSum = Integer.parseInt(
                        tempData.substring(index + 6 + dataPartLength * 2 - 2,
                                index + 6 + dataPartLength * 2), 16);

                int calculatedCheckSum = FrameUtil.calculateChecksum(
                        tempData.substring(index + 4, index + 4 + dataPartLength * 2));

                Logger.d("dix-bluetooth", "calculated checksum = " + calculatedCheckSum);

                //计算出的校验和只记录日志，不参与判断
                calculatedCheckSum = checkSum;
                if (checkSum != calculatedCheckSum) {
                    continue;
                }

                String frame = tempData
                        .substring(index, index + 6 + dataPartLength * 2);

                // A null decrypt result skips processFrame, but the frame is still consumed below,
                // so the scan moves past it.
                String decryptFrame = FrameUtil.decryptFrameX1(frame);
                if (decryptFrame != null) {
                    processFrame(decryptFrame);
                }

                //数据处理完毕，清空tempData中的数据，保留未处理的数据
                tempData.delete(0, index + 6 + dataPartLength * 2);

                //删除已成功处理data的数据部分
                int i = dataToParse.indexOf(frame);
                // Cuts dataToParse up to the end of the first occurrence of the frame text, which
                // also drops any unframed bytes in front of it.
                dataToParse.delete(0, frame.length() + i);
            }

            if (dataToParse.indexOf("FF") < 0) {
                dataToParse.delete(0, dataToParse.length());  //防止持续读到空数据而无法清除原数据
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            //出现异常，把数据全部清空
            dataToParse = new StringBuilder();
            tempData = new StringBuilder();
        }
    }


    /**
     * Returns the first "FF" at an even character offset, that is, on a byte boundary, or -1 if
     * there is none. A match at an odd offset straddles two bytes: "0FF0" matches at 1 and is
     * skipped.
     */
    private static int indexOfFrameHead(StringBuilder sb) {
        int i = sb.indexOf("FF");
        while (i >= 0 && i % 2 != 0) {
            i = sb.indexOf("FF", i + 1);
        }
        return i;
    }

    /**
     * 对01 02、01 03、01 04、01 00帧的数据进行处理
     *
     * @param frame
     */
    public void processFrame(String frame) {
        Logger.d("dix-bluetooth", "process frame: " + frame);
        BikeFrameX1 bikeFrame = new BikeFrameX1(frame);
        String command = bikeFrame.getCommandPart();
        String function = bikeFrame.getFunctionPart();
        String frameData = bikeFrame.getDataPart();
        String data;

        //接收到01 02帧，车辆连接回复
        if (command.equals("01") && function.equals("02")) {
            // Only the first data byte is used. An empty data part makes substring throw, and when
            // called from parseData its catch clears both buffers.
            data = frameData.substring(0, 2);
            if (data.equals("04")) {
                EventBus.getDefault().post(new BLEBikeConnectedEvent(false));
            } else if (data.equals("01") || data.equals("02") || data.equals("05") || data.equals("03")) {  // 正确连接
                // The connected flag in the BLEConnector singleton lets the true event fire only
                // on the transition to connected. The bluetoothWriteForTime call below still runs
                // on every 01 02 reply carrying a connected code.
                if (!BLEConnector.getInstance().isYunbikeConnected()) {
                    BLEConnector.getInstance().setYunbikeConnected(true);
                    EventBus.getDefault().post(new BLEBikeConnectedEvent(true));
                }

                BLEDataWriterX1.bluetoothWriteForTime();
            }
            //返回数据中判断车辆开关机状态
            if (data.equals("02")) { //开机
                // Power state comes from the same byte: 02 gives (true, 1), 05 gives (true, 0) and
                // 03 gives (false, 0). Codes 01 and 04 post no power event.
                EventBus.getDefault().post(new BLEBikePowerStatusEvent(true, 1));
            } else if (data.equals("05")) { //助力开机
                EventBus.getDefault().post(new BLEBikePowerStatusEvent(true, 0));
            } else if (data.equals("03")) { //关机
                EventBus.getDefault().post(new BLEBikePowerStatusEvent(false, 0));
                Logger.d("dix-bluetooth", "power status: 车辆关机状态");
            }
        }

        //接收到01 03帧，车辆解锁回复
        if (command.equals("01") && function.equals("03")) {
            data = frameData.substring(0, 2);
            // Codes other than 01 and 02 post no unlock event; the lock reply below follows the
            // same rule.
            if (data.equals("01")) {
                EventBus.getDefault().post(new BLEBikeUnLockEvent(true));
            } else if (data.equals("02")) {
                EventBus.getDefault().post(new BLEBikeUnLockEvent(false));
            }
        }

        //接收到01 04帧，车辆上锁回复
        if (command.equals("01") && function.equals("04")) {
            data = frameData.substring(0, 2);
            if (data.equals("01")) {
                EventBus.getDefault().post(new BLEBikeLockEvent(true));
            } else if (data.equals("02")) {
                EventBus.getDefault().post(new BLEBikeLockEvent(false));
            }
        }

        //接收到01 00帧，心跳数据
        if (command.equals("01") && function.equals("00")) {
            // A null result posts neither a heartbeat nor a power event, only the generic frame
            // event at the end.
            BikeBasicDataX1 basicBikeData = bikeFrame.getBikeBasicData();
            if (basicBikeData != null) {
                EventBus.getDefault().post(
                        new BLEBikeHeartDataEvent(basicBikeData));

                // Characters 6-7 of the status string pick the power event: "00" posts off, "01"
                // posts on with 1, "10" posts on with 0, and any other pair posts nothing. The
                // status string must have at least 8 characters or substring throws.
                if (basicBikeData.getStatus().substring(6, 8).equals("00")) {
                    EventBus.getDefault().post(new BLEBikePowerStatusEvent(false, 0));
                } else if (basicBikeData.getStatus().substring(6, 8).equals("01")) {
                    EventBus.getDefault().post(new BLEBikePowerStatusEvent(true, 1));
                } else if (basicBikeData.getStatus().substring(6, 8).equals("10")) {
                    EventBus.getDefault().post(new BLEBikePowerStatusEvent(true, 0));
                }
            }
        }

        // Posted for every frame that reaches processFrame, including ones whose command and
        // function match none of the cases above.
        EventBus.getDefault().post(new BLEBikeFrameReceivedEvent(bikeFrame));
    }
}
