/*
 * Stand-in for the synthetic (lambda-body) static members of DefaultDialogManager that the loose pieces
 * under app/ui/dismiss call; the served androidrate 1.2.1 has no such members, so they live here under another name. They
 * do nothing.
 */
package com.vorlonsoft.android.rate;

import android.content.DialogInterface;

public final class DefaultDialogManagerCalls {
    public static void b(DefaultDialogManager manager, DialogInterface dialog) {
    }
}
