/*
 * Carries a single boolean status, which stays false until it is set.
 */
package jp.obralia.pointtown.app.model.api.data;

public class SaveNotificationTokenResponse extends PointTownJsonObject {
    public boolean status;
}
