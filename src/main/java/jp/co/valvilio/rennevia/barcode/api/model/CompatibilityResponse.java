package jp.co.valvilio.rennevia.barcode.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * Whether the barcode may be shown on this device: 0 compatible, 1 black-listed, 2 gray-listed
 * (shown after a warning), with an optional message for the user.
 */
public class CompatibilityResponse {
    @SerializedName("result_status")
    private String resultStatus;

    @SerializedName("compatibility_status")
    private int compatibilityStatus = -1;

    @SerializedName("compatibility_message")
    private String compatibilityMessage;

    public String getResultStatus() {
        return resultStatus;
    }

    public int getCompatibilityStatus() {
        return compatibilityStatus;
    }

    public String getCompatibilityMessage() {
        return compatibilityMessage;
    }
}
