/*
 * Decodes two F1 frame types into value objects. Command 07 function 05 is the real-time frame,
 * which getBikeBasicData reads into BikeBasicDataF1. Command 07 function 06 is a stored ride
 * record, which getBikeOnfflineData reads into BikeOfflineDataF1. Both read fixed big-endian hex
 * offsets of the data part and return null when the command pair differs or the data part is too
 * short. dealWithLocation turns each 4-byte coordinate into degrees.
 */
package cn.solvevo.yunbike.hardware.bluetooth.read;

import cn.solvevo.yunbike.hardware.util.Util;

import java.util.Date;

public class BikeFrameF1 extends BikeFrame {

    public BikeFrameF1(String bytesHexString) {
        super(bytesHexString);
    }

    public BikeBasicDataF1 getBikeBasicData() {

        String command = getCommandPart();
        String function = getFunctionPart();

        //返回07 05 格式的数据  实时数据
        if (command.equals("07") && function.equals("05")) {
            String data = getDataPart();
            // This first check (40 hex characters, 20 bytes) covers the fields up to character 38.
            // The second check further down requires 76 characters before the ride counters, which
            // end at 76, so a data part between the two lengths returns null after the early
            // fields are parsed.
            if (data.length() < 20 * 2) {
                return null;
            }

            //速度
            String speedPart = data.substring(0, 4);
            // Big-endian tenths: "0064" is 100, giving 10.0.
            float speed = Integer.parseInt(speedPart.substring(0, 2) + speedPart.substring(2, 4), 16) / 10f;

            //单车总里程（单位m）
            String mileagePart = data.substring(4, 12);
            // Tenths integer-divided, so 0x0000000F (15) gives 1.
            long bikeMileage = Long.parseLong(mileagePart, 16) / 10;

            //这次骑行里程（单位m）
            String ridingMilagePart = data.substring(12, 20);
            long ridingMileage = Long.parseLong(ridingMilagePart, 16) / 10;

            //电池剩余电量
            String batteryPart = data.substring(20, 22);
            int battery = Integer.parseInt(batteryPart, 16);

            //电机电流（有符号16位）
            String electricPart = data.substring(22, 26);
            // The cast to short sign-extends 16 bits: "FFFE" is 65534 as an int and -2 after the
            // cast, while "0010" stays 16.
            int electric = (short) (Integer.parseInt(electricPart, 16) & 0xffff);

            //车辆状态
            String statusPart = data.substring(26, 28);
            String status = Util.hexStringTobinaryString(statusPart);

            //电机温度
            String tempPart = data.substring(28, 30);
            // Offset by 40: 0x3C gives 20 and 0x14 gives -20.
            int temp = Integer.parseInt(tempPart, 16) - 40;

            //档位
            String gearPart = data.substring(30, 32);
            int gear = Integer.parseInt(gearPart, 16);

            //车锁状态
            String lockPart = data.substring(32, 34);
            String lockStatus = Util.hexStringTobinaryString(lockPart);

            //电池厂商
            String batteryCompanyPart = data.substring(34, 36);
            int batteryCompany = Integer.parseInt(batteryCompanyPart, 16);

            //电池低电量告警
            String batteryWarningPart = data.substring(36, 38);
            String batteryWarning = Util.hexStringTobinaryString(batteryWarningPart);

            //单车总骑行时长（单位s）
            if (data.length() < 38 * 2) {
                return null;
            }
            String totalCyclingTimePart = data.substring(38, 46);
            long totalCyclingTime = Long.parseLong(totalCyclingTimePart, 16);

            //本次骑行时长（单位s）
            String currentCyclingTimePart = data.substring(46, 50);
            // Totals are 4 bytes parsed as long, while per-ride counters are 2 bytes, so the
            // counters range from 0 to 65535.
            long currentCyclingTime = Long.parseLong(currentCyclingTimePart, 16);

            //单车自定义总消耗电量（单位0.1w/h）
            String totalPowerCustomPart = data.substring(50, 58);
            long totalPowerCustom = Long.parseLong(totalPowerCustomPart, 16);

            //本次骑行自定义消耗电量
            String currentPowerCustomPart = data.substring(58, 62);
            int currentPowerCustom = Integer.parseInt(currentPowerCustomPart, 16);

            //当前转速（单位：转/分钟）
            String rotationsPart = data.substring(62, 64);
            // A single byte, so it ranges from 0 to 255.
            int rotations = Integer.parseInt(rotationsPart, 16);

            //单车总圈数
            String totalLoopNumberPart = data.substring(64, 72);
            long totalLoopNumber = Long.parseLong(totalLoopNumberPart, 16);

            //本次骑行圈数
            String currentLoopNumberPart = data.substring(72, 76);
            int currentLoopNumber = Integer.parseInt(currentLoopNumberPart, 16);

            return new BikeBasicDataF1(speed, bikeMileage, ridingMileage, battery, electric, lockStatus, temp,
                    gear, status, batteryCompany, batteryWarning, totalCyclingTime, currentCyclingTime,
                    totalPowerCustom, currentPowerCustom, rotations, totalLoopNumber, currentLoopNumber);
        } else {
            return null;
        }
    }


