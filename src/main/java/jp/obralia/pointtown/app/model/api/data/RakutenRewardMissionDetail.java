/*
 * Holds an action code and an error string as a plain bean with getters and setters; neither field
 * is checked.
 */
package jp.obralia.pointtown.app.model.api.data;

public class RakutenRewardMissionDetail {
    private String actionCode;
    private String error;

    public String getActionCode() {
        return actionCode;
    }

    public String getError() { return error; }

    public void setActionCode(String actionCode) { this.actionCode = actionCode; }

    public void setError(String error) { this.error = error; }
}
