package com.cyrotec.app.mass.user.apiEntity;

import java.io.Serializable;

public class ChatOrderListEntity implements Serializable {
}
