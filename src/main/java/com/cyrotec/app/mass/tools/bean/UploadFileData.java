/*
 * Mutable holder for one file taking part in an upload: where it lives locally, its type, name,
 * checksum and size, plus the bucket, key and url that locate it remotely and free-form category,
 * description and extra text. No setter validates or converts anything, so each getter returns
 * exactly what was last set. Unset strings read as null, and fileSize and status read as 0.
 */
package com.cyrotec.app.mass.tools.bean;

public class UploadFileData {
    private String filePath;
    private String mimeType;
    private String fileName;
    private String md5;
    private String thumbnail;//视频缩略图
    private String url;
    /**
     * Held as a long so sizes past the int range are not cut off.
     */
    private long fileSize;
    private String bucket;
    private String category;

    private String key;
    private String description;
    private String extra;

    /**
     * Plain int with no constants defined here, so what each value means is up to the code that
     * sets it.
     */
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
