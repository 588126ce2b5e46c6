/*
 * Has no fields, so an instance carries nothing beyond its type.
 */
package cn.solvevo.zhixingche.event;

/**
 * 扫码events
 *
 */
public class QRCodeScannerEvent {

    public QRCodeScannerEvent() {
        super();
    }
}
