/*
 * Builds one equal-width text tab per page of a ViewPager and keeps the selected tab and the
 * pager's page in step. setupWithViewPager rebuilds the tabs and routes the pager's page changes
 * to Tab.select. A tab click also goes through Tab.select into selectTab, which marks the matching
 * child view selected and notifies every registered TabSelectionListener. A TabSelectionListener
 * moves the pager to the tab's page. Selecting the tab that is already selected only fires
 * onTabReselected, so a repeated select for the same page never reports a new selection.
 */
package jp.co.valvilio.rennevia.sms_auth.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab strip of the SMS authentication pager. Its first child is the strip holding one view per
 * page (the page titles); selecting a tab tells the listeners.
 */
public class SmsAuthTabLayout extends HorizontalScrollView {

    /**
     * Holds one TextView per tab in page order, so child index i belongs to the Tab at position i;
     * selectTab relies on this match when it sets each child's selected state.
     */
    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<TabSelectionListener> listeners = new ArrayList<>();
    /**
     * Null before the first selection and after each setup; selectTab compares against it by
     * identity to tell a reselect from a new selection.
     */
    private Tab selected;

    public SmsAuthTabLayout(Context context) {
        this(context, null);
    }

    public SmsAuthTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * One tab per page of the pager's adapter; the tab follows the pager's page.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        // Clearing the strip, the tabs and the selection makes the first select after a new setup
        // count as a real selection rather than a reselect.
        strip.removeAllViews();
        tabs.clear();
        selected = null;
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager without an adapter gives zero tabs.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView view = new TextView(getContext());
            view.setText(adapter.getPageTitle(i));
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            // Final so the click listener below can capture it; the click and the pager both reach
            // selectTab through this one object.
            final Tab tab = new Tab(i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tab.select();
                }
            });
            // Width 0 with weight 1 splits the strip evenly, so three tabs each take a third of
            // its width.
            strip.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            tabs.add(tab);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A position with no tab, for example when the adapter has more pages than it had
                // at setup, is ignored instead of throwing.
                if (position < tabs.size()) {
                    tabs.get(position).select();
                }
            }
        });
        // Selects the pager's current page right away, so listeners added before this call hear
        // it; with zero pages there is no tab to select.
        if (count > 0) {
            tabs.get(viewPager.getCurrentItem()).select();
        }
    }

    public void addOnTabSelectedListener(TabSelectionListener listener) {
        listeners.add(listener);
    }

    public Tab getTabAt(int index) {
        // An index out of range returns null rather than throwing.
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    private void selectTab(Tab tab) {
        if (tab == selected) {
            // Iterating a copy lets a listener add listeners during the callback without a
            // ConcurrentModificationException.
            for (TabSelectionListener listener : new ArrayList<>(listeners)) {
                listener.onTabReselected(tab);
            }
            return;
        }
        Tab previous = selected;
        selected = tab;
        // Only the chosen child is set selected and all the others are cleared.
        for (int i = 0; i < strip.getChildCount(); i++) {
            strip.getChildAt(i).setSelected(i == tab.position);
        }
        // Each listener hears the previous tab's unselect and then the new tab's select before the
        // next listener is called; on the first selection there is no unselect.
        for (TabSelectionListener listener : new ArrayList<>(listeners)) {
            if (previous != null) {
                listener.onTabUnselected(previous);
            }
            listener.onTabSelected(tab);
        }
    }

    /**
     * Handle for one page; its position is fixed at setup and indexes both tabs and the strip's
     * children.
     */
    public class Tab {
        private final int position;

        Tab(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        public void select() {
            selectTab(this);
        }
    }

    /**
     * Moves the pager to a selected tab's page.
     */
    public static class TabSelectionListener {
        private final ViewPager viewPager;

        public TabSelectionListener(ViewPager viewPager) {
            this.viewPager = viewPager;
        }

        public void onTabSelected(Tab tab) {
            viewPager.setCurrentItem(tab.getPosition());
        }

        public void onTabUnselected(Tab tab) {
        }

        public void onTabReselected(Tab tab) {
        }
    }
}
