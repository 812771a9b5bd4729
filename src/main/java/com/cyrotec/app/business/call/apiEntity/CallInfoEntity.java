package com.cyrotec.app.business.call.apiEntity;

import java.io.Serializable;

/**
 * How calls to a user are handled; a positive handle_type means they go through the relay.
 */
public class CallInfoEntity implements Serializable {
    public int handle_type;
}
