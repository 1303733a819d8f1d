/*
 * The menu response maps onto these fields, with the JSON keys left, tab, step, today_step and
 * yester_step renamed through @SerializedName.
 */
package jp.obralia.pointtown.app.model.api.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MenuData {

    public int notice_flag;
    public int ad_flag;
    public int alert;

    @SerializedName("left")
    public List<MenuItem> leftMenuItemList;

    @SerializedName("tab")
    public List<MenuItem> tabMenuItemList;

    @SerializedName("step")
    public StepExtra stepExtra;

    /**
     * The today and yesterday step lists share the YesterdayStep type.
     */
    @SerializedName("today_step")
    public List<YesterdayStep> todaySteps;

    @SerializedName("yester_step")
    public List<YesterdayStep> yesterdaySteps;
}
