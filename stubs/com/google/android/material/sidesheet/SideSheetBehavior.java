/*
 * Stand-in for Material's side-sheet behavior, which the served material 1.4.0 lacks: only the member
 * the loose piece app/ui/callbacks calls; it performs no accessibility command.
 */
package com.google.android.material.sidesheet;

import android.view.View;
import androidx.core.view.accessibility.AccessibilityViewCommand;

public class SideSheetBehavior {
    public static boolean b(SideSheetBehavior behavior, int state, View view, AccessibilityViewCommand.CommandArguments arguments) {
        return false;
    }
}
