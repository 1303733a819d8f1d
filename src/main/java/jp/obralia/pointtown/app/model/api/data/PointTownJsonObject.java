/*
 * Shared JSONObject base for ErrorData, UserInfo and SaveNotificationTokenResponse.
 */
package jp.obralia.pointtown.app.model.api.data;

import org.json.JSONObject;

public class PointTownJsonObject extends JSONObject {
    public PointTownJsonObject(){}
}
