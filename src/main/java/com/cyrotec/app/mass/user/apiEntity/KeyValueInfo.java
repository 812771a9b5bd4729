package com.cyrotec.app.mass.user.apiEntity;

import java.io.Serializable;

/**
 * One titled value of a form the server keeps as JSON.
 */
public class KeyValueInfo<T> implements Serializable {
    public String title;
    public T value;
}
