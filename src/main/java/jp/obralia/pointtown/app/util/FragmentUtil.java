/*
 * Swaps fragments into a container view of a FragmentActivity. replaceFragment and pushFragment
 * both go through showFragment and differ only in whether the change is added to the back stack.
 * popBackStack reverses a pushed change, or closes the activity when nothing is left to pop.
 */
package jp.obralia.pointtown.app.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

public class FragmentUtil {
    public static void replaceFragment(FragmentActivity fragmentActivity, @NonNull Fragment fragment, int containerViewId) {
        showFragment(fragmentActivity, fragment, containerViewId, false, null);
    }

    public static void pushFragment(FragmentActivity fragmentActivity, @NonNull Fragment fragment, int containerViewId) {
        showFragment(fragmentActivity, fragment, containerViewId, true, null);
    }

    /**
     * The tag may be null. A null activity makes the call do nothing.
     */
    public static void showFragment(FragmentActivity fragmentActivity, @NonNull Fragment fragment, int containerViewId, boolean withBackStack, @Nullable String tag) {
        if (fragmentActivity == null) return;

        FragmentTransaction fragmentTransaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(containerViewId, fragment, tag);
        if (withBackStack) {
            // The entry has no name, so it can only be popped in order, not by name.
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // If the commit throws, for example when the activity state is already saved, the error is
        // logged and the fragment is not shown.
        try {
            fragmentTransaction.commit();
        } catch (Exception e) {
            PtLogger.e(FragmentUtil.class, e);
        }
    }

    public static void popBackStack(FragmentActivity fragmentActivity) {
        if (fragmentActivity == null) return;

        if (fragmentActivity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            fragmentActivity.getSupportFragmentManager().popBackStack();
        } else {
            fragmentActivity.finish();
        }
    }
}
