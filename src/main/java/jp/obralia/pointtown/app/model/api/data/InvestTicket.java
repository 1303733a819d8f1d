/*
 * Holds a ticket result: a status string, a uid and whether the ticket was added.
 */
package jp.obralia.pointtown.app.model.api.data;

public class InvestTicket {
    private String status;
    private int uid;
    private boolean is_added;

    public boolean getIsAdded() {
        return is_added;
    }

    public String getStatus() {
        return status;
    }

    public int getUid() {
        return uid;
    }

    public boolean isOK() {
        // Exact, case-sensitive match on "OK"; status must be set first, because equals is called
        // on it.
        return status.equals("OK");
    }

    public void setIsAdded(boolean is_added) {
        this.is_added = is_added;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
