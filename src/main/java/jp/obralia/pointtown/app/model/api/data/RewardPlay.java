/*
 * Holds a reward play result: a status, a URL to show afterwards and a show count that may be
 * null.
 */
package jp.obralia.pointtown.app.model.api.data;

public class RewardPlay {
    private String status;
    private String show_after_url;
    private Integer show_count;

    public String getShowAfterUrl() {
        return show_after_url;
    }

    public Integer getShowCount() {
        return show_count;
    }

    public String getStatus() {
        return status;
    }

    public boolean isOK() {
        // Exact, case-sensitive comparison with "OK"; status must be non-null, because equals is
        // called on it.
        return status.equals("OK");
    }

    public void setShowAfterUrl(String show_after_url) {
        this.show_after_url = show_after_url;
    }

    public void setShowCount(Integer showCount) {
        show_count = showCount;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
