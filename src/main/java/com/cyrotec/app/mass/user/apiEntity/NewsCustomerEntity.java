package com.cyrotec.app.mass.user.apiEntity;

import java.io.Serializable;

/**
 * A user named in an interaction notice; collected tells whether I follow them.
 */
public class NewsCustomerEntity implements Serializable {
    public long customer_id;
    public String display_name;
    public String portrait;
    public boolean collected;
}
