package com.cyrotec.app.component.ipc;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.cyrotec.app.component.YmtResult;

/**
 * A YmtResult that can cross a process boundary: status, error message and the Intent payload,
 * written and read in the same order.
 */
public class IPCResult implements Parcelable {

    public static final Creator<IPCResult> CREATOR = new Creator<IPCResult>() {
        @Override
        public IPCResult createFromParcel(Parcel in) {
            return new IPCResult(in);
        }

        @Override
        public IPCResult[] newArray(int size) {
            return new IPCResult[size];
        }
    };

    public int status;
    public String errorMsg;
    public Intent intent;

    public IPCResult(YmtResult result) {
        if (result != null) {
            status = result.status;
            errorMsg = result.errorMsg;
            intent = result.intent;
        } else {
            status = YmtResult.CODE_ERROR;
        }
    }

    protected IPCResult(Parcel in) {
        status = in.readInt();
        errorMsg = in.readString();
        if (in.readInt() != 0) {
            intent = Intent.CREATOR.createFromParcel(in);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(errorMsg);
        if (intent != null) {
            dest.writeInt(1);
            intent.writeToParcel(dest, flags);
        } else {
            dest.writeInt(0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
