package jp.co.valvilio.reward.rewardsdk.data.db.entity;

import java.util.Date;

/**
 * An action stored while the SDK was offline, with the app code it was logged under.
 */
public class ActionLogEntry {
  private final long id;
  private final String action;
  private final String appCode;
  private final Date date;

  public ActionLogEntry(long id, String action, String appCode, Date date) {
    this.id = id;
    this.action = action;
    this.appCode = appCode;
    this.date = date;
  }

  public long getId() {
    return id;
  }

  public String getAction() {
    return action;
  }

  public String getAppCode() {
    return appCode;
  }

  public Date getDate() {
    return date;
  }
}
