/*
 * Repaints the tab strip whenever a tab is selected or reselected. Each tab gets a background
 * drawable chosen by its position relative to the selected tab and to the end of the strip. The
 * strip is reached through SmsAuthActivity.getTabLayout, treating the layout's first child as the
 * container of tab views. Every tab view is marked disabled on each pass.
 */
package jp.co.valvilio.rennevia.sms_auth;

import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import jp.co.valvilio.rennevia.partnersdk.R;
import jp.co.valvilio.rennevia.sms_auth.widget.SmsAuthTabLayout;

class TabPageListener extends SmsAuthTabLayout.TabSelectionListener
{
    final SmsAuthActivity activity;

    public TabPageListener(SmsAuthActivity smsAuthActivity, ViewPager viewPager)
    {
        super(viewPager);
        activity = smsAuthActivity;
    }

    @Override
    public void onTabReselected(SmsAuthTabLayout.Tab tab)
    {
        // Reselecting repaints in the same way as selecting.
        onTabSelected(tab);
    }

    @Override
    public void onTabSelected(SmsAuthTabLayout.Tab tab)
    {
        int position = tab.getPosition();
        // Takes the tab layout's first child as the strip holding one view per tab; if there is
        // none, nothing is painted.
        ViewGroup tabStrip = (ViewGroup)SmsAuthActivity.getTabLayout(activity).getChildAt(0);
        if (tabStrip != null)
        {
            // Pick each tab's background from its place relative to the selected tab
            for (int i = 0; i < tabStrip.getChildCount(); i++)
            {
                int background;
                if (i == position) {
                    // Example with three tabs and tab 1 selected: tab 0 gets active_prev, tab 1
                    // active, and tab 2 not_active_end. With tab 2 selected: tab 0 gets
                    // not_active, tab 1 active_prev, and tab 2 active_end.
                    if (position == -1 + tabStrip.getChildCount()){
                        background = R.drawable.rpcsdk_sms_auth_tab_active_end;
                    }else{
                        background = R.drawable.rpcsdk_sms_auth_tab_active;
                    }
                } else if (i == position - 1) {
                    background = R.drawable.rpcsdk_sms_auth_tab_active_prev;
                } else if (i == -1 + tabStrip.getChildCount()) {
                    background = R.drawable.rpcsdk_sms_auth_tab_not_active_end;
                } else {
                    background = R.drawable.rpcsdk_sms_auth_tab_not_active;
                }
                tabStrip.getChildAt(i).setBackgroundResource(background);
                // Every tab view is disabled on each pass, including the selected one.
                tabStrip.getChildAt(i).setEnabled(false);
            }
        }

    }

    @Override
    public void onTabUnselected(SmsAuthTabLayout.Tab tab)
    {
    }
}
