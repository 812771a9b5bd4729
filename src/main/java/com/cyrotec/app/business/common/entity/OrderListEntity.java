package com.cyrotec.app.business.common.entity;

import java.io.Serializable;

public class OrderListEntity implements Serializable {

    /**
     * An action button of an order (e.g. pay, confirm receipt).
     */
    public static class ActionEntity implements Serializable {
    }
}
