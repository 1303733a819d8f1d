/*
 * Packs a d7 instance and a selector into a Runnable; run() calls d7.b for kind 0, d7.e for 1,
 * d7.d for 2, and d7.a for any other value, each with the stored instance.
 */
package app.inmobi.tasks;

import com.inmobi.media.d7;

public final class D7Task implements Runnable {
  public final int kind;
  public final d7 target;

  public D7Task(d7 target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
      {
        d7.b(target);
        break;
      }
      case 1:
      {
        d7.e(target);
        break;
      }
      case 2:
      {
        d7.d(target);
        break;
      }
      default:
      {
        d7.a(target);
      }
    }
  }
}
