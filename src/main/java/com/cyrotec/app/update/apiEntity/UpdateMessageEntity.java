package com.cyrotec.app.update.apiEntity;

/**
 * The message part of an update ack: what failed (empty on success), the timestamp of the check
 * it answers and how long the step took in milliseconds.
 */
public class UpdateMessageEntity {
    public String msg;
    public long timestamp;
    public long duration;

    public UpdateMessageEntity(String msg, long timestamp, long duration) {
        this.msg = msg;
        this.timestamp = timestamp;
        this.duration = duration;
    }
}
