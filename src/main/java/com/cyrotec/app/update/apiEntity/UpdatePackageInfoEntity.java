package com.cyrotec.app.update.apiEntity;

/**
 * The package part of an update ack: the url that was downloaded and its version code.
 */
public class UpdatePackageInfoEntity {
    public String url;
    public long version_code;

    public UpdatePackageInfoEntity(String url, long versionCode) {
        this.url = url;
        this.version_code = versionCode;
    }
}
