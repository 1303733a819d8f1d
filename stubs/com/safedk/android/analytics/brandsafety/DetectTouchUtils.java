/*
 * Stand-in for the SafeDK brand-safety hook that a build plugin wove into the ad views (not served):
 * it records nothing.
 */
package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;
import android.view.View;

public class DetectTouchUtils {
    public static void viewOnTouch(String sdkPackage, View view, MotionEvent event) {
    }
}
