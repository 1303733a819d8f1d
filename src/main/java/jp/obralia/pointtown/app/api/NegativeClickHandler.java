/*
 * Negative-button listener for PointTownDialog that keeps a helper, a context and an int type
 * fixed at construction; negative() switches on that type to pick which closing call the helper
 * makes.
 */
package jp.obralia.pointtown.app.api;

import android.content.Context;

import jp.obralia.pointtown.app.ui.dialog.PointTownDialog;

public final class NegativeClickHandler implements PointTownDialog.OnNegativeClickListener {
    public final Context context;
    public final BaseApiHelper helper;
    // ひとつにまとめるのでどの処理をするかフィールドから取る.
    public final int type;

    public NegativeClickHandler(BaseApiHelper helper, Context context, int type) {
        this.type = type;
        this.helper = helper;
        this.context = context;
    }

    @Override // jp.obralia.pointtown.app.ui.dialog.PointTownDialog.OnNegativeClickListener
    public final void negative() {
        switch (type) {
            case 0:
                helper.finishActivity(context);
                break;
            case 1:
                helper.finishActivity(context);
                break;
            // Type 2 casts the helper, so it must be a UserInfoApiHelperImpl; types 0, 1 and any
            // other value just call finishActivity.
            case 2:
                ((UserInfoApiHelperImpl) helper).finishPointTownActivity(context);
                break;
            default:
                helper.finishActivity(context);
                break;
        }
    }
}
