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
                UserInfoApiHelperImpl.finishActivityOnError((UserInfoApiHelperImpl) helper, context);
                break;
            case 1:
                UserInfoApiHelperImpl.finishActivityOnBounce((UserInfoApiHelperImpl) helper, context);
                break;
            case 2:
                UserInfoApiHelperImpl.finishTownActivity((UserInfoApiHelperImpl) helper, context);
                break;
            default:
                BaseApiHelper.invokeFinishActivity(helper, context);
                break;
        }
    }
}
