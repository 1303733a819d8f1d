package jp.co.valvilio.reward.rewardsdk.data.member;

import org.json.JSONObject;

/**
 * The sign-in parameters the internal SSO request returns: the sign-in page and error page URL
 * prefixes, the script (a String.format template taking user id and password) that fills in and
 * sends the sign-in form, and whether the session may sign in.
 */
public class MemberSession {
  private final String signinPageUrl;
  private final String signinErrorUrl;
  private final String inputScriptFormat;
  private final boolean valid;

  public MemberSession(String signinPageUrl, String signinErrorUrl, String inputScriptFormat,
      boolean valid) {
    this.signinPageUrl = signinPageUrl;
    this.signinErrorUrl = signinErrorUrl;
    this.inputScriptFormat = inputScriptFormat;
    this.valid = valid;
  }

  public static MemberSession fromJson(JSONObject json) {
    return new MemberSession(json.optString("signinPageUrl", ""),
        json.optString("signinErrorUrl", ""), json.optString("inputScript", ""),
        json.optBoolean("valid"));
  }

  public String getSigninPageUrl() {
    return signinPageUrl;
  }

  public String getSigninErrorUrl() {
    return signinErrorUrl;
  }

  public String getInputScriptFormat() {
    return inputScriptFormat;
  }

  public boolean isValid() {
    return valid && !signinPageUrl.isEmpty() && !inputScriptFormat.isEmpty();
  }
}
