/*
 * Holds fixed values for the app's Bluetooth LE link: local file locations, GATT service and
 * characteristic UUIDs, and byte codes for block file transfer and device commands. It only stores
 * values; nothing here sends or parses data. Some byte codes share a value, so what a received
 * byte means depends on the exchange in progress.
 */
package com.oblebex.rider.repo

import com.oblebex.rider.base.ContextProvider

object BleConfig {
    /**
     * Read on each use. ContextProvider must hold a context before this or any list below is
     * first read; const values are inlined and don't trigger it.
     */
    val BASE_DIR_PATH: String get() = ContextProvider.applicationContext.filesDir.absolutePath

    const val WIFI_DIR = "wifi"
    const val M5_LOG_DIR = "m5_log"
    const val M5_LOG_NAME = "backtrace_file.elf"
    const val PAGE_CONFIG_DIR = "page_config"
    const val PAGE_CONFIG_NAME = "data_field_params.json"
    const val WIFI_INFO = "wifi_info.txt"
    const val WIFI_BASE_INFO = "base_info.txt"

    // rd characters
    const val UUID_SERVICE_RIDE_STATION                     = "00001826-0000-1000-8000-00805f9b34fb"
    /**
     * These UUIDs follow the Bluetooth base UUID form and differ only in the 16-bit value of the
     * first group.
     */
    const val UUID_CHARACTER_INDOOR_BIKE_DATA_NOTIFY        = "00002ad2-0000-1000-8000-00805f9b34fb"
    const val UUID_CHARACTER_MACHINE_CONTROL                = "00002ad9-0000-1000-8000-00805f9b34fb"

    const val UUID_SERVICE_HEART_RATE                       = "0000180d-0000-1000-8000-00805f9b34fb"
    const val UUID_CHARACTER_HEART_RATE                     = "00002a37-0000-1000-8000-00805f9b34fb"

    const val UUID_SERVICE_LEFT_RIGHT_BALANCE               = "00001818-0000-1000-8000-00805f9b34fb"
    const val UUID_CHARACTER_LEFT_RIGHT_BALANCE_NOTIFY      = "00002a63-0000-1000-8000-00805f9b34fb"

    /**
     * This and UUID_SERVICE_DEVICE_INFO are in upper case while the others are in lower case, so
     * compare them through java.util.UUID or case-insensitively, not with plain string equality.
     */
    const val UUID_SERVICE_DEVICE_BATTERY                   = "0000180F-0000-1000-8000-00805F9B34FB"
    const val UUID_CHARACTER_DEVICE_BATTERY_LEVEL           = "00002a19-0000-1000-8000-00805f9b34fb"

    const val UUID_SERVICE_DEVICE_INFO                      = "0000180A-0000-1000-8000-00805F9B34FB"
    const val UUID_CHARACTER_DEVICE_INFO_HARDWARE_VERSION   = "00002a27-0000-1000-8000-00805f9b34fb"
    const val UUID_CHARACTER_DEVICE_INFO_FIRMWARE_VERSION   = "00002a26-0000-1000-8000-00805f9b34fb"
    const val UUID_CHARACTER_DEVICE_INFO_SOFTWARE_VERSION   = "00002a28-0000-1000-8000-00805f9b34fb"

    // m5 characters
    const val UUID_SERVICE_UART                             = "6E400001-B5A3-F393-E0A9-E50E24DCCA9E"
    const val UUID_CHARACTER_UART_WRITE                     = "6E400002-B5A3-F393-E0A9-E50E24DCCA9E"
    const val UUID_CHARACTER_UART_NOTIFY                    = "6E400003-B5A3-F393-E0A9-E50E24DCCA9E"
    const val UUID_CHARACTER_UART_READ_WRITE                = "6E400004-B5A3-F393-E0A9-E50E24DCCA9E"

    // file transfer
    const val TIMEOUT = 5000L
    /**
     * Block payload sizes for the two block opcodes: 128 bytes after OP_CODE_SOH and 1024 after
     * OP_CODE_STX, so a 3000-byte file takes three STX blocks (the last one partly filled) or 24
     * SOH blocks.
     */
    const val SOH_SIZE = 128
    const val STX_SIZE = 1024

    /**
     * OP_CODE_ACK has the same value as OP_CODE_FILE_TRANSFERRING_FILE_FROM_HOST, and OP_CODE_IDLE
     * has the same value as OP_CODE_EOT, so a handler must use the current exchange to tell them
     * apart.
     */
    const val OP_CODE_ACK = 0x06
    const val OP_CODE_IDLE = 0x04

    const val OP_CODE_SOH = 0x01
    const val OP_CODE_STX = 0x02
    const val OP_CODE_EOT = 0x04

    const val OP_CODE_FETCH_FILE_REQ_TO_HOST = 0x05
    const val OP_CODE_FILE_TRANSFERRING_FILE_FROM_HOST = 0x06
    const val OP_CODE_FETCH_FILE_REQ_TO_CONTROLLER = 0x07
    const val OP_CODE_FILE_TRANSFERRING_FILE_FROM_CONTROLLER = 0x08
    const val OP_CODE_REMAIN_STORAGE_REQ = 0x09
    const val OP_CODE_DEVICE_STORAGE = 0x0A
    const val OP_CODE_DELETE_FILE_REQ = 0x0D
    const val OP_CODE_DELETE_FILE_RSP = 0x0E
    const val OP_CODE_DEVICE_ERROR = 0x11
    const val OP_CODE_DEVICE_ERROR_NO_FILE = 0x12
    const val OP_CODE_DEVICE_ERROR_OOM = 0x13
    const val OP_CODE_DEVICE_ERROR_BUSY = 0x14
    const val OP_CODE_DEVICE_ERROR_PARSE_FAIL = 0x15
    const val OP_CODE_ABORT_TRANSFERRING_FROM_CONTROLLER = 0x1f

    /**
     * This is the Int 255, but a received Kotlin Byte with this bit pattern reads as -1. Widen the
     * byte with and 0xff before comparing it here or with the 0xa1 to 0xa4 ids.
     */
    const val OP_CODE_STATUS_REQ_TO_HOST = 0xff
    /**
     * This has the same value as OP_CODE_DEVICE_ERROR_PARSE_FAIL.
     */
    const val OP_CODE_NAK = 0x15
    const val OP_CODE_RIDE = 0x4b

    const val M5_ID_WIFI_COMMAND = 0x21
    const val M5_ID_WIFI_REPORT = 0x22

    const val M5_ID_OTHER_SETTING_COMMAND = 0xa1

    const val M5_ID_PAGE_CONFIG_COMMAND = 0xa3

    const val M5_ID_OFFLINE_MAP_COMMAND = 0xa4

    const val M5_TYPE_WIFI_CONNECT = 0x01
    const val M5_TYPE_WIFI_DISCONNECT = 0x02
    const val M5_TYPE_WIFI_DELETE = 0x03

    const val P6_ID_TIME_COMMAND = 0x02

    const val P6_ID_STORAGE_COMMAND = 0x04

    const val SEND_FILE_NAME_CMD = 0xef

    /**
     * Unlike the const values, these lists are built when the object is first loaded.
     * FTP_WEIGHT_CONFIG holds one value where the others hold two.
     */
    val STAGE_CONFIG = listOf(0x38, 0x3a)

    val FTP_CONFIG = listOf(0x1f, 0x20)

    val MHR_CONFIG = listOf(0x19, 0x1a)

    val FTP_WEIGHT_CONFIG = listOf(0x21)
}
