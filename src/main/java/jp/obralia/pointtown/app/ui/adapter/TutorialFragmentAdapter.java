/*
 * Supplies the seven tutorial pages to a ViewPager: positions 0 to 5 get a TutorialFragment for
 * that position, and position 6 gets TutorialLastFragment. getFragmentViewByIndex finds a page
 * that has already been added by rebuilding, from the pager id and index, the tag under which
 * FragmentPagerAdapter stores its fragments.
 */
package jp.obralia.pointtown.app.ui.adapter;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import jp.obralia.pointtown.app.ui.fragment.TutorialFragment;
import jp.obralia.pointtown.app.ui.fragment.TutorialLastFragment;

public class TutorialFragmentAdapter extends FragmentPagerAdapter {

    public static final int PAGE_COUNT = 7;

    private final int mPagerId;
    private final FragmentManager mFragmentManager;

    public TutorialFragmentAdapter(FragmentManager fm, int viewPagerId) {
        super(fm);
        mFragmentManager = fm;
        mPagerId = viewPagerId;
    }

    private String makeFragmentName(int viewPagerId, int index) {
        // For pager id 42 and index 3 this gives "android:switcher:42:3".
        return "android:switcher:" + viewPagerId + ":" + index;
    }

    public View getFragmentViewByIndex(int index) {
        Fragment fragments = mFragmentManager.findFragmentByTag(makeFragmentName(mPagerId, index));
        // A page that was never created has no fragment, so null is returned; a fragment whose
        // view is not created also yields null.
        if (fragments == null) {
            return null;
        }
        return fragments.getView();
    }

    @Override
    public Fragment getItem(int position) {
        if (position < 6) {
            return TutorialFragment.newInstance(position);
        }
        return TutorialLastFragment.newInstance();
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
