package jp.co.valvilio.api.rae.idinformation.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of IdInformation/GetEncryptedEasyId: the user's easy id as the server hands it out.
 */
public class GetEncryptedEasyIdResult {
    @SerializedName("encryptedEasyId")
    private String encryptedEasyId;

    /** The encrypted easy id. */
    public String a() {
        return encryptedEasyId;
    }
}
