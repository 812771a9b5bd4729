/*
 * Describes one picture or video being uploaded. It holds the thumbnail, picture, video,
 * animated-image and background-music URLs, the size, the time added, the upload status and the
 * local-or-network and picture-or-video flags. It implements both Parcelable and Serializable, and
 * the two paths differ. Java serialization covers every field, but the Parcel form written by
 * writeToParcel and read back by the Parcel constructor carries only v_url, pre_url, p_url,
 * url_type and file_type.
 */
package com.cyrotec.app.business.media.apiEntity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class VideoPicUploadEntity implements Parcelable ,Serializable {

    private int status = 1;//上传状态 -1 失败 0 进行中 1 成功
    private String pre_url = "";//缩略图url地址
    private String p_url = "";
    private String v_url = "";
    private String gif_url = "";//动态图
    private String bgm_url = "";
    private long add_time = 0L;
    private int width = 0;
    private int height = 0;
    private int url_type;//0 本地路径 1 网络url(预览地址/最终地址)
    private int file_type;// 0 图片，1  视频

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * These are the codes for url_type (LOCAL_TYPE, NETWORK_TYPE), file_type (PIC_TYPE,
     * VIDEO_TYPE) and status (SUCC, FAIL, PROGRESS), matching the field comments above.
     */
    public static final int LOCAL_TYPE = 0;
    public static final int NETWORK_TYPE = 1;


    public static final int PIC_TYPE = 0;
    public static final int VIDEO_TYPE = 1;

    public static final int SUCC = 1;
    public static final int FAIL = -1;
    public static final int PROGRESS = 0;

    public VideoPicUploadEntity() {

    }

    /**
     * Field order here must mirror writeToParcel exactly, so a new parceled field has to be added
     * to both in step. status, gif_url, bgm_url, add_time, width and height are not read. A copy
     * built here therefore has status 1, empty gif and bgm strings, and zero time and size.
     */
    public VideoPicUploadEntity(Parcel in) {
        v_url = in.readString();
        pre_url = in.readString();
        p_url = in.readString();
        url_type = in.readInt();
        file_type = in.readInt();

    }

    public static final Parcelable.Creator<VideoPicUploadEntity> CREATOR = new Parcelable.Creator<VideoPicUploadEntity>() {
        @Override
        public VideoPicUploadEntity createFromParcel(Parcel in) {
            return new VideoPicUploadEntity(in);
        }

        @Override
        public VideoPicUploadEntity[] newArray(int size) {
            return new VideoPicUploadEntity[size];
        }
    };

    public String getPre_url() {
        return pre_url;
    }

    public void setPre_url(String pre_url) {
        this.pre_url = pre_url;
    }

    public String getP_url() {
        return p_url;
    }

    public void setP_url(String p_url) {
        this.p_url = p_url;
    }

    public String getV_url() {
        return v_url;
    }

    public void setV_url(String v_url) {
        this.v_url = v_url;
    }

    public int getUrl_type() {
        return url_type;
    }

    public void setUrl_type(int url_type) {
        this.url_type = url_type;
    }

    public int getFile_type() {
        return file_type;
    }

    public void setFile_type(int file_type) {
        this.file_type = file_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes three strings and then two ints, the order the Parcel constructor reads back.
        dest.writeString(v_url);
        dest.writeString(pre_url);
        dest.writeString(p_url);
        dest.writeInt(url_type);
        dest.writeInt(file_type);
    }

    public long getAdd_time() {
        return add_time;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getGif_url() {
        return gif_url;
    }

    public void setGif_url(String gif_url) {
        this.gif_url = gif_url;
    }

    public String getBgm_url() {
        return bgm_url;
    }

    public void setBgm_url(String bgm_url) {
        this.bgm_url = bgm_url;
    }
}
