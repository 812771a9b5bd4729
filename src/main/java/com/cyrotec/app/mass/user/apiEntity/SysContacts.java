/*
 * Carries one phone contact, identified by contact_id, and passes it between Android components as
 * a Parcelable. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them, and SysContactsCreator rebuilds instances through that constructor. equals and hashCode
 * both use contact_id alone, so two entries with the same id but different names or numbers count
 * as one in sets and maps.
 */
package com.cyrotec.app.mass.user.apiEntity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SysContacts implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String contact_id = "";
    public String name = "";
    public String mobile = "";  //联系人的一个手机号码(含手机号和诸如400,800电话)
    public String phone_tag = "";    //表示手机号的标签

    public long lastTime = 0;

    public SysContacts() {
    }

    /**
     * name 为空、手机号为空或手机号少于3位时视为空
     */
    public boolean isEmpty() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7265, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Worked case: a mobile of "40" (two characters) makes the contact empty even when a name
        // is set, while "400" passes this check.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mobile) || mobile.length() < 3) {
            return true;
        }
        return false;
    }

    public static final Creator<SysContacts> CREATOR = new SysContactsCreator();

    /**
     * Must read in the order writeToParcel writes: four strings, then the long lastTime; swapping
     * two reads would put values into the wrong fields.
     */
    public SysContacts(Parcel p) {
        contact_id = p.readString();
        name = p.readString();
        mobile = p.readString();
        phone_tag = p.readString();
        lastTime = p.readLong();
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 7266, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SysContacts entity = (SysContacts) o;

        // Only contact_id is compared, so name, mobile, phone_tag and lastTime never affect
        // equality.
        return contact_id.equals(entity.contact_id);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7267, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return contact_id.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 7268, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(contact_id);
        dest.writeString(name);
        dest.writeString(mobile);
        dest.writeString(phone_tag);
        dest.writeLong(lastTime);
    }
}
