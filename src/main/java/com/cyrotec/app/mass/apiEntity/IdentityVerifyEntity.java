package com.cyrotec.app.mass.apiEntity;

/**
 * The user's real-name verification: the verified name, empty when not verified.
 */
public class IdentityVerifyEntity {
    private String real_name;

    public IdentityVerifyEntity(String realName) {
        this.real_name = realName;
    }

    public String getRealName() {
        return real_name;
    }
}
