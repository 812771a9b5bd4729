package com.cyrotec.app.mass.user.apiEntity;

/**
 * One identity type offered on the profile screens.
 */
public class UserIdentityCategoryType {
    private String name;
    private int type_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }
}
