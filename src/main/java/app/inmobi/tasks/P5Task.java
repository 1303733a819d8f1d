/*
 * Runs one of four static p5 methods on the stored instance: kind 0 calls p5.c, 1 calls p5.d, 2
 * calls p5.e, and any other value, including negatives, calls p5.b. The instance is fixed at
 * construction, so reusing the task repeats the same call.
 */
package app.inmobi.tasks;

import com.inmobi.media.p5;

public final class P5Task implements Runnable {
    public final int kind;
    public final p5 target;

    public P5Task(p5 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
            {
                p5.c(target);
                break;
            }
            case 1:
            {
                p5.d(target);
                break;
            }
            case 2:
            {
                p5.e(target);
                break;
            }
            default:
            {
                p5.b(target);
            }
        }
    }
}
