package com.cyrotec.app.business.common.entity;

import java.io.Serializable;

public class KeyValueEntity implements Serializable {
    private String key;
    private String value;

    public KeyValueEntity() {
    }

    public KeyValueEntity(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
