/*
 * Stand-in for the synthetic (lambda-body) static members of Snackbar that the loose pieces
 * under app/ui/click call; the served material 1.4.0 has no such members, so they live here under another name. They
 * do nothing.
 */
package com.google.android.material.snackbar;

import android.view.View;

public final class SnackbarCalls {
    public static void a(Snackbar snackbar, View.OnClickListener listener, View view) {
    }
}
