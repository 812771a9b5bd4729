/*
 * Describes a video preview by a preview URL, a video URL, a description and a title, and can be
 * passed both as a Parcelable and through Java serialization. Identity rests on the two URLs only,
 * since equals and hashCode both ignore desc and title. The Parcel constructor reads the four
 * strings in the order writeToParcel writes them, and VideoPreviewEntityCreator builds instances
 * through it.
 */
package com.cyrotec.app.mass.user.apiEntity;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class VideoPreviewEntity implements Parcelable,Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * pre_url, v_url and desc start as empty strings while title starts as null; the two-argument
     * constructor sets only pre_url and title, leaving v_url and desc empty.
     */
    private String pre_url="",v_url ="",desc="",title;

    public VideoPreviewEntity(){

    }

    public VideoPreviewEntity(String pre_url, String title) {
        this.pre_url = pre_url;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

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

    @Override
    public boolean equals(Object o) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 7277, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VideoPreviewEntity that = (VideoPreviewEntity) o;

        // Two previews with the same URLs but different titles or descriptions compare equal.
        if (!pre_url.equals(that.pre_url)) return false;
        return v_url.equals(that.v_url);

    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7278, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Combines the two URL hashes with multiplier 31, covering exactly the two fields that
        // equals compares.
        int result = pre_url.hashCode();
        result = 31 * result + v_url.hashCode();
        return result;
    }

    public static final Creator<VideoPreviewEntity> CREATOR=new VideoPreviewEntityCreator();

    /**
     * Must read in the order writeToParcel writes: pre_url, v_url, desc, then title.
     */
    public VideoPreviewEntity(Parcel p) {
        pre_url = p.readString();
        v_url = p.readString();
        desc = p.readString();
        title = p.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 7279, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(pre_url);
        dest.writeString(v_url);
        dest.writeString(desc);
        dest.writeString(title);
    }
}
