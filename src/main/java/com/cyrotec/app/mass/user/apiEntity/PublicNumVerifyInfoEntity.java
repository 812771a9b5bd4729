package com.cyrotec.app.mass.user.apiEntity;

import java.io.Serializable;

/**
 * The state of a public-account application. status: 1 under review, 2 refused, 3 passed.
 * verify_content is the application as JSON (PublicNumAddInfoEntity).
 */
public class PublicNumVerifyInfoEntity implements Serializable {
    public int status;
    public String reason;
    public String verify_content;
}
