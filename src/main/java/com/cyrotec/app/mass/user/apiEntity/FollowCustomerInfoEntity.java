package com.cyrotec.app.mass.user.apiEntity;

import java.util.List;

/**
 * One user who follows me. relation 1: I don't follow back yet; 2: we follow each other.
 */
public class FollowCustomerInfoEntity {
    public long client_customer_id;
    public String client_name;
    public String client_avatar;
    public String remark;
    public int relation;
    public List<Integer> user_cert_tags;
    public List<Integer> user_privilege_tags;
}
