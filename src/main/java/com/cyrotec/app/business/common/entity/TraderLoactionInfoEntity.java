package com.cyrotec.app.business.common.entity;

import java.io.Serializable;

public class TraderLoactionInfoEntity implements Serializable {
    public int location_id;
}
