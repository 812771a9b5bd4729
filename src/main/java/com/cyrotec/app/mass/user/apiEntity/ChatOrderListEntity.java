package com.cyrotec.app.mass.user.apiEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The orders between the two sides of a chat.
 */
public class ChatOrderListEntity implements Serializable {
    public ArrayList<ChatOrderListItemEntity> order_list;
}
