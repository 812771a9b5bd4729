package com.cyrotec.app.update.apiEntity;

/**
 * The device part of an update ack: network kind and free storage in bytes.
 */
public class UpdateDeviceInfoEntity {
    public String net_status;
    public long storage_space;
}
