package com.cyrotec.app.business.config.apiEntity;

import java.io.Serializable;

public class HotWordEntity implements Serializable {
}
