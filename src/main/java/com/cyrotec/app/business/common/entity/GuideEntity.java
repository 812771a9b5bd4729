package com.cyrotec.app.business.common.entity;

import java.io.Serializable;

public class GuideEntity implements Serializable {
}
