package com.cyrotec.app.mass.user.apiEntity;

/**
 * One identity type to choose after sign-up, with the notice shown when it is chosen.
 */
public class SelectTypeEntity {
    public int type_id;
    public String name;
    public String notice;
}
