/*
 * Carries one shipping address (recipient, phone, region and detailed address, plus a default
 * flag) that Android can pass between components as a Parcelable. writeToParcel flattens the
 * fields in a fixed order. The private ParcelCreator builds a new object by reading them back in
 * that same order, so the two methods must change together.
 */
package com.cyrotec.app.business.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ShippingAdressEntity implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int id;      //快递地址ID
    public String name = "";    //收件人
    public String phone_num = "";   //电话号码
    public int location_id;     //快递地址所属区域ID
    public String rough_location = "";      //所属区域
    public String detailed_location = "";   //详细地址
    /**
     * Kept as an int flag starting at 0 and parcelled with writeInt, not as a boolean.
     */
    public int is_default = 0;    //是否为默认地址
    /**
     * Android finds this static CREATOR field by name when rebuilding instances from a Parcel.
     */
    public static final Parcelable.Creator<ShippingAdressEntity> CREATOR = new ParcelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When a Robust patch is installed for this method, the patched code takes over and
        // nothing below runs.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 562, new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }
        // The write order must match the reads in ShippingAdressEntity.ParcelCreator: int, string,
        // string, int, string, string, int. Any added field must go in the same place on both
        // sides.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(phone_num);
        dest.writeInt(location_id);
        dest.writeString(rough_location);
        dest.writeString(detailed_location);
        dest.writeInt(is_default);
    }

    private static final class ParcelCreator implements Parcelable.Creator<ShippingAdressEntity> {
        public static ChangeQuickRedirect changeQuickRedirect;

        ParcelCreator() {
        }

        @Override
        public ShippingAdressEntity createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 563, new Class[]{Parcel.class}, ShippingAdressEntity.class);
            if (proxy.isSupported) {
                return (ShippingAdressEntity) proxy.result;
            }
            // Starts from a fresh instance and overwrites every field, so the empty-string
            // defaults do not survive; a string written as null comes back as null.
            ShippingAdressEntity entity = new ShippingAdressEntity();
            entity.id = source.readInt();
            entity.name = source.readString();
            entity.phone_num = source.readString();
            entity.location_id = source.readInt();
            entity.rough_location = source.readString();
            entity.detailed_location = source.readString();
            entity.is_default = source.readInt();
            return entity;
        }

        @Override
        public ShippingAdressEntity[] newArray(int size) {
            // The framework calls this to size arrays for parcelled lists; every slot starts out
            // null.
            return new ShippingAdressEntity[size];
        }
    }
}
