package jp.obralia.pointtown.app.model.api.data;

/**
 * Result of the mission-action API. A call can succeed and still carry an error text.
 */
public class RakutenRewardMissionAction {
    private String error;

    public String getError() { return error; }

    public void setError(String error) { this.error = error; }
}
