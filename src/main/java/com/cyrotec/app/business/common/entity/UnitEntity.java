package com.cyrotec.app.business.common.entity;

import java.io.Serializable;

public class UnitEntity implements Serializable {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
