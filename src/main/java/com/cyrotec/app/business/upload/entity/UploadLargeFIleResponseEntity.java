/*
 * Plain data holder for two public strings, md5 and token, with no behaviour.
 */
package com.cyrotec.app.business.upload.entity;

public class UploadLargeFIleResponseEntity {
    public String md5;
    public String token;

}
