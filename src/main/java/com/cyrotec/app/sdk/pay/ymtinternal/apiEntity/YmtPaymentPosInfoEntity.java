/*
 * Holds one point-of-sale record, an int id and three strings, and carries it across Android
 * Parcels. writeToParcel and the nested creator must agree on field order: the int first, then
 * spot_name, address and phone. createFromParcel builds a fresh instance and fills it through the
 * setters in that same order. equals and hashCode compare all four fields and treat two null
 * strings as equal, so instances can be set members or map keys. hashCode, equals, writeToParcel
 * and createFromParcel first ask PatchProxy, and return its result instead when it reports
 * support.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.apiEntity;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class YmtPaymentPosInfoEntity implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * CREATOR is the static field the Parcelable mechanism looks up by name to rebuild instances;
     * it hands the work to PosInfoCreator below.
     */
    public static final Creator<YmtPaymentPosInfoEntity> CREATOR = new PosInfoCreator();
    private int pos_id;

    public int getPos_id() {
        return pos_id;
    }

    public String getSpot_name() {
        return spot_name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * The strings start empty rather than null, but the setters accept any value, including a null
     * read back from a Parcel, which is why equals and hashCode check for null.
     */
    private String spot_name = "";
    private String address = "";
    private String phone = "";

    public void setPos_id(int pos_id) {
        this.pos_id = pos_id;
    }

    public void setSpot_name(String spot_name) {
        this.spot_name = spot_name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10532, new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Folds in the fields in the order address, phone, pos_id, spot_name, multiplying by 31 at
        // each step, and a null string adds 0. Example: with every string null and pos_id 2,
        // result goes 1, 31, 961, 29793, 923583.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((address == null) ? 0 : address.hashCode());
        result = prime * result + ((phone == null) ? 0 : phone.hashCode());
        result = prime * result + pos_id;
        result = prime * result + ((spot_name == null) ? 0 : spot_name.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 10533, new Class[]{Object.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires the exact same runtime class, so a subclass instance never equals a base
        // instance. After that, each field must match.
        if (getClass() != obj.getClass())
            return false;
        YmtPaymentPosInfoEntity other = (YmtPaymentPosInfoEntity) obj;
        if (address == null) {
            if (other.address != null)
                return false;
        } else if (!address.equals(other.address))
            return false;
        if (phone == null) {
            if (other.phone != null)
                return false;
        } else if (!phone.equals(other.phone))
            return false;
        if (pos_id != other.pos_id)
            return false;
        if (spot_name == null) {
            if (other.spot_name != null)
                return false;
        } else if (!spot_name.equals(other.spot_name))
            return false;
        return true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 10534, new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }
        // This write order is the read order in createFromParcel. Adding, removing or reordering a
        // field in one place but not the other shifts every later value.
        dest.writeInt(pos_id);
        dest.writeString(spot_name);
        dest.writeString(address);
        dest.writeString(phone);
    }

    @Override
    public int describeContents() {
        // Zero marks that the parcel holds no file descriptors or other special objects.
        return 0;
    }

    private static final class PosInfoCreator implements Parcelable.Creator<YmtPaymentPosInfoEntity> {
        public static ChangeQuickRedirect changeQuickRedirect;

        PosInfoCreator() {
        }

        @Override
        public YmtPaymentPosInfoEntity createFromParcel(Parcel in) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 10535, new Class[]{Parcel.class}, YmtPaymentPosInfoEntity.class);
            if (proxyResult.isSupported) {
                return (YmtPaymentPosInfoEntity) proxyResult.result;
            }
            YmtPaymentPosInfoEntity ymtPaymentPosInfoEntity = new YmtPaymentPosInfoEntity();
            ymtPaymentPosInfoEntity.setPos_id(in.readInt());
            ymtPaymentPosInfoEntity.setSpot_name(in.readString());
            ymtPaymentPosInfoEntity.setAddress(in.readString());
            ymtPaymentPosInfoEntity.setPhone(in.readString());
            return ymtPaymentPosInfoEntity;
        }

        @Override
        public YmtPaymentPosInfoEntity[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new YmtPaymentPosInfoEntity[size];
        }
    }
}
