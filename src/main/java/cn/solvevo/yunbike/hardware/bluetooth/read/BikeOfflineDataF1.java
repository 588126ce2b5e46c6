/*
 * Plain holder for one offline ride record with public mutable fields, filled in from outside. Its
 * only method formats every field for logs or debugging, one field per line.
 */
package cn.solvevo.yunbike.hardware.bluetooth.read;

public class BikeOfflineDataF1 extends BikeOfflineData {

    public int totalNum;            // 总记录数
    public int currentIndex;        // 记录序号
    public long startTime;          // 骑行起始时间
    public long endTime;            // 骑行结束时间
    public long mileage;            // 骑行里程
    public float averageSpeed;        // 平均速度
    public float topSpeed;            // 最高速度
    public int powerConsumption;    // 耗电量
    public double startLongitude;   // 骑行起始点经度
    public double startLatitude;    // 骑行起始点纬度
    public double endLongitude;     // 骑行结束点经度
    public double endLatitude;      // 骑行结束点维度
    public int rotations;           // 骑行起始点到骑行结束的轮胎旋转总圈数

    /**
     * Builds "name:value" entries joined by newlines in field declaration order, with no trailing
     * newline. Floats and doubles print through Java's default string conversion, so no units or
     * rounding are applied.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("totalNum:" + totalNum);
        sb.append("\ncurrentIndex:" + currentIndex);
        sb.append("\nstartTime:" + startTime);
        sb.append("\nendTime:" + endTime);
        sb.append("\nmileage:" + mileage);
        sb.append("\naverageSpeed:" + averageSpeed);
        sb.append("\ntopSpeed:" + topSpeed);
        sb.append("\npowerConsumption:" + powerConsumption);
        sb.append("\nstartLongitude:" + startLongitude);
        sb.append("\nstartLatitude:" + startLatitude);
        sb.append("\nendLongitude:" + endLongitude);
        sb.append("\nendLatitude:" + endLatitude);
        sb.append("\nrotations:" + rotations);

        return sb.toString();
    }
}
