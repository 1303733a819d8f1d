/*
 * Binds the pedometer detail screen's layout to typed view references, with no data variables or
 * expressions to evaluate. A static table gives 30 view ids the slot numbers 1 to 30. The public
 * constructor has mapBindings walk the inflated tree and fill a 31-slot array, with slot 0 holding
 * the root. The private constructor then casts each slot and hands it to the superclass. After
 * that, the only state is a dirty-flag word guarded by the instance lock: invalidateAll sets it
 * and asks for a rebind, executeBindings clears it, and hasPendingBindings reads it.
 */
package jp.obralia.pointtown.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.obralia.pointtown.R;

public class FragmentPedometerDetailBindingImpl extends FragmentPedometerDetailBinding {

    /**
     * Null because the layout has no included layouts that need bindings of their own.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each entry pairs a view id with the array slot mapBindings stores that view in. For
        // example, R.id.pedometerPieChart goes to slot 6, which the private constructor casts to
        // the charting library's PieChart. The array size passed to mapBindings must stay one more
        // than the highest slot listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.stepHeader, 1);
        sViewsWithIds.put(R.id.kuma_gif, 2);
        sViewsWithIds.put(R.id.kuma_dialog_text, 3);
        sViewsWithIds.put(R.id.button_speed_mode_selectable, 4);
        sViewsWithIds.put(R.id.button_speed_mode_unselectable, 5);
        sViewsWithIds.put(R.id.pedometerPieChart, 6);
        sViewsWithIds.put(R.id.tv_step_count, 7);
        sViewsWithIds.put(R.id.pedometer_pie_chart_dialog_layout, 8);
        sViewsWithIds.put(R.id.pedometer_pie_chart_dialog_speed_mode, 9);
        sViewsWithIds.put(R.id.remain_steps, 10);
        sViewsWithIds.put(R.id.pedometer_pie_chart_dialog_step_limit_over_layout, 11);
        sViewsWithIds.put(R.id.remain_receive_layout, 12);
        sViewsWithIds.put(R.id.remain_receive_count, 13);
        sViewsWithIds.put(R.id.remain_receive_zero_layout, 14);
        sViewsWithIds.put(R.id.remain_receive_zero_over_step_limit_layout, 15);
        sViewsWithIds.put(R.id.pedometer_ads_reward_layout, 16);
        sViewsWithIds.put(R.id.ads_reward_text, 17);
        sViewsWithIds.put(R.id.pedometer_normal_reward_layout, 18);
        sViewsWithIds.put(R.id.normal_reward_text, 19);
        sViewsWithIds.put(R.id.banner_ad_view_container, 20);
        sViewsWithIds.put(R.id.past_step, 21);
        sViewsWithIds.put(R.id.pedometer_notice_button, 22);
        sViewsWithIds.put(R.id.pedometer_help_button, 23);
        sViewsWithIds.put(R.id.footer_banner_ad_view_container, 24);
        sViewsWithIds.put(R.id.loading_pedometer, 25);
        sViewsWithIds.put(R.id.progressBar3, 26);
        sViewsWithIds.put(R.id.pedometerNoticeLayout, 27);
        sViewsWithIds.put(R.id.pedometerNoticeScrollView, 28);
        sViewsWithIds.put(R.id.helpImg, 29);
        sViewsWithIds.put(R.id.noticeDismissalButton, 30);
    }
    /**
     * The root RelativeLayout, kept here because the superclass has no public field for it.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentPedometerDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 is one slot for the root plus one for each of the 30 ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private FragmentPedometerDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order, so each
        // cast must match the slot its id was given above. The 0 means no observable fields are
        // watched, which is why onFieldChange never has work to do.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[17]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[24]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.TextView) bindings[19]
            , (android.widget.Button) bindings[30]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[23]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[22]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.ScrollView) bindings[28]
            , (com.github.mikephil.charting.charts.PieChart) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ProgressBar) bindings[26]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag the root carried from inflation; setRootTag then stores this binding on
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so every field is set before a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 1 is the single dirty bit this binding uses, and it replaces the all-ones
                // starting value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // With no expressions to evaluate, running the bindings only marks them clean, so
        // hasPendingBindings turns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
