/*
 * Holds a user's authentication status, lock type and result status as plain strings that Gson
 * fills from the snake_case JSON keys on each field. It is Serializable, so it can be put in a
 * Bundle or an Intent extra.
 */
package app.auth;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserAuthState implements Serializable {

    @SerializedName("auth_status")
    private String authStatus;

    @SerializedName("lock_type")
    private String lockType;

    @SerializedName("result_status")
    private String resultStatus;

    public String getAuthStatus() {
        return authStatus;
    }

    public String getLockType() {
        return lockType;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public void setLockType(String lockType) {
        this.lockType = lockType;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

}
