package com.cyrotec.app.mass.user.apiEntity;

import java.io.Serializable;

/**
 * A public account's application: its name and introduction.
 */
public class PublicNumAddInfoEntity implements Serializable {
    public KeyValueInfo<String> public_num_name;
    public KeyValueInfo<String> public_num_introduce;
}
