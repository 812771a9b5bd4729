package com.cyrotec.app.mass.user.apiEntity;

public class PublicNumEntity {
    public String public_num_name;
    public String target_url;
}