    /**
     * Returns null unless the pair is 07 06 and the data part holds at least 47 bytes.
     */
    public BikeOfflineDataF1 getBikeOnfflineData() {
        String command = getCommandPart();
        String function = getFunctionPart();

        if (command.equals("07") && function.equals("06")) {
            BikeOfflineDataF1 bikeOfflineDataF1 = new BikeOfflineDataF1();
            String data = getDataPart();
            // 94 hex characters covers the last field, rotations, which ends at character 94, so
            // every substring below is in range.
            if (data.length() < 47 * 2) {
                return null;
            }

            //单包单车中离线数据个数
            String totalPart = data.substring(0, 2);
            int totalNum = Integer.parseInt(totalPart, 16);
            bikeOfflineDataF1.totalNum = totalNum;

            //当前数量索引
            int currentIndex = Integer.parseInt(data.substring(2, 4), 16);
            bikeOfflineDataF1.currentIndex = currentIndex;


            // 回传骑行开始时间
            int startYearPart = Integer.parseInt(data.substring(4, 6), 16);
            int startMonthPart = Integer.parseInt(data.substring(6, 8), 16);
            int startDayPart = Integer.parseInt(data.substring(8, 10), 16);
            int startHourPart = Integer.parseInt(data.substring(10, 12), 16);
            int startMinutePart = Integer.parseInt(data.substring(12, 14), 16);
            int startSecondsPart = Integer.parseInt(data.substring(14, 16), 16);

            // Date's year argument counts from 1900, so adding 100 makes the byte a year count
            // from 2000. Its month is zero-based, hence the minus 1. The fields are read in the
            // default time zone and stored as epoch milliseconds.
            Date startTime = new Date(startYearPart + 100, startMonthPart - 1, startDayPart, startHourPart, startMinutePart, startSecondsPart);
            bikeOfflineDataF1.startTime = startTime.getTime();

            //回传骑行结束时间
            int endYearPart = Integer.parseInt(data.substring(16, 18), 16);
            int endMonthPart = Integer.parseInt(data.substring(18, 20), 16);
            int endDayPart = Integer.parseInt(data.substring(20, 22), 16);
            int endHourPart = Integer.parseInt(data.substring(22, 24), 16);
            int endMinutePart = Integer.parseInt(data.substring(24, 26), 16);
            int endSecondsPart = Integer.parseInt(data.substring(26, 28), 16);

            // Built the same way as the start time.
            Date endTime = new Date(endYearPart + 100, endMonthPart - 1, endDayPart, endHourPart, endMinutePart, endSecondsPart);
            bikeOfflineDataF1.endTime = endTime.getTime();

            //单位:0.1m，骑行里程
            String mileagePart = data.substring(28, 36);
            // Raw tenths of a meter integer-divided to meters: 0x000003E8 (1000) gives 100.
            long mileage = Long.parseLong(mileagePart, 16) / 10;
            bikeOfflineDataF1.mileage = mileage;

            //骑行平均速度 (单位0.1km/h)
            String averageSpeedPart = data.substring(36, 40);
            float averageSpeed = Integer.parseInt(averageSpeedPart, 16);
            // Converted from tenths and then capped at 50: raw 0x01F4 (500) is 50.0, and 0x0258
            // (600) is also clamped to 50. Top speed below follows the same rule.
            averageSpeed = averageSpeed / 10f;
            if (averageSpeed > 50) {
                averageSpeed = 50;
            }
            bikeOfflineDataF1.averageSpeed = averageSpeed;

            //最高速度 (单位0.1km/h)
            String speedPart = data.substring(40, 44);
            float topSpeed = Integer.parseInt(speedPart, 16);
            topSpeed = topSpeed / 10f;
            if (topSpeed > 50) {
                topSpeed = 50;
            }
            bikeOfflineDataF1.topSpeed = topSpeed;

            //功耗 (单位：0.1W/h这里最大2600)
            String powerConsumptionPart = data.substring(44, 48);
            int powerConsumption = Integer.parseInt(powerConsumptionPart, 16);
            // Clamped at 2600 raw units, so 0x0BB8 (3000) is stored as 2600.
            if (powerConsumption > 2600) {
                powerConsumption = 2600;
            }
            bikeOfflineDataF1.powerConsumption = powerConsumption;


            // 解锁经纬度，先经度后纬度
            String startLongitude = data.substring(48, 56);
            String startLatitude = data.substring(58, 66);

            String endLongitude = data.substring(68, 76);
            String endLatitude = data.substring(78, 86);
            bikeOfflineDataF1.startLongitude = dealWithLocation(startLongitude);
            bikeOfflineDataF1.startLatitude = dealWithLocation(startLatitude);
            bikeOfflineDataF1.endLongitude = dealWithLocation(endLongitude);
            bikeOfflineDataF1.endLatitude = dealWithLocation(endLatitude);

            // Three bytes read from characters 88-94, giving a range of 0 to 16777215.
            String rotations = data.substring(88, 94);
            bikeOfflineDataF1.rotations = Integer.parseInt(rotations, 16);
            return bikeOfflineDataF1;
        } else {
            return null;
        }
    }

    /**
     * Splits 8 hex characters into whole degrees (first word) and a fraction (second word):
     * "000A04D2" gives 10 + 1234 / 10000 = 10.1234. A string shorter than 8 characters would
     * throw, but each caller here passes an 8-character slice.
     */
    private double dealWithLocation(String location) {
        String Part1 = location.substring(0, 4);
        String Part2 = location.substring(4, 8);
        int Part1Value = Integer.parseInt(Part1, 16);
        int Part2Value = Integer.parseInt(Part2, 16);
        // the second word holds the four digits after the point, so 5 is .0005
        double longitudeValue = Part1Value + Part2Value / 10000.0;
        return longitudeValue;
    }

}
