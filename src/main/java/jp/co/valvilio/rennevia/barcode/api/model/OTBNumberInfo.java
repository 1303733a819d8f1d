package jp.co.valvilio.rennevia.barcode.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * The one-time barcode number of the user. issue_at and renew_after are
 * "yyyy-MM-dd'T'HH:mm:ssZ" times (offset as +0900); points_usable is 1 when points can be used with it.
 */
public class OTBNumberInfo {

    /** A status or detail code, sent as {"value": "..."}. */
    public static class Value {
        @SerializedName("value")
        private String value;

        public String getValue() {
            return value;
        }
    }

    @SerializedName("result_status")
    private Value resultStatus;

    @SerializedName("result_detail")
    private Value resultDetail;

    @SerializedName("barcode_number")
    private String barcodeNumber;

    @SerializedName("issue_at")
    private String issueAt;

    @SerializedName("renew_after")
    private String renewAfter;

    @SerializedName("points_usable")
    private int pointsUsable;

    public Value getResultStatus() {
        return resultStatus;
    }

    public Value getResultDetail() {
        return resultDetail;
    }

    public String getBarcodeNumber() {
        return barcodeNumber;
    }

    public String getIssueAt() {
        return issueAt;
    }

    public String getRenewAfter() {
        return renewAfter;
    }

    public int getPointsUsable() {
        return pointsUsable;
    }
}
