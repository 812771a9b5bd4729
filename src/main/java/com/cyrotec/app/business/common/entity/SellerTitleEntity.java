package com.cyrotec.app.business.common.entity;

import java.io.Serializable;

public class SellerTitleEntity implements Serializable {
}
