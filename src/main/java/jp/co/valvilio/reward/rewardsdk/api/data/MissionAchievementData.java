/*
 * Holds one achieved mission parsed from the action log reply. Every field except claimed is fixed
 * at construction. claim hands the object to ActionManager's claim, and setClaimed lets the
 * claimed flag change afterwards.
 */
package jp.co.valvilio.reward.rewardsdk.api.data;

import java.text.ParseException;
import java.util.Calendar;

import org.json.JSONObject;

import jp.co.valvilio.reward.rewardsdk.util.DateFormatter;
import jp.co.valvilio.reward.rewardsdk.web.ActionManager;

/**
 * A mission achieved by an action, as the action log reply reports it. claim() collects its
 * points.
 */
public class MissionAchievementData {
  private final String action;
  private final String name;
  private final Calendar achievedDate;
  private final String notificationType;
  /**
   * The only mutable field, changed through setClaimed.
   */
  private boolean claimed;

  public MissionAchievementData(String action, String name, Calendar achievedDate,
      String notificationType, boolean claimed) {
    this.action = action;
    this.name = name;
    this.achievedDate = achievedDate;
    this.notificationType = notificationType;
    this.claimed = claimed;
  }

  /** From the action log reply: action, name, achieved (DateFormatter form), notification, claimed. */
  public static MissionAchievementData fromJson(JSONObject json) {
    // If achieved is absent, achievedDate stays null; defaults otherwise are action null, name
    // empty, notification BANNER and claimed false.
    Calendar achieved = null;
    String date = json.optString("achieved", null);
    if (date != null) {
      try {
        achieved = Calendar.getInstance();
        achieved.setTime(DateFormatter.parse(date));
      } catch (ParseException e) {
        // Drops the Calendar already made so that an unparsable date gives null rather than the
        // current time.
        achieved = null;
      }
    }
    return new MissionAchievementData(json.optString("action", null), json.optString("name", ""),
        achieved, json.optString("notification", "BANNER"), json.optBoolean("claimed"));
  }

  public void claim() {
    ActionManager.getInstance().claim(this);
  }

  public String getAction() {
    return action;
  }

  public String getName() {
    return name;
  }

  public Calendar getAchievedDate() {
    return achievedDate;
  }

  public String getNotificationType() {
    return notificationType;
  }

  public boolean isClaimed() {
    return claimed;
  }

  public void setClaimed(boolean claimed) {
    this.claimed = claimed;
  }
}
