package com.cyrotec.app.business.config.apiEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A contact of the company (name and its phone numbers) that the app writes to the phone book.
 */
public class YmtCallEntity implements Serializable {
    public String name;
    public ArrayList<String> phones;
}
