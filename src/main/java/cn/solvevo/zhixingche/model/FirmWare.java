package cn.solvevo.zhixingche.model;

/**
 * Firmware record; version is a float, so versions compare as numbers.
 */
public class FirmWare {
    public long id;
    public int type;
    public String file;
    public float version;
    public long update_time;
    public long create_time;
    public String download_url;
    public int download;
    public String description;

}
