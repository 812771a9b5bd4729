/*
 * Carries one picture or video reference (a preview URL, a video URL and a picture URL), plus
 * flags saying whether it is a local path or a network address and whether it is a picture or a
 * video. Instances pass between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must keep the same field order, and CREATOR rebuilds each object through that
 * constructor.
 */
package com.cyrotec.app.business.media.apiEntity;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoPicPreviewEntity implements Parcelable {
    /**
     * Starts as SUCC, one of the SUCC, FAIL and PROGRESS codes declared below.
     */
    private int status = SUCC;
    private String pre_url = "";
    private String v_url = "";
    private String p_url = "";
    private int url_type;//0 本地路径 1 网络url(预览地址/最终地址)
    private int file_type;// 0 图片，1  视频

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static final int LOCAL_TYPE = 0;
    public static final int NETWORK_TYPE = 1;


    public static final int PIC_TYPE = 0;
    public static final int VIDEO_TYPE = 1;

    public static final int SUCC = 1;
    public static final int FAIL = -1;
    public static final int PROGRESS = 0;

    public VideoPicPreviewEntity() {

    }

    /**
     * Reads in exactly the order writeToParcel writes: v_url, pre_url, url_type, file_type. p_url
     * and status are not in the stream, so a rebuilt copy has an empty p_url and status SUCC.
     */
    public VideoPicPreviewEntity(Parcel in) {
        v_url = in.readString();
        pre_url = in.readString();
        url_type = in.readInt();
        file_type = in.readInt();

    }

    public static final Parcelable.Creator<VideoPicPreviewEntity> CREATOR = new Parcelable.Creator<VideoPicPreviewEntity>() {
        @Override
        public VideoPicPreviewEntity createFromParcel(Parcel in) {
            return new VideoPicPreviewEntity(in);
        }

        @Override
        public VideoPicPreviewEntity[] newArray(int size) {
            return new VideoPicPreviewEntity[size];
        }
    };

    public String getPre_url() {
        return pre_url;
    }

    public void setPre_url(String pre_url) {
        this.pre_url = pre_url;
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

    public String getP_url() {
        return p_url;
    }

    public void setP_url(String p_url) {
        this.p_url = p_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(v_url);
        dest.writeString(pre_url);
        dest.writeInt(url_type);
        dest.writeInt(file_type);
    }
}
