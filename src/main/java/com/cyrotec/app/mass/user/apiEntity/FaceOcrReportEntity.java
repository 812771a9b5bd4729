package com.cyrotec.app.mass.user.apiEntity;

public class FaceOcrReportEntity {
    public String pay_no;
    public String delta;
    public FaceOcrImagesEntity images;
    public String realname;
    public String id_no;
}
