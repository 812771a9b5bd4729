/*
 * Parcelable carrier for a single file name, written by writeToParcel and rebuilt by CREATOR
 * through the no-arg constructor.
 */
package com.cyrotec.app.business.media.apiEntity;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PicNameEntity implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
	private String filename;

	public PicNameEntity(){
		
	}

	public PicNameEntity(String filename) {
		this.filename = filename;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	@Override
	public int describeContents() {
		// 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		if (PatchProxy.proxy(new Object[] { dest, new Integer(flags) }, this, changeQuickRedirect, false, 1567, new Class[] { Parcel.class, int.class }, Void.TYPE).isSupported) {
			return;
		} else {
			// Only filename is written; any added field must be written here and read back in
			// createFromParcel in the same order.
			dest.writeString(filename);
		}
	}

	public static final Parcelable.Creator<PicNameEntity> CREATOR = new Parcelable.Creator<PicNameEntity>() {

		@Override
		public PicNameEntity[] newArray(int size) {
			// Returns an array of nulls of the requested size.
			return new PicNameEntity[size];
		}

		@Override
		public PicNameEntity createFromParcel(Parcel source) {
			PatchProxyResult result = PatchProxy.proxy(new Object[] { source }, this, changeQuickRedirect, false, 1568, new Class[] { Parcel.class }, PicNameEntity.class);
			if (result.isSupported) {
				return (PicNameEntity) result.result;
			} else {
				PicNameEntity picEntity = new PicNameEntity();
				// readString returns null if null was written, so a null filename survives the
				// round trip.
				picEntity.setFilename(source.readString());
				return picEntity;
			}

		}

	};


}
