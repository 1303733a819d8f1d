/*
 * Serves as a Tasks continuation. When a task finishes, it passes that task and the completion
 * source stored at construction to one of three Utils helpers. The helper is chosen by an integer
 * mode that is fixed when the object is built. The helper's return value becomes the
 * continuation's result.
 */
package app.crash;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.common.Utils;

public final class TaskResultContinuation implements Continuation {
    public TaskResultContinuation(int mode, TaskCompletionSource taskCompletionSource) {
        this.mode = mode;
        this.completionSource = taskCompletionSource;
    }

    @Override
    public final Object then(Task task) {
        int mode = this.mode;
        TaskCompletionSource taskCompletionSource = this.completionSource;
        // Mode 0 goes to Utils.a and mode 1 to Utils.d. Every other value, such as 2 or -1, goes
        // to Utils.b.
        switch (mode) {
            case 0:
                return Utils.a(taskCompletionSource, task);
            case 1:
                return Utils.d(taskCompletionSource, task);
            default:
                return Utils.b(taskCompletionSource, task);
        }
    }

    public final TaskCompletionSource completionSource;
    public final int mode;
}
