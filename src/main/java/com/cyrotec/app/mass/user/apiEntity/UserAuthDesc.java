/*
 * Holds one key/value line with an icon and turns lists of them into aligned display strings. The
 * static toStringList works over a whole list and skips incomplete entries, while toString gives a
 * plain "key : value" form. Parceling writes key, value and icon, and the Parcel constructor reads
 * them back in that same order; UserAuthDescCreator calls that constructor.
 */
package com.cyrotec.app.mass.user.apiEntity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class UserAuthDesc implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String key = "";
    public String value = "";
    public String icon = "";

    public UserAuthDesc() {
    }

    /**
     * Reads in the order writeToParcel writes: key, value, icon.
     */
    public UserAuthDesc(Parcel parcel) {
        key = parcel.readString();
        value = parcel.readString();
        icon = parcel.readString();
    }

    public static List<String> toStringList(List<UserAuthDesc> descs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{descs}, null, changeQuickRedirect, true, 7273, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // key 补齐到至少4个字符，再以4个空格与 value 拼接
        List<String> resultList = new ArrayList<String>();
        // A null list yields an empty list rather than null, so callers can iterate the result
        // directly.
        if (descs != null) {
            for (UserAuthDesc desc : descs) {
                // Entries with an empty or null key or value are dropped without a placeholder, so
                // the result can be shorter than the input.
                if (!TextUtils.isEmpty(desc.key) && !TextUtils.isEmpty(desc.value)) {
                    // Pads a copy of desc.key, so the caller's objects are not changed. E.g. key
                    // "AB" with value "x" becomes "AB" plus two pad spaces, then the four-space
                    // separator, then "x".
                    String key = desc.key;
                    // Keys of four or more characters are not changed, e.g. "ABCDE" stays five
                    // characters and only the four-space separator follows it.
                    while (key.length() < 4) {
                        key += " ";
                    }
                    resultList.add(key + "    " + desc.value);
                }
            }
        }
        return resultList;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7274, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return key + " : " + value;
    }

    public static final Creator<UserAuthDesc> CREATOR = new UserAuthDescCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 7275, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(key);
        dest.writeString(value);
        dest.writeString(icon);
    }
}
