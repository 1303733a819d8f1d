package jp.co.valvilio.rennevia.barcode.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to the mail magazine subscription made after the terms were accepted with it.
 */
public class MailMagazineResponse {
    @SerializedName("result_status")
    private String resultStatus;

    public String getResultStatus() {
        return resultStatus;
    }
}
