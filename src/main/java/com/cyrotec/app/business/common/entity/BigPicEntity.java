/*
 * Carries a picture or video-cover reference for a large-image view and can pass through an
 * Android Parcel. Only origin_img_url, img_url, origin_img_size and isMine are written and read
 * back, in that order. video_url, file_type and zoominfo are left at their defaults in a copy
 * rebuilt by CREATOR. writeToParcel and createFromParcel first defer to the Robust PatchProxy when
 * a patch applies.
 */
package com.cyrotec.app.business.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BigPicEntity implements android.os.Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String origin_img_url;
    public String img_url;
    public boolean isMine;//是否是自己的图片
    public String video_url;
    public int file_type; //1，图片，2，视频封面
    public long origin_img_size;
    public WXZoomImageEntity zoominfo;

    public static final Parcelable.Creator<BigPicEntity> CREATOR = new ParcelCreator();

    public BigPicEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: two strings, a long, then an int. Changing
     * one side alone would shift every later value.
     */
    public BigPicEntity(Parcel source) {
        origin_img_url = source.readString();
        img_url = source.readString();
        origin_img_size = source.readLong();
        // The boolean travels as an int, 1 for true and 0 for false.
        isMine = source.readInt() == 1;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 520, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.origin_img_url);
        dest.writeString(this.img_url);
        dest.writeLong(this.origin_img_size);
        dest.writeInt(this.isMine ? 1 : 0);
    }

    private static final class ParcelCreator implements Parcelable.Creator<BigPicEntity> {
        public static ChangeQuickRedirect changeQuickRedirect;

        ParcelCreator() {
        }

        /**
         * Delegates to the Parcel constructor unless a patch supplies the object.
         */
        public BigPicEntity createFromParcel(Parcel source) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 521, new Class[]{Parcel.class}, BigPicEntity.class);
            if (proxyResult.isSupported) {
                return (BigPicEntity) proxyResult.result;
            }
            return new BigPicEntity(source);
        }

        public BigPicEntity[] newArray(int size) {
            return new BigPicEntity[size];
        }

    }
}
