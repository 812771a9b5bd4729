package com.cyrotec.app.mass.user.apiEntity;

public class BusinessTypeConfigEntity {
    public int id;
    public String name;
}
