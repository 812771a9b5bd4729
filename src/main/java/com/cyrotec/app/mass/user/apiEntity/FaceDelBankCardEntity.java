package com.cyrotec.app.mass.user.apiEntity;

public class FaceDelBankCardEntity {
    public String pay_no;
}
