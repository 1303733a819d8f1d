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
                UserInfoApiHelperImpl.finishForMaintenance((UserInfoApiHelperImpl) helper, context);
                break;
            case 2:
                UserInfoApiHelperImpl.openWebLoginFromBounce((UserInfoApiHelperImpl) helper, context);
                break;
            case 3:
                UserInfoApiHelperImpl.restartLoginActivity((UserInfoApiHelperImpl) helper, context);
                break;
            case 0:
                UserInfoApiHelperImpl.openWebVersion((UserInfoApiHelperImpl) helper, context);
                break;
            default:
                BaseApiHelper.invokeGotoWebVersion(helper, context);
                break;
        }
    }
}
