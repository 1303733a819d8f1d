package jp.co.valvilio.reward.rewardsdk.network.request;

import org.json.JSONObject;

import jp.co.valvilio.reward.rewardsdk.data.member.MemberSession;
import jp.co.valvilio.reward.rewardsdk.exception.RequestException;
import jp.co.valvilio.reward.rewardsdk.network.api.RewardApiClient;
import jp.co.valvilio.reward.rewardsdk.network.callback.RequestErrorListener;
import jp.co.valvilio.reward.rewardsdk.network.callback.RequestResponseListener;

/**
 * A request for the sign-in parameters, known by its id. The reply is passed to the response
 * listener and parsed into a MemberSession; a failure goes to the error listener.
 */
public class ApiRequest implements ResponseParser {
  private final String id;
  private final RequestResponseListener responseListener;
  private final RequestErrorListener errorListener;

  public ApiRequest(String id, RequestResponseListener responseListener,
      RequestErrorListener errorListener) {
    this.id = id;
    this.responseListener = responseListener;
    this.errorListener = errorListener;
  }

  public String getId() {
    return id;
  }

  public void execute(String url, HttpMethod method) {
    RewardApiClient.call(method, url, null, new RewardApiClient.Callback() {
      @Override
      public void onResponse(JSONObject json) {
        responseListener.onRequestResponse(id, json);
      }

      @Override
      public void onError(RequestException e) {
        errorListener.onRequestError(id, e);
      }
    });
  }

  @Override
  public Object parse(JSONObject json) {
    return MemberSession.fromJson(json);
  }
}
