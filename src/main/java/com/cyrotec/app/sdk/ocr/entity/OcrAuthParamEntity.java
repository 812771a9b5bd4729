/*
 * Holds the parameters returned by the OCR pre-auth call; OcrAuthParamResponse carries it as data.
 * It is Parcelable so it can be passed between Android components. Its nested ExtBean groups four
 * further strings and is written as a nested parcelable. writeToParcel and the Parcel constructor
 * must list the fields in the same order, and each CREATOR rebuilds instances through that
 * constructor. Before the normal body runs, writeToParcel and createFromParcel consult PatchProxy
 * with the class's static changeQuickRedirect; a supported result replaces the normal logic.
 */
package com.cyrotec.app.sdk.ocr.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class OcrAuthParamEntity implements Parcelable {

    private String auth_no;
    private String channel_supplier;
    private String realname;
    private String id_no;
    private ExtBean ext;
    private String certify_id;
    private String certify_url;
    private String call_back;
    private String notify_url;
    /**
     * Raw flag from the server; only its sign matters to isDegrade.
     */
    private int is_degrade;
    private String zim_id;


    public String getCall_back() {
        return call_back;
    }

    public void setCall_back(String call_back) {
        this.call_back = call_back;
    }

    public String getId_no() {
        return id_no;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    /**
     * Reads the same realname field as getRealname below.
     */
    public String getReal_name() {
        return realname;
    }

    public void setReal_name(String real_name) {
        this.realname = real_name;
    }

    public String getChannel_supplier() {
        return channel_supplier;
    }

    public void setChannel_supplier(String channel_supplier) {
        this.channel_supplier = channel_supplier;
    }

    public String getAuth_no() {
        return auth_no;
    }

    public void setAuth_no(String auth_no) {
        this.auth_no = auth_no;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public ExtBean getExt() {
        return ext;
    }

    public void setExt(ExtBean ext) {
        this.ext = ext;
    }

    /**
     * Any positive value counts as degraded: 1 gives true, while 0 or -1 give false.
     */
    public boolean isDegrade() {
        return is_degrade > 0;
    }

    public String getZim_id() {
        return zim_id;
    }

    public void setZim_id(String zim_id) {
        this.zim_id = zim_id;
    }

    /**
     * Nested Parcelable for the ext object; its four strings are always written and read in the
     * same fixed order.
     */
    public static class ExtBean implements Parcelable {
        /**
         * auth_key :
         * safe_mode :
         * sign :
         * sign_time :
         */

        private String auth_key;
        private String safe_mode;
        private String sign;
        private String sign_time;

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getSign_time() {
            return sign_time;
        }

        public void setSign_time(String sign_time) {
            this.sign_time = sign_time;
        }

        public String getAuth_key() {
            return auth_key;
        }

        public void setAuth_key(String auth_key) {
            this.auth_key = auth_key;
        }

        public String getSafe_mode() {
            return safe_mode;
        }

        public void setSafe_mode(String safe_mode) {
            this.safe_mode = safe_mode;
        }

        /**
         * Static hook passed to PatchProxy.proxy; when the proxy reports isSupported, the patched
         * path runs in place of the method body.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // When a patch handles the call, the method returns before writing anything to dest.
            if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 10062, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // This write order must stay identical to the read order in ExtBean(Parcel).
            dest.writeString(this.auth_key);
            dest.writeString(this.safe_mode);
            dest.writeString(this.sign);
            dest.writeString(this.sign_time);
        }

        /**
         * Reads back the four strings in the order writeToParcel wrote them; a mismatch would
         * shift values into the wrong fields.
         */
        public ExtBean(Parcel in) {
            this.auth_key = in.readString();
            this.safe_mode = in.readString();
            this.sign = in.readString();
            this.sign_time = in.readString();
        }

        /**
         * Required by the Parcelable contract; Android uses it to rebuild ExtBean, including
         * through readParcelable in the outer class.
         */
        public static final Parcelable.Creator<ExtBean> CREATOR = new Parcelable.Creator<ExtBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public ExtBean createFromParcel(Parcel source) {
                // A supported patch result is returned directly as the instance; otherwise the
                // Parcel constructor does the work.
                PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 10063, new Class[]{Parcel.class}, ExtBean.class);
                if (result.isSupported) {
                    return (ExtBean) result.result;
                }
                return new ExtBean(source);
            }

            @Override
            public ExtBean[] newArray(int size) {
                // Only allocates the array; its elements stay null.
                return new ExtBean[size];
            }
        };
    }

    /**
     * certify_id and certify_url have getters but no setters; within this class they are filled
     * only by the Parcel constructor.
     */
    public String getCertify_id() {
        return certify_id;
    }

    public String getCertify_url() {
        return certify_url;
    }

    /**
     * Raw value, unlike isDegrade, which reduces it to a boolean.
     */
    public int getIs_degrade() {
        return is_degrade;
    }

    public String getRealname() {
        return realname;
    }

    /**
     * Hook for PatchProxy on the outer class; it is separate from the one declared in ExtBean.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If a patch reports isSupported, nothing of this object is written.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 10060, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Field order here is the wire format. To add a field, append it at the same position both
        // here and in OcrAuthParamEntity(Parcel).
        dest.writeInt(this.is_degrade);
        dest.writeString(this.channel_supplier);
        dest.writeString(this.realname);
        dest.writeString(this.id_no);
        dest.writeString(this.auth_no);
        dest.writeString(this.notify_url);
        // writeParcelable records the class name before the body, or a null marker when ext is
        // null. readParcelable below therefore needs a class loader that can find ExtBean.
        dest.writeParcelable(this.ext, flags);
        dest.writeString(this.zim_id);
        dest.writeString(this.certify_id);
        dest.writeString(this.certify_url);
        dest.writeString(this.call_back);
    }

    /**
     * Mirrors writeToParcel step for step: an int first, then five strings, the nested ext, and
     * four more strings.
     */
    public OcrAuthParamEntity(Parcel in) {
        this.is_degrade = in.readInt();
        this.channel_supplier = in.readString();
        this.realname = in.readString();
        this.id_no = in.readString();
        this.auth_no = in.readString();
        this.notify_url = in.readString();
        // Returns null when ext was null at write time.
        this.ext = in.readParcelable(ExtBean.class.getClassLoader());
        this.zim_id = in.readString();
        this.certify_id = in.readString();
        this.certify_url = in.readString();
        this.call_back  = in.readString();
    }

    /**
     * Entry point Android uses to unparcel this type, for example from an Intent extra.
     */
    public static final Parcelable.Creator<OcrAuthParamEntity> CREATOR = new Parcelable.Creator<OcrAuthParamEntity>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OcrAuthParamEntity createFromParcel(Parcel source) {
            // A patched implementation may supply the object; otherwise it is built from the
            // parcel.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 10061, new Class[]{Parcel.class}, OcrAuthParamEntity.class);
            if (result.isSupported) {
                return (OcrAuthParamEntity) result.result;
            }
            return new OcrAuthParamEntity(source);
        }

        @Override
        public OcrAuthParamEntity[] newArray(int size) {
            return new OcrAuthParamEntity[size];
        }
    };
}
