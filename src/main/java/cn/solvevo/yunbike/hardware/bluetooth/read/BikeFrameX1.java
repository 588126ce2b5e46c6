/*
 * Parses X1 bike frames into typed data. getBikeBasicData decodes a fixed-offset status record
 * from the hex data part, and getBikeData hands back the raw data part. Both read the command,
 * function and data fields through BikeFrame's accessors, and both return null when the frame is
 * of another kind.
 */
package cn.solvevo.yunbike.hardware.bluetooth.read;

import cn.solvevo.yunbike.hardware.util.Util;

public class BikeFrameX1 extends BikeFrame {

    public BikeFrameX1(String frameString) {
        super(frameString);
    }

    @Override
    public BikeBasicDataX1 getBikeBasicData() {
        // Stays null unless the frame is command 01, function 00 and carries at least 15 data
        // bytes.
        BikeBasicDataX1 bikeBasicData = null;
        String commandPart = getCommandPart(); // 指令字
        String functionPart = getFunctionPart(); // 功能字
        if (commandPart.equals("01") && functionPart.equals("00")) {
            String dataPart = getDataPart();
            // 状态字节位于 28..30，数据不足时不解析
            if (dataPart.length() >= 30) {
                // The data part is hex text, two characters per byte, so substring(0, 2) is the
                // first byte read unsigned, 0..255.
                int curSpeed = Integer.parseInt(dataPart.substring(0, 2), 16);
                // 里程为小端序的4字节
                long totalMileages = Long.parseLong(dataPart.substring(8, 10) + dataPart.substring(6, 8) + dataPart.substring(4, 6) + dataPart.substring(2, 4), 16) / 10;
                int batteryPercent = Integer.parseInt(dataPart.substring(10, 12), 16);
                int insidetemp = Integer.parseInt(dataPart.substring(12, 14), 16);
                int outsidetemp = Integer.parseInt(dataPart.substring(14, 16), 16);
                // Each axis is two bytes read in the order sent, not reversed like the mileage, so
                // it gives 0..65535 with no sign.
                int accelerationX = Integer.parseInt(dataPart.substring(16, 20), 16);
                int accelerationY = Integer.parseInt(dataPart.substring(20, 24), 16);
                int accelerationZ = Integer.parseInt(dataPart.substring(24, 28), 16);
                String statusBinaryString = Util.hexStringTobinaryString(dataPart.substring(28, 30));

                bikeBasicData = new BikeBasicDataX1(curSpeed, totalMileages, batteryPercent, insidetemp, outsidetemp, accelerationX, accelerationY, accelerationZ, statusBinaryString);
            }
        }
        return bikeBasicData;
    }

    @Override
    public String getBikeData() {
        String bikeData = null;
        String commandPart = getCommandPart(); // 指令字
        String functionPart = getFunctionPart(); // 功能字
        // Any other command or function gives null; for 01/19 the data part is passed on
        // undecoded.
        if (commandPart.equals("01") && functionPart.equals("19")) {
            bikeData = getDataPart();
        }
        return bikeData;
    }
}
