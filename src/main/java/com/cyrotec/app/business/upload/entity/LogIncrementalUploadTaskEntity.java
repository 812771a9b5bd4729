/*
 * Plain data holder with one public field, file_name, and no behaviour.
 */
package com.cyrotec.app.business.upload.entity;

public class LogIncrementalUploadTaskEntity {
    public String file_name;
}
