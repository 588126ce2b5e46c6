/*
 * Empty base type that model-specific offline ride records such as BikeOfflineDataF1 extend.
 */
package cn.solvevo.yunbike.hardware.bluetooth.read;

public class BikeOfflineData {
}
