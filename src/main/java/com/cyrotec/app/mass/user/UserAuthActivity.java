package com.cyrotec.app.mass.user;

import com.cyrotec.app.business.YmtComponentActivity;

/**
 * Base of the user module's screens. A screen that picks an identity type returns it to its
 * caller under IDENTIFY_TYPE; the public-account screens submit and look up their application
 * under the verification type PUBLIC_ACCOUNT.
 */
public class UserAuthActivity extends YmtComponentActivity {
    public static final String IDENTIFY_TYPE = "identify_type";
    public static final String PUBLIC_ACCOUNT = "public_account";
}
