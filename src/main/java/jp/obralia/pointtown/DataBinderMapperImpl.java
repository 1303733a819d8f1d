/*
 * Turns inflated layout roots into their generated binding objects and converts between layout
 * ids, root tag strings and bindable property names. Two static tables drive the lookups:
 * INTERNAL_LAYOUT_ID_LOOKUP maps an R.layout id to a small local code, and InnerLayoutIdLookup
 * maps a root tag string back to an R.layout id. getDataBinder reads the view's tag, confirms it
 * equals the one expected string for that layout, and only then constructs the binding. Layouts
 * missing from the table yield null or 0, which lets the caller try the mapper returned by
 * collectDependencies. All tables are filled in static initializers, so they are complete before
 * any method runs.
 */
package jp.obralia.pointtown;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.obralia.pointtown.databinding.ActionbarHomeBindingImpl;
import jp.obralia.pointtown.databinding.ActivityCategoryResultBindingImpl;
import jp.obralia.pointtown.databinding.ActivityForcedUpdateBindingImpl;
import jp.obralia.pointtown.databinding.ActivityHomeBindingImpl;
import jp.obralia.pointtown.databinding.ActivityKgbWebViewBindingImpl;
import jp.obralia.pointtown.databinding.ActivityMaintenanceBindingImpl;
import jp.obralia.pointtown.databinding.ActivityPastStepsBindingImpl;
import jp.obralia.pointtown.databinding.ActivityPedometerRewardReceivingBindingImpl;
import jp.obralia.pointtown.databinding.ActivityPedometerSpeedModeBindingImpl;
import jp.obralia.pointtown.databinding.ActivityPointtownBindingImpl;
import jp.obralia.pointtown.databinding.ActivityRetireBindingImpl;
import jp.obralia.pointtown.databinding.ActivityTpointMobileTcardWebViewBindingImpl;
import jp.obralia.pointtown.databinding.ActivityTutorialBindingImpl;
import jp.obralia.pointtown.databinding.DialogQuitAppBindingImpl;
import jp.obralia.pointtown.databinding.FragmentAppliUserRegistBindingImpl;
import jp.obralia.pointtown.databinding.FragmentInputFormBindingImpl;
import jp.obralia.pointtown.databinding.FragmentPedometerDetailBindingImpl;
import jp.obralia.pointtown.databinding.FragmentTutorialBindingImpl;
import jp.obralia.pointtown.databinding.FragmentTutorialLastBindingImpl;
import jp.obralia.pointtown.databinding.RewardMovieIndicatorLayoutBindingImpl;
import jp.obralia.pointtown.databinding.ViewRowPastStepsBindingImpl;

