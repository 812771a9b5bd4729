package com.cyrotec.app.sdk.pay.ymtinternal.apiEntity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 平台收款银行账户（买家汇款用）
 */
public class YmtPaymentBankInfoEntity implements Parcelable {
    public static final Creator<YmtPaymentBankInfoEntity> CREATOR = new Creator<YmtPaymentBankInfoEntity>() {
        @Override
        public YmtPaymentBankInfoEntity createFromParcel(Parcel in) {
            YmtPaymentBankInfoEntity entity = new YmtPaymentBankInfoEntity();
            entity.bank_id = in.readInt();
            entity.bank_name = in.readString();
            entity.bank_account = in.readString();
            entity.bank_branch = in.readString();
            entity.receiver_name = in.readString();
            return entity;
        }

        @Override
        public YmtPaymentBankInfoEntity[] newArray(int size) {
            return new YmtPaymentBankInfoEntity[size];
        }
    };

    private int bank_id;
    private String bank_name = "";
    private String bank_account = "";
    private String bank_branch = "";
    private String receiver_name = "";

    public int getBank_id() {
        return bank_id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_account() {
        return bank_account;
    }

    public String getBank_branch() {
        return bank_branch;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bank_id);
        dest.writeString(bank_name);
        dest.writeString(bank_account);
        dest.writeString(bank_branch);
        dest.writeString(receiver_name);
    }
}
