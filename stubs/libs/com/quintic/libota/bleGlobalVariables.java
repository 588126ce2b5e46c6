/*
 * Stand-in for the Quintic OTA library's constants (com.quintic.libota.bleGlobalVariables), which
 * no registry serves. The UUIDs are the stand-in's own: a bike offers firmware update through this
 * library when its GATT has the service UUID_QUINTIC_OTA_SERVICE with the writable characteristic
 * UUID_QUINTIC_OTA_DATA, to which otaManager writes the firmware.
 */
package com.quintic.libota;

import java.util.UUID;

public class bleGlobalVariables {

    public static final UUID UUID_QUINTIC_OTA_SERVICE = UUID.fromString("6f746100-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_QUINTIC_OTA_DATA = UUID.fromString("6f746101-0000-1000-8000-00805f9b34fb");

    /** Outcome of an otaManager call; a chip report carries the ordinal of one (see otaManager). */
    public enum otaResult {
        OTA_RESULT_SUCCESS,
        OTA_RESULT_PKT_CHECKSUM_ERROR,
        OTA_RESULT_PKT_LEN_ERROR,
        OTA_RESULT_DEVICE_NOT_SUPPORT_OTA,
        OTA_RESULT_FW_SIZE_ERROR,
        OTA_RESULT_FW_VERIFY_ERROR,
        OTA_RESULT_OPEN_FIRMWAREFILE_ERROR,
        OTA_RESULT_META_RESPONSE_TIMEOUT,
        OTA_RESULT_DATA_RESPONSE_TIMEOUT,
        OTA_RESULT_SEND_META_ERROR,
        OTA_RESULT_RECEIVED_INVALID_PACKET
    }
}
