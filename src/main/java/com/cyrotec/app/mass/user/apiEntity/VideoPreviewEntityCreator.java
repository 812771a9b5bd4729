/*
 * Recreates VideoPreviewEntity objects from a Parcel by calling the Parcel constructor, and makes
 * typed arrays of a given size for Android's Parcelable machinery. Its constructor is
 * package-private, so the instance is reached through VideoPreviewEntity.CREATOR.
 */
package com.cyrotec.app.mass.user.apiEntity;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class VideoPreviewEntityCreator implements Parcelable.Creator<VideoPreviewEntity> {
    public static ChangeQuickRedirect changeQuickRedirect;

    VideoPreviewEntityCreator() {
    }

    public VideoPreviewEntity createFromParcel(Parcel source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 7280, new Class[]{Parcel.class}, VideoPreviewEntity.class);
        if (proxyResult.isSupported) {
            return (VideoPreviewEntity) proxyResult.result;
        }
        return new VideoPreviewEntity(source);
    }

    public VideoPreviewEntity[] newArray(int size) {
        return new VideoPreviewEntity[size];
    }
}
