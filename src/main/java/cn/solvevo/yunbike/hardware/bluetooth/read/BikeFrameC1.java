/*
 * Decodes the C1 real-time frame, command 03 function 05, into a BikeBasicDataC1 by reading fixed
 * hex offsets of the data part. Any other frame, or a data part shorter than 70 hex characters,
 * yields null.
 */
package cn.solvevo.yunbike.hardware.bluetooth.read;

import cn.solvevo.yunbike.hardware.util.Util;

public class BikeFrameC1 extends BikeFrame {

    public BikeFrameC1(String bytesHexString) {
        super(bytesHexString);
    }

    public BikeBasicDataC1 getBikeBasicData() {

        String command = getCommandPart();
        String function = getFunctionPart();

        //返回03 05 格式的数据  实时数据
        if (command.equals("03") && function.equals("05")) {
            String data = getDataPart();

            // 70 hex characters is 35 bytes. The last field read ends at character 66, so every
            // substring below is in range.
            if (data.length() < 70) {
                return null;
            }

            //速度
            String speedPart = data.substring(0, 4);
            // Joining the two halves rebuilds speedPart unchanged, read as big-endian tenths:
            // "00FA" is 250, giving 25.0.
            float speed = Integer.parseInt(speedPart.substring(0, 2) + speedPart.substring(2, 4), 16) / 10f;

            //单车总里程（单位m）
            String mileagePart = data.substring(4, 12);
            // Four big-endian bytes in tenths of a meter, integer-divided: 0x00000019 (25) gives
            // 2.
            long bikeMileage = Long.parseLong(mileagePart, 16) / 10;

            //这次骑行里程（单位m）
            String ridingMilagePart = data.substring(12, 20);
            long ridingMileage = Long.parseLong(ridingMilagePart, 16) / 10;

            //电池剩余电量
            String batteryPart = data.substring(20, 22);
            int battery = Integer.parseInt(batteryPart, 16);

            //车辆故障状态
            String faultPart = data.substring(22, 24);
            // The fault and status bytes are kept as bit strings from Util rather than as numbers.
            String fault = Util.hexStringTobinaryString(faultPart);

            //车内温度
            String temperatureInPart = data.substring(24, 26);
            // Offset by 40 so a single byte can carry values below zero: 0x28 gives 0 and 0x00
            // gives -40.
            int temperatureInside = Integer.parseInt(temperatureInPart, 16) - 40;

            //车外温度
            String temperatureOutPart = data.substring(26, 28);
            int temperatureOutside = Integer.parseInt(temperatureOutPart, 16) - 40;

            //助力模式 (单位 档)
            String boostmodelPart = data.substring(28, 30);
            // Decoding with the "0x" prefix gives the same value as parsing the byte in base 16.
            int boostmodel = Integer.decode("0x" + boostmodelPart);

            // 车辆状态
            String statusPart = data.substring(30, 32);
            String status = Util.hexStringTobinaryString(statusPart);

            //经度
            String longitudePart = data.substring(32, 40);
            String longitudePart1 = longitudePart.substring(0, 4);
            String longitudePart2 = longitudePart.substring(4, 8);
            // The first word is whole degrees and the second the fraction: "000A" and "04D2" give
            // 10 + 1234 / 10000 = 10.1234. The latitude below is decoded the same way.
            int longitudePart1Value = Integer.parseInt(longitudePart1, 16);
            int longitudePart2Value = Integer.parseInt(longitudePart2, 16);
            // the second word holds the four digits after the point, so 5 is .0005
            double longitudeValue = longitudePart1Value + longitudePart2Value / 10000.0;

            //纬度
            String latitudePart = data.substring(40, 48);
            String latitudePart1 = latitudePart.substring(0, 4);
            String latitudePart2 = latitudePart.substring(4, 8);
            int latitudePart1Value = Integer.parseInt(latitudePart1, 16);
            int latitudePart2Value = Integer.parseInt(latitudePart2, 16);
            double latitudeValue = latitudePart1Value + latitudePart2Value / 10000.0;

            //加速度x
            String accelerationXPart = data.substring(48, 52);
            // The accelerations and altitude are read as unsigned 16-bit values from 0 to 65535,
            // with no sign extension.
            int accelerationX = Integer.parseInt(accelerationXPart, 16);

            //加速度y
            String accelerationYPart = data.substring(52, 56);
            int accelerationY = Integer.parseInt(accelerationYPart, 16);

            //加速度z
            String accelerationZPart = data.substring(56, 60);
            int accelerationZ = Integer.parseInt(accelerationZPart, 16);

            //海拔
            String altitudePart = data.substring(60, 64);
            int altitude = Integer.parseInt(altitudePart, 16);

            //坡度
            String slopPart = data.substring(64, 66);
            // Offset by 45: 0x2D gives 0 and 0x5A gives 45.
            int slop = Integer.parseInt(slopPart, 16) - 45;

            return new BikeBasicDataC1(speed,
                    bikeMileage,
                    ridingMileage,
                    battery,
                    temperatureInside,
                    temperatureOutside,
                    fault,
                    status,
                    boostmodel,
                    longitudeValue,
                    latitudeValue,
                    accelerationX,
                    accelerationY,
                    accelerationZ,
                    altitude,
                    slop);
        } else {
            return null;
        }
    }
}
