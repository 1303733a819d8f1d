/*
 * RxJava Consumer that hands a login result to PointTownActivity; index 0 casts the item to
 * UserInfo for loginComplete, and any other index casts it to Throwable for showLoginError.
 */
package jp.obralia.pointtown.app.ui;

import io.reactivex.functions.Consumer;

import jp.obralia.pointtown.app.model.api.data.UserInfo;

public final class PointTownResultConsumer implements Consumer {
    public final int index;
    public final PointTownActivity activity;

    public PointTownResultConsumer(final PointTownActivity activity, final int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void accept(Object object) throws Exception {
        // Pairing an index with the other item type fails with ClassCastException.
        switch (this.index) {
            case 0:
                this.activity.loginComplete((UserInfo) object);
                break;
            default:
                this.activity.showLoginError((Throwable) object);
        }
    }
}
