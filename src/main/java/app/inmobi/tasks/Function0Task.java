/*
 * Lets a Kotlin Function0 be posted as a Runnable: run() passes the stored function to b0.a when
 * kind is 0 and to b0.c otherwise, leaving whether and how it is invoked to those methods.
 */
package app.inmobi.tasks;

import kotlin.jvm.functions.Function0;

public final class Function0Task implements Runnable {
    public final int kind;
    public final Function0 function;

    public Function0Task(Function0 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
            {
                com.inmobi.media.b0.a(function);
                break;
            }
            default:
            {
                com.inmobi.media.b0.c(function);
            }
        }
    }
}
