/*
 * Stand-in for a Firebase internal (Firebase is not served): only the members the loose pieces under
 * app/ and firebase/ call; nothing is built or contacted.
 */
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class Utils {
    public static Object a(TaskCompletionSource source, Task task) {
        return null;
    }
    public static Object b(TaskCompletionSource source, Task task) {
        return null;
    }
    public static Object d(TaskCompletionSource source, Task task) {
        return null;
    }
}
