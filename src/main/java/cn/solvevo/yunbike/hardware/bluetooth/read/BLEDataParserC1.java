/*
 * Reassembles bike frames from notification chunks: each chunk becomes uppercase hex appended to
 * dataToParse. Whole frames are cut out by header and length byte, decrypted, and passed to
 * processFrame, which posts events. An unfinished tail stays buffered for the next call.
 * BLEDataParserF1 reuses this loop and changes only decryptFrame and processFrame.
 */
package cn.solvevo.yunbike.hardware.bluetooth.read;

import android.content.Context;

import cn.solvevo.yunbike.hardware.bluetooth.connect.BLEConnector;
import cn.solvevo.yunbike.hardware.bluetooth.interfaces.IBLEDataParser;
import cn.solvevo.yunbike.hardware.event.BLEBikeConnectedEvent;
import cn.solvevo.yunbike.hardware.event.BLEBikeFrameReceivedEvent;
import cn.solvevo.yunbike.hardware.event.BLEBikeHeartDataEvent;
import cn.solvevo.yunbike.hardware.util.FrameUtil;
import cn.solvevo.yunbike.hardware.util.Logger;
import cn.solvevo.yunbike.hardware.util.Util;

import de.greenrobot.event.EventBus;

/**
 * C1、CS 车的数据解析：按 FF 和长度拼出整帧，用 C1 密钥解密后处理（指令字 03）
 */
public class BLEDataParserC1 implements IBLEDataParser {

    Context context;
    StringBuilder dataToParse; //待处理的数据，保留未拼成整帧的部分

    public BLEDataParserC1(Context context) {
        this.context = context;
        dataToParse = new StringBuilder();
    }

    @Override
    public void parseData(byte[] data) {
        try {
            // The check runs before appending, so a buffer over 200 hex characters (100 bytes) is
            // dropped only when the next chunk arrives.
            if (dataToParse.length() > 200) { //超长的残留数据不再保留
                dataToParse.delete(0, dataToParse.length());
            }
            if (data == null || data.length <= 0) {
                return;
            }
            dataToParse.append(Util.bytesToHexString(data));

            int index;
            // Loops while a byte-aligned header exists and its length byte, the two hex characters
            // after FF, is already in the buffer.
            while ((index = indexOfFrameHead(dataToParse)) >= 0 && index + 4 <= dataToParse.length()) {
                int dataPartLength = Integer.parseInt(dataToParse.substring(index + 2, index + 4), 16);
                // Length in hex characters: two each for FF, length and checksum, plus two per
                // counted byte. A length byte of 05 gives 6 + 10 = 16 characters, that is 8 bytes,
                // which matches makeFrame's FF, length, body and checksum.
                int frameLength = 6 + dataPartLength * 2;
                if (dataPartLength < 2) { //长度有误，跳过此“FF”继续寻找
                    // Deleting up to index + 2 drops any junk before the header together with the
                    // FF itself.
                    dataToParse.delete(0, index + 2);
                    continue;
                }
                if (dataToParse.length() - index < frameLength) { //数据未发全，等待后续数据
                    // Leaves the buffer untouched, junk before the header included, until more
                    // data arrives.
                    break;
                }
                String frame = dataToParse.substring(index, index + frameLength);
                String decryptFrame = decryptFrame(frame);
                if (decryptFrame == null) { //校验失败，跳过此“FF”继续寻找
                    dataToParse.delete(0, index + 2);
                    continue;
                }
                processFrame(decryptFrame);
                // Removes the handled frame and anything that preceded it.
                dataToParse.delete(0, index + frameLength);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // Any exception from decrypting or processing discards the whole buffer, including a
            // partly received next frame.
            dataToParse = new StringBuilder();
        }
    }

    /**
     * Returns the first "FF" at an even index, so that it starts on a byte boundary. In "0FF0FF"
     * the match at 1 straddles two bytes and is skipped, giving 4; -1 means no header.
     */
    private static int indexOfFrameHead(StringBuilder sb) {
        int i = sb.indexOf("FF");
        while (i >= 0 && i % 2 != 0) {
            i = sb.indexOf("FF", i + 1);
        }
        return i;
    }

    /**
     * A null result is treated by parseData as a failed check, and the header is skipped.
     */
    protected String decryptFrame(String frame) {
        return FrameUtil.decryptFrameC1(frame);
    }

    /**
     * Command 03 carries replies: function 02 is the key reply and 05 is live data. Every frame is
     * then posted whole, whatever its command.
     */
    public void processFrame(String frame) {
        Logger.d("dix-bluetooth", "process frame: " + frame);
        BikeFrameC1 bikeFrame = new BikeFrameC1(frame);
        String command = bikeFrame.getCommandPart();
        String function = bikeFrame.getFunctionPart();

        if (command.equals("03") && function.equals("02")) { //密钥回复，04 为密钥错误
            postConnected(bikeFrame.getDataPart());
        }

        if (command.equals("03") && function.equals("05")) { //实时数据
            BikeBasicDataC1 basicBikeData = bikeFrame.getBikeBasicData();
            if (basicBikeData != null) {
                EventBus.getDefault().post(new BLEBikeHeartDataEvent(basicBikeData));
            }
        }

        EventBus.getDefault().post(new BLEBikeFrameReceivedEvent(bikeFrame));
    }

    /**
     * A rejection posts false every time; an acceptance posts true only once per connection,
     * because the connector's flag guards it until the next connect or disconnect.
     */
    protected void postConnected(String data) {
        if (data.startsWith("04")) {
            EventBus.getDefault().post(new BLEBikeConnectedEvent(false));
        } else if (!BLEConnector.getInstance().isYunbikeConnected()) {
            BLEConnector.getInstance().setYunbikeConnected(true);
            EventBus.getDefault().post(new BLEBikeConnectedEvent(true));
        }
    }
}
