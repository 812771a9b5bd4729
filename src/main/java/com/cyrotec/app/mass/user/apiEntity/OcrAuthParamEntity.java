/*
 * Parcelable holder of authentication parameters: supplier channel, real name, ID number, auth and
 * certify identifiers, notify and callback URLs, a degrade flag, and a nested ExtBean with sign
 * data. An instance crosses component boundaries by writing its fields into a Parcel in one fixed
 * order. CREATOR rebuilds it through the Parcel constructor, which must read that same order.
 * ExtBean follows the same pattern and is written inside the parent's Parcel.
 */
package com.cyrotec.app.mass.user.apiEntity;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class OcrAuthParamEntity implements Parcelable{
	public static ChangeQuickRedirect changeQuickRedirect;

	private String channel_supplier;
	private String realname;
	private String zim_id;

	private String call_back;
	/**
	 * In this class only the Parcel constructor assigns it; it is read through isDegrade and
	 * getIs_degrade.
	 */
	private int is_degrade;
	private String id_no;

	private String auth_no;
	private String notify_url;
	private ExtBean ext;

	/**
	 * 服务端 认证id返回的认证id
	 */
	private String certify_id;
	private String certify_url;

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
	 * Works on the realname field; getRealname below returns the same value.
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

	public boolean isDegrade() {
		// Any positive value means degraded; 0 and negative values give false.
		return is_degrade > 0;
	}

	public String getZim_id() {
		return zim_id;
	}

	public void setZim_id(String zim_id) {
		this.zim_id = zim_id;
	}

	@Override
	public int describeContents() {
		// 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// When changeQuickRedirect supports this method, PatchProxy reports it and nothing below
		// is written.
		if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 7255, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// This sequence is the wire format: is_degrade, five strings, ext, then four more strings.
		// The constructor must read exactly this order; adding a field here without the same slot
		// there shifts every later value into the wrong field.
		dest.writeInt(this.is_degrade);
		dest.writeString(this.channel_supplier);
		dest.writeString(this.realname);
		dest.writeString(this.id_no);
		dest.writeString(this.auth_no);
		dest.writeString(this.notify_url);
		// A null ext is written as a null marker, and readParcelable then returns null.
		dest.writeParcelable(this.ext, flags);

		dest.writeString(this.zim_id);
		dest.writeString(this.certify_id);
		dest.writeString(this.certify_url);
		dest.writeString(this.call_back);

	}

	/**
	 * Consumes values in the same order writeToParcel produced them; it is the only constructor
	 * shown.
	 */
	public OcrAuthParamEntity(Parcel in) {
		this.is_degrade = in.readInt();
		this.channel_supplier = in.readString();
		this.realname = in.readString();
		this.id_no = in.readString();
		this.auth_no = in.readString();
		this.notify_url = in.readString();
		// ExtBean's class loader lets unmarshalling locate the nested class's CREATOR.
		this.ext = in.readParcelable(ExtBean.class.getClassLoader());
		this.zim_id = in.readString();

		this.certify_id = in.readString();
		this.certify_url = in.readString();
		this.call_back = in.readString();

	}

	/**
	 * Android rebuilds instances through this static field; createFromParcel defers to the Parcel
	 * constructor.
	 */
	public static final Creator<OcrAuthParamEntity> CREATOR = new Creator<OcrAuthParamEntity>() {
		public ChangeQuickRedirect changeQuickRedirect;

		@Override
		public OcrAuthParamEntity createFromParcel(Parcel source) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 7256, new Class[]{Parcel.class}, OcrAuthParamEntity.class);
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

	public int getIs_degrade() {
		return is_degrade;
	}

	public String getRealname() {
		return realname;
	}

	public String getCertify_id() {
		return certify_id;
	}

	public String getCertify_url() {
		return certify_url;
	}

	/**
	 * Nested Parcelable holding sign, sign_time, auth_key and safe_mode, stored as four strings
	 * inside the parent's Parcel.
	 */
	public static class ExtBean implements Parcelable {
		public static ChangeQuickRedirect changeQuickRedirect;

		private String sign;
		private String sign_time;
		private String auth_key;
		private String safe_mode;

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

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 7257, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
				return;
			}
			// The order auth_key, safe_mode, sign, sign_time differs from the declaration order;
			// the ExtBean constructor reads back in this same order.
			dest.writeString(this.auth_key);
			dest.writeString(this.safe_mode);
			dest.writeString(this.sign);
			dest.writeString(this.sign_time);
		}

		public ExtBean(Parcel in) {
			this.auth_key = in.readString();
			this.safe_mode = in.readString();
			this.sign = in.readString();
			this.sign_time = in.readString();
		}

		public static final Creator<ExtBean> CREATOR = new Creator<ExtBean>() {
			public ChangeQuickRedirect changeQuickRedirect;

			@Override
			public ExtBean createFromParcel(Parcel source) {
				PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 7258, new Class[]{Parcel.class}, ExtBean.class);
				if (result.isSupported) {
					return (ExtBean) result.result;
				}
				return new ExtBean(source);
			}

			@Override
			public ExtBean[] newArray(int size) {
				return new ExtBean[size];
			}
		};
	}
}
