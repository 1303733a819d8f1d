/*
 * Stand-in for a Firebase internal (Firebase is not served): only the members the loose pieces under
 * app/ and firebase/ call; nothing is built or contacted.
 */
package com.google.firebase.heartbeatinfo;

import android.content.Context;

public class DefaultHeartBeatController {
    public static Object c(Context context, String name) {
        return null;
    }
}
