/*
 * Describes one region in an address hierarchy, with a parent ID, level and leaf flag, and can be
 * passed between Android components as a Parcelable. Only id, name, country_code and adcode travel
 * through the parcel. writeToParcel writes them and the Parcel constructor reads them back in the
 * same order. Equality and hashing use id alone.
 */
package com.cyrotec.app.business.common.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SubLocationEntity implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long id;
    public long upid;
    public String name;
    public String country_code = "CN";
    public boolean is_special = false;
    public boolean isAddView = false; // 是spinner 首尾添加的view
    public int level = 1;
    public int is_leaf = 0;
    public long adcode;
    public SubLocationEntity() {
    }

    /**
     * Reads long, string, string, long, matching writeToParcel. Field initializers run first, so
     * upid, is_special, isAddView, level and is_leaf end up as 0, false, false, 1 and 0 whatever
     * the sender had.
     */
    public SubLocationEntity(Parcel in) {
        id = in.readLong();
        name = in.readString();
        country_code = in.readString();
        adcode = in.readLong();
    }

    /**
     * True only when both name and country_code are non-null and non-empty; id is not checked.
     */
    public boolean isAvaliable() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 565, new Class[0], boolean.class);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(country_code);
    }

    public static final Creator<SubLocationEntity> CREATOR = new ParcelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 566, new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(country_code);
        dest.writeLong(adcode);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Gives an empty string for a null name, so a list or spinner showing this object never
        // prints null.
        return name != null ? name : "";
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 567, new Class[]{Object.class}, boolean.class);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SubLocationEntity entity = (SubLocationEntity) o;
        // Entries with the same id are equal even if their names or other fields differ. Because
        // getClass is compared, a subclass instance never equals a plain SubLocationEntity.
        return id == entity.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the same way Long.hashCode does, matching equals. For id
        // 4294967301 the high word is 1 and the low word is 5, so the result is 1 XOR 5 = 4.
        return (int) (id ^ (id >>> 32));
    }

    private static final class ParcelCreator implements Parcelable.Creator<SubLocationEntity> {
        public static ChangeQuickRedirect changeQuickRedirect;

        ParcelCreator() {
        }

        @Override
        public SubLocationEntity createFromParcel(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 568, new Class[]{Parcel.class}, SubLocationEntity.class);
            if (proxy.isSupported) {
                return (SubLocationEntity) proxy.result;
            }
            return new SubLocationEntity(in);
        }

        @Override
        public SubLocationEntity[] newArray(int size) {
            return new SubLocationEntity[size];
        }
    }
}
