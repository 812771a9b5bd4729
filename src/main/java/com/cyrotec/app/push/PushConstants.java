package com.cyrotec.app.push;

import com.cyrotec.app.router.constants.Constants;

/**
 * Keys and ids shared by the push client, its notifications and the screens they open.
 */
public class PushConstants {
    /** uid of the platform's official account. */
    public static final long OFFICIAL_UID = 1000L;
    /** uid of the customer service account that the feedback entries chat with. */
    public static final long CUSTOMER_SERVICE_ID = 1607255L;

    public static final String KEY_WEBPAGE_FLAG = "hide_share_btn";

    public static final String EXTRA_FROM_PUSH = Constants.EXTRA_FROM_PUSH;
    public static final String EXTRA_FROM_ROUTER = "from_router";
    public static final String EXTRA_LAUNCH_SOURCE = "launch_source";
    public static final String EXTRA_FUNCTION_CODE = "function_code";
    public static final String EXTRA_MESSAGE_ID = "push_message_id";
    public static final String EXTRA_MSG_ID = EXTRA_MESSAGE_ID;
    public static final String EXTRA_PUSH_MSG_ID = EXTRA_MESSAGE_ID;
    public static final String EXTRA_ACTION = "push_action";
    public static final String EXTRA_TOPIC = "push_topic";
    public static final String EXTRA_PUSH_TOPIC = EXTRA_TOPIC;
    public static final String EXTRA_PUSH_TYPE = "push_type";
    public static final String EXTRA_PUSH_JUMP_TYPE = "push_jump_type";
    public static final String EXTRA_NOTIFICATION_ID = "com.cyrotec.app.mass.EXTRA_NOTIFICATION_ID";

    /** Channel the local push client polls under until the chat module registers another. */
    public static final String DEFAULT_CHANNEL = "open";
}
