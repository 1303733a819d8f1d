/*
 * Pager adapter that serves a fixed array of fragments with a matching array of titles, both set
 * by the host before use. getItem returns the stored fragment itself rather than creating a new
 * one, and the page count follows the fragment array alone.
 */
package jp.co.valvilio.rennevia.sms_auth;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

class TabPagerAdapter extends FragmentPagerAdapter {

    private String[] titles = new String[0];

    public void setFragments(Fragment[] fragments) {

        this.fragments = fragments;

        // Tells the pager that the page count changed; setTitles does not notify.
        notifyDataSetChanged();
    }

    public void setTitles(String[] strings) {

        titles = strings;
    }

    private Fragment[] fragments = new Fragment[0];

    public TabPagerAdapter(FragmentManager fm) {

        super(fm);
    }

    @Override
    public int getCount() {

        return fragments.length;

    }

    @Override
    public Fragment getItem(int position) {

        return fragments[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Throws ArrayIndexOutOfBoundsException if fewer titles than fragments were set.
        return titles[position];

    }
}
