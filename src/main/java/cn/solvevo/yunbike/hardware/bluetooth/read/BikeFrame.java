/*
 * Wraps one frame as a hex string and slices it at fixed positions. Characters 0-2 hold the head,
 * 2-4 the length, 4-6 the command and 6-8 the function, then the data runs up to the last two
 * characters, which hold the checksum. Subclasses decode the data part for their own bike model.
 */
package cn.solvevo.yunbike.hardware.bluetooth.read;

import java.io.Serializable;

public abstract class BikeFrame implements Serializable {
    protected String bytesHexString;

    public BikeFrame(String bytesHexString) {
        this.bytesHexString = bytesHexString;
    }

    public String getBikeData() {
        return null;
    }

    /**
     * 返回数据部分
     */
    public String getDataPart() {
        String data;
        try {
            // A frame too short for this range makes substring throw, and an empty data part is
            // returned instead, so the subclasses' length checks fail and return null.
            data = bytesHexString.substring(8, bytesHexString.length() - 2);
        }catch (Exception e){
            e.printStackTrace();
            data = "";
        }
        return data;
    }

    /**
     * 返回整串帧数据
     */
    public String getFrameString() {
        String data;
        try {
            data = this.bytesHexString;
        }catch (Exception e){
            e.printStackTrace();
            data = "";
        }
        return data;
    }

    /**
     * 返回长度部分
     */
    public String getLengthPart() {
        String command = "";
        try {
            // Short strings leave the empty default, so comparisons against codes like "01" simply
            // fail; the command and function getters below behave the same way.
            command = bytesHexString.substring(2, 4);
        } catch (Exception exception) {
        }
        return command;
    }

    /**
     * 返回命令部分
     */
    public String getCommandPart() {
        String command = "";
        try {
            command = bytesHexString.substring(4, 6);
        } catch (Exception exception) {
        }
        return command;
    }

    /**
     * 返回功能部分
     */
    public String getFunctionPart() {
        String function = "";
        try {
            function = bytesHexString.substring(6, 8);
        } catch (Exception exception) {
        }
        return function;
    }


    /**
     * Each model returns its own BikeBasicData subtype, or null when the frame is not that model's
     * real-time frame.
     */
    public abstract BikeBasicData getBikeBasicData();
}