/**
 * Each layout gets its own positive code, 1 through 21, and each code has exactly one case in the
 * switch below; code 0 stays unused because SparseIntArray.get returns 0 for a missing key, and
 * the guard in getDataBinder treats that as unknown.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIONBARHOME = 1;

  private static final int LAYOUT_ACTIVITYCATEGORYRESULT = 2;

  private static final int LAYOUT_ACTIVITYFORCEDUPDATE = 3;

  private static final int LAYOUT_ACTIVITYHOME = 4;

  private static final int LAYOUT_ACTIVITYKGBWEBVIEW = 5;

  private static final int LAYOUT_ACTIVITYMAINTENANCE = 6;

  private static final int LAYOUT_ACTIVITYPASTSTEPS = 7;

  private static final int LAYOUT_ACTIVITYPEDOMETERREWARDRECEIVING = 8;

  private static final int LAYOUT_ACTIVITYPEDOMETERSPEEDMODE = 9;

  private static final int LAYOUT_ACTIVITYPOINTTOWN = 10;

  private static final int LAYOUT_ACTIVITYRETIRE = 11;

  private static final int LAYOUT_ACTIVITYTPOINTMOBILETCARDWEBVIEW = 12;

  private static final int LAYOUT_ACTIVITYTUTORIAL = 13;

  private static final int LAYOUT_DIALOGQUITAPP = 14;

  private static final int LAYOUT_FRAGMENTAPPLIUSERREGIST = 15;

  private static final int LAYOUT_FRAGMENTINPUTFORM = 16;

  private static final int LAYOUT_FRAGMENTPEDOMETERDETAIL = 17;

  private static final int LAYOUT_FRAGMENTTUTORIAL = 18;

  private static final int LAYOUT_FRAGMENTTUTORIALLAST = 19;

  private static final int LAYOUT_REWARDMOVIEINDICATORLAYOUT = 20;

  private static final int LAYOUT_VIEWROWPASTSTEPS = 21;

  /**
   * Keyed by the R.layout resource id and valued by a LAYOUT_ code, so the switch can branch on
   * small constants instead of resource ids; the initial capacity matches the 21 entries put
   * below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

  static {
    // Adding a layout requires a new code constant, an entry here, a switch case in getDataBinder
    // and a tag entry in InnerLayoutIdLookup; if one of these is missing, that layout resolves to
    // null, 0, or an exception.
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obralia.pointtown.R.layout.actionbar_home, LAYOUT_ACTIONBARHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obralia.pointtown.R.layout.activity_category_result, LAYOUT_ACTIVITYCATEGORYRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obralia.pointtown.R.layout.activity_forced_update, LAYOUT_ACTIVITYFORCEDUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obralia.pointtown.R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obralia.pointtown.R.layout.activity_kgb_web_view, LAYOUT_ACTIVITYKGBWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obralia.pointtown.R.layout.activity_maintenance, LAYOUT_ACTIVITYMAINTENANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obralia.pointtown.R.layout.activity_past_steps, LAYOUT_ACTIVITYPASTSTEPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obralia.pointtown.R.layout.activity_pedometer_reward_receiving, LAYOUT_ACTIVITYPEDOMETERREWARDRECEIVING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obralia.pointtown.R.layout.activity_pedometer_speed_mode, LAYOUT_ACTIVITYPEDOMETERSPEEDMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obralia.pointtown.R.layout.activity_pointtown, LAYOUT_ACTIVITYPOINTTOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obralia.pointtown.R.layout.activity_retire, LAYOUT_ACTIVITYRETIRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obralia.pointtown.R.layout.activity_tpoint_mobile_tcard_web_view, LAYOUT_ACTIVITYTPOINTMOBILETCARDWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obralia.pointtown.R.layout.activity_tutorial, LAYOUT_ACTIVITYTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obralia.pointtown.R.layout.dialog_quit_app, LAYOUT_DIALOGQUITAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obralia.pointtown.R.layout.fragment_appli_user_regist, LAYOUT_FRAGMENTAPPLIUSERREGIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obralia.pointtown.R.layout.fragment_input_form, LAYOUT_FRAGMENTINPUTFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obralia.pointtown.R.layout.fragment_pedometer_detail, LAYOUT_FRAGMENTPEDOMETERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obralia.pointtown.R.layout.fragment_tutorial, LAYOUT_FRAGMENTTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obralia.pointtown.R.layout.fragment_tutorial_last, LAYOUT_FRAGMENTTUTORIALLAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obralia.pointtown.R.layout.reward_movie_indicator_layout, LAYOUT_REWARDMOVIEINDICATORLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.obralia.pointtown.R.layout.view_row_past_steps, LAYOUT_VIEWROWPASTSTEPS);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unregistered layoutId makes get return 0, which fails the > 0 check and reaches the final
    // return null; for example, R.layout.activity_home gives 4 and selects the LAYOUT_ACTIVITYHOME
    // case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of these, so views from other
      // layouts return null here rather than throwing for a missing tag.
      final Object tag = view.getTag();
      if(tag == null) {
        // A registered layout whose root has no tag cannot be matched to a binding, so this fails
        // hard instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIONBARHOME: {
          // The tag must equal the exact "_0" string for that layout; a root that belongs to a
          // registered layout but carries any other tag throws IllegalArgumentException naming the
          // received tag, rather than falling through to null.
          if ("layout/actionbar_home_0".equals(tag)) {
            return new ActionbarHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for actionbar_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCATEGORYRESULT: {
          if ("layout/activity_category_result_0".equals(tag)) {
            return new ActivityCategoryResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_category_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORCEDUPDATE: {
          if ("layout/activity_forced_update_0".equals(tag)) {
            return new ActivityForcedUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forced_update is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOME: {
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKGBWEBVIEW: {
          if ("layout/activity_kgb_web_view_0".equals(tag)) {
            return new ActivityKgbWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_kgb_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINTENANCE: {
          if ("layout/activity_maintenance_0".equals(tag)) {
            return new ActivityMaintenanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_maintenance is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPASTSTEPS: {
          if ("layout/activity_past_steps_0".equals(tag)) {
            return new ActivityPastStepsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_past_steps is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPEDOMETERREWARDRECEIVING: {
          if ("layout/activity_pedometer_reward_receiving_0".equals(tag)) {
            return new ActivityPedometerRewardReceivingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pedometer_reward_receiving is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPEDOMETERSPEEDMODE: {
          if ("layout/activity_pedometer_speed_mode_0".equals(tag)) {
            return new ActivityPedometerSpeedModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pedometer_speed_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPOINTTOWN: {
          if ("layout/activity_pointtown_0".equals(tag)) {
            return new ActivityPointtownBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pointtown is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRETIRE: {
          if ("layout/activity_retire_0".equals(tag)) {
            return new ActivityRetireBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_retire is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTPOINTMOBILETCARDWEBVIEW: {
          if ("layout/activity_tpoint_mobile_tcard_web_view_0".equals(tag)) {
            return new ActivityTpointMobileTcardWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tpoint_mobile_tcard_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTUTORIAL: {
          if ("layout/activity_tutorial_0".equals(tag)) {
            return new ActivityTutorialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tutorial is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGQUITAPP: {
          if ("layout/dialog_quit_app_0".equals(tag)) {
            return new DialogQuitAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_quit_app is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPLIUSERREGIST: {
          if ("layout/fragment_appli_user_regist_0".equals(tag)) {
            return new FragmentAppliUserRegistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_appli_user_regist is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINPUTFORM: {
          if ("layout/fragment_input_form_0".equals(tag)) {
            return new FragmentInputFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_input_form is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPEDOMETERDETAIL: {
          if ("layout/fragment_pedometer_detail_0".equals(tag)) {
            return new FragmentPedometerDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pedometer_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTUTORIAL: {
          if ("layout/fragment_tutorial_0".equals(tag)) {
            return new FragmentTutorialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tutorial is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTUTORIALLAST: {
          if ("layout/fragment_tutorial_last_0".equals(tag)) {
            return new FragmentTutorialLastBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tutorial_last is invalid. Received: " + tag);
        }
        case  LAYOUT_REWARDMOVIEINDICATORLAYOUT: {
          if ("layout/reward_movie_indicator_layout_0".equals(tag)) {
            return new RewardMovieIndicatorLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reward_movie_indicator_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWROWPASTSTEPS: {
          if ("layout/view_row_past_steps_0".equals(tag)) {
            return new ViewRowPastStepsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_row_past_steps is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout code is 0, i.e. layoutId is not in the table; null signals that
    // this mapper has no binding for it.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same result as an unknown tag, so callers treat both as "no
    // layout".
    if (tag == null) {
      return 0;
    }
    // Looking up "layout/view_row_past_steps_0" yields R.layout.view_row_past_steps; a missing key
    // gives null, which is turned into 0 here rather than being unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returns null for a null or empty array before views[0] is read, so the index below cannot go
    // out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same code table as the single-view overload, so unknown layouts skip straight to
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is checked; a known layout with an untagged first view
      // throws.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so this overload returns null for all layouts,
    // tagged or not.
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0 and 1, the only keys in InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Maps bindable property ids to their names: 0 to "_all" and 1 to "pastStep";
   * convertBrIdToString reads this table.
   */
  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "pastStep");
    }

    /**
     * Private constructor; only the static sKeys table is used, so no instance is ever needed.
     */
    private InnerBrLookup() {
    }
  }

  /**
   * Reverse index keyed by the root tag string; each key must match the string compared in the
   * corresponding getDataBinder case, or getLayoutId and getDataBinder disagree on which tags a
   * layout accepts.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Initial capacity 21 matches the number of tag entries put in the static block.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(21);

    static {
      sKeys.put("layout/actionbar_home_0", jp.obralia.pointtown.R.layout.actionbar_home);
      sKeys.put("layout/activity_category_result_0", jp.obralia.pointtown.R.layout.activity_category_result);
      sKeys.put("layout/activity_forced_update_0", jp.obralia.pointtown.R.layout.activity_forced_update);
      sKeys.put("layout/activity_home_0", jp.obralia.pointtown.R.layout.activity_home);
      sKeys.put("layout/activity_kgb_web_view_0", jp.obralia.pointtown.R.layout.activity_kgb_web_view);
      sKeys.put("layout/activity_maintenance_0", jp.obralia.pointtown.R.layout.activity_maintenance);
      sKeys.put("layout/activity_past_steps_0", jp.obralia.pointtown.R.layout.activity_past_steps);
      sKeys.put("layout/activity_pedometer_reward_receiving_0", jp.obralia.pointtown.R.layout.activity_pedometer_reward_receiving);
      sKeys.put("layout/activity_pedometer_speed_mode_0", jp.obralia.pointtown.R.layout.activity_pedometer_speed_mode);
      sKeys.put("layout/activity_pointtown_0", jp.obralia.pointtown.R.layout.activity_pointtown);
      sKeys.put("layout/activity_retire_0", jp.obralia.pointtown.R.layout.activity_retire);
      sKeys.put("layout/activity_tpoint_mobile_tcard_web_view_0", jp.obralia.pointtown.R.layout.activity_tpoint_mobile_tcard_web_view);
      sKeys.put("layout/activity_tutorial_0", jp.obralia.pointtown.R.layout.activity_tutorial);
      sKeys.put("layout/dialog_quit_app_0", jp.obralia.pointtown.R.layout.dialog_quit_app);
      sKeys.put("layout/fragment_appli_user_regist_0", jp.obralia.pointtown.R.layout.fragment_appli_user_regist);
      sKeys.put("layout/fragment_input_form_0", jp.obralia.pointtown.R.layout.fragment_input_form);
      sKeys.put("layout/fragment_pedometer_detail_0", jp.obralia.pointtown.R.layout.fragment_pedometer_detail);
      sKeys.put("layout/fragment_tutorial_0", jp.obralia.pointtown.R.layout.fragment_tutorial);
      sKeys.put("layout/fragment_tutorial_last_0", jp.obralia.pointtown.R.layout.fragment_tutorial_last);
      sKeys.put("layout/reward_movie_indicator_layout_0", jp.obralia.pointtown.R.layout.reward_movie_indicator_layout);
      sKeys.put("layout/view_row_past_steps_0", jp.obralia.pointtown.R.layout.view_row_past_steps);
    }

    /**
     * Private constructor keeps the class static-only, like InnerBrLookup.
     */
    private InnerLayoutIdLookup() {
    }
  }
}
