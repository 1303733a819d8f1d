/*
 * Positive-button listener for PointTownDialog that keeps a helper, a context and an int type
 * fixed at construction; positive() switches on that type to pick which helper call runs.
 */
package jp.obralia.pointtown.app.api;

import android.content.Context;

import jp.obralia.pointtown.app.ui.dialog.PointTownDialog;

public final class PositiveClickHandler implements PointTownDialog.OnPositiveClickListener {
    public final Context context;
    public final BaseApiHelper helper;
    // ひとつにまとめるのでどの処理をするか決めるフィールド.
    public final int type;

    public PositiveClickHandler(BaseApiHelper helper, Context context, int type) {
        this.type = type;
        this.helper = helper;
        this.context = context;
    }

    @Override // jp.obralia.pointtown.app.ui.dialog.PointTownDialog.OnPositiveClickListener
    public final void positive() {
        switch (type) {
            case 1:
                helper.finishActivity(context);
                break;
            // Types 2 and 3 cast the helper, so both need a UserInfoApiHelperImpl or a
            // ClassCastException follows.
            case 2:
                ((UserInfoApiHelperImpl) helper).gotoWebLogin(context);
                break;
            case 3:
                ((UserInfoApiHelperImpl) helper).finishAndOpenLogin(context);
                break;
            // Type 0 and every unlisted value end in the same gotoWebVersion call.
            case 0:
                helper.gotoWebVersion(context);
                break;
            default:
                helper.gotoWebVersion(context);
                break;
        }
    }
}
