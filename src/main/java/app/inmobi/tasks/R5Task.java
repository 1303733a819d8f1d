/*
 * Runs a single-argument r5 method on the stored instance: kind 0 selects r5.c, kind 1 selects
 * r5.b, and every other kind selects r5.a. These are the variants taking only the instance, unlike
 * the three-argument calls R5StringTask makes.
 */
package app.inmobi.tasks;

import com.inmobi.media.r5;

/** @noinspection ALL*/
public final class R5Task implements Runnable {
    public final int kind;
    public final r5 target;

    public R5Task(r5 target, int kind) {
      this.kind = kind;
      this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
            {
                r5.c(target);
                break;
            }
            case 1:
            {
                r5.b(target);
                break;
            }
            default:
            {
                r5.a(target);
            }
        }
    }
}
