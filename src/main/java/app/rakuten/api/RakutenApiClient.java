/*
 * Holds the domain and token that each request it creates copies at construction, and is obtained
 * through a Builder that starts from a default domain and no token. newEasyIdRequest only builds
 * the request; the CheckResult hint marks that it must still be added to a RequestQueue to be
 * sent.
 */
package app.rakuten.api;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;

import com.android.volley.Response;

import jp.co.valvilio.api.rae.idinformation.model.GetEncryptedEasyIdResult;

public class RakutenApiClient {
  private final String domain;
  /**
   * Requests read the token once, in their constructor, so a later change here would not reach
   * requests already built.
   */
  private String token;

  private RakutenApiClient(Builder builder) {
    this.domain = builder.domain;
    this.token = builder.token;
  }

  @CheckResult(suggest = "#queue(com.android.volley.RequestQueue)")
  public jp.co.valvilio.api.core.ApiRequest<GetEncryptedEasyIdResult> newEasyIdRequest(Response.Listener<GetEncryptedEasyIdResult> listener,
      Response.ErrorListener errorListener) {
    return new EncryptedEasyIdRequest(this, listener, errorListener);
  }

  public String getToken() {
    return token;
  }

  public String getDomain() {
    return domain;
  }

  public static Builder createBuilder() {
    return new Builder();
  }

  public static class Builder {
    private String domain;
    private String token;

    private Builder() {
      //Default domain
      this.domain = "https://24x7.app.valvilio.co.jp";
      this.token = null;
    }

    public Builder setToken(@Nullable String token) {
      this.token = token;
      return this;
    }

    public Builder setDomain(String domain) {
      this.domain = domain;
      return this;
    }

    public RakutenApiClient build() {
      // Only a null domain is rejected, so setDomain(null) makes build throw, while an empty
      // string or a null token is accepted.
      if (domain == null) {
        throw new IllegalArgumentException("Domain not set");
      }
      return new RakutenApiClient(this);
    }
  }
}
