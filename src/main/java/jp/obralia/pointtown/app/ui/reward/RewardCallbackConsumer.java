/*
 * RxJava Consumer that routes a RewardPlay result to a listener chosen by type: 0 goes to the
 * horoscope listener, 1 to movie point and 2 to omikuji, with owner passed as the listener and
 * context as the Activity. Any other type treats owner as a Class, context as a message and the
 * value as a Throwable, and logs them as an error. The type must therefore match the argument
 * types, or the casts throw ClassCastException.
 */
package jp.obralia.pointtown.app.ui.reward;

import android.app.Activity;

import io.reactivex.functions.Consumer;

import jp.obralia.pointtown.app.model.api.data.RewardPlay;
import jp.obralia.pointtown.app.util.PtLogger;

public final class RewardCallbackConsumer implements Consumer {
  public final int type;

  public final Object owner;

  public final Object context;

  /**
   * The parameter order differs from the field order: object is the owner, object2 is the context
   * and n is the type.
   */
  public RewardCallbackConsumer(Object object, Object object2, int n) {
    this.type = n;
    this.owner = object;
    this.context = object2;
  }

  @Override
  public final void accept(Object object) {
    int n = this.type;
    Object object2 = this.context;
    Object object3 = this.owner;
    switch (n) {
      case 2: {
        OmikujiRewardListener.handleRewardPlayResult((OmikujiRewardListener)object3, (Activity)object2, (RewardPlay)object);
        return;
      }
      case 1: {
        MoviePointRewardListener.onRewardAdViewResult((MoviePointRewardListener)object3, (Activity)object2, (RewardPlay)object);
        return;
      }
      case 0: {
        HoroscopeRewardListener.onRewardAdViewResult((HoroscopeRewardListener)object3, (Activity)object2, (RewardPlay)object);
        return;
      }
    }
    PtLogger.e((Class)object3, (String)object2, (Throwable)object);
  }
}
