/*
 * Describes one administrative area, with its ids, names, path strings, codes and coordinates, and
 * can travel through an Android Parcel. isAvaliable treats an entry as usable only when both name
 * and country_code are non-empty. writeToParcel and the Parcel constructor handle the same twelve
 * fields in the same order, and CREATOR rebuilds objects through that constructor. is_county_leaf
 * and std_names are not written, so a copy returns with false and null for them. Each method that
 * calls PatchProxy first defers to it when a patch applies.
 */
package com.cyrotec.app.business.common.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LocationDetailEntity implements Parcelable {
    /**
     * id : 340103
     * upid : 340100
     * name : 庐阳区
     * full_name : 安徽省合肥市庐阳区
     * level : 3
     * path : 340000/340100/340103
     * path_name : 安徽省/合肥市/庐阳区
     * std_path : 安徽省/合肥市/庐阳区
     * adcode : 1024
     * country_code : 86
     * lat : 31.8785
     * lng : 117.251
     */

    public static ChangeQuickRedirect changeQuickRedirect;
    public long id;
    public long upid;
    public String name;
    public String full_name;
    public int level;
    public String path;
    public String path_name;
    public String std_path;
    public long adcode;
    public String country_code;
    public double lat;
    public double lng;
    public boolean is_county_leaf; // true判定该区县为末级，没有下一级乡镇行政城市
    public String[] std_names; // 该级别省、市、区县标准命名

    public boolean isAvaliable() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 526, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // TextUtils.isEmpty treats null and "" alike, so an entry with an empty name or a null
        // country_code is not available.
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(country_code);
    }

    public static final Parcelable.Creator<LocationDetailEntity> CREATOR = new ParcelCreator();

    public LocationDetailEntity() {
    }

    /**
     * Reads longs, strings, an int and doubles in the exact write order. Any change to one side
     * must be made to the other, or later fields get the wrong bytes.
     */
    public LocationDetailEntity(Parcel source) {
        this.id = source.readLong();
        this.upid = source.readLong();
        this.name = source.readString();
        this.full_name = source.readString();
        this.level = source.readInt();
        this.path = source.readString();
        this.path_name = source.readString();
        this.std_path = source.readString();
        this.adcode = source.readLong();
        this.country_code = source.readString();
        this.lat = source.readDouble();
        this.lng = source.readDouble();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 527, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeLong(this.id);
        dest.writeLong(this.upid);
        dest.writeString(this.name);
        dest.writeString(this.full_name);
        dest.writeInt(this.level);
        dest.writeString(this.path);
        dest.writeString(this.path_name);
        dest.writeString(this.std_path);
        dest.writeLong(this.adcode);
        dest.writeString(this.country_code);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
    }

    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 528, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Shows only id and name, e.g. LocationDetailEntity{id=340103, name='...'}; the paths and
        // coordinates are left out.
        return "LocationDetailEntity{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }

    private static final class ParcelCreator implements Parcelable.Creator<LocationDetailEntity> {
        public static ChangeQuickRedirect changeQuickRedirect;

        ParcelCreator() {
        }

        /**
         * Delegates to the Parcel constructor unless a patch supplies the object.
         */
        public LocationDetailEntity createFromParcel(Parcel in) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 529, new Class[]{Parcel.class}, LocationDetailEntity.class);
            if (proxyResult.isSupported) {
                return (LocationDetailEntity) proxyResult.result;
            }
            return new LocationDetailEntity(in);
        }

        public LocationDetailEntity[] newArray(int size) {
            return new LocationDetailEntity[size];
        }

    }
}
