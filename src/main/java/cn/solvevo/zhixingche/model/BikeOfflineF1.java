package cn.solvevo.zhixingche.model;

/**
 * 离线状态数据
 */
public class BikeOfflineF1 {
    /**
     * 最高速度
     */
    public float   topSpeed;
    /**
     * 平均速度
     */
    public float   averageSpeed;
    /**
     * 转数
     */
    public int     rotations;
    /**
     * 里程
     */
    public long    mileage;
    /**
     * 耗电量
     */
    public int     powerConsumption;
}
