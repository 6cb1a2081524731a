/*
 * Stand-in for com.fuqianla.paysdk.bean.FuQianLaResult of the FuQianLa pay SDK, which no registry serves:
 * how a payment ended, put in the result Intent as the Parcelable extra "pay_result".
 * payCode: "9000" paid, "6001" cancelled by the user, "4000" failed.
 */
package com.fuqianla.paysdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FuQianLaResult implements Parcelable {
    public String payCode;
    public String payMessage;

    public FuQianLaResult(String payCode, String payMessage) {
        this.payCode = payCode;
        this.payMessage = payMessage;
    }

    protected FuQianLaResult(Parcel in) {
        payCode = in.readString();
        payMessage = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(payCode);
        dest.writeString(payMessage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FuQianLaResult> CREATOR = new Creator<FuQianLaResult>() {
        @Override
        public FuQianLaResult createFromParcel(Parcel in) {
            return new FuQianLaResult(in);
        }

        @Override
        public FuQianLaResult[] newArray(int size) {
            return new FuQianLaResult[size];
        }
    };
}
