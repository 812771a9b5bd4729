package com.cyrotec.app.mass.user.apiEntity;

public class AccountChangeEntity {
    public long new_customer_id;
    public String old_mobile;
    public String pay_no;
}
