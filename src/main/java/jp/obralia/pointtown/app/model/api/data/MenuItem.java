/*
 * One menu entry whose img name is resolved lazily to a drawable resource id.
 */
package jp.obralia.pointtown.app.model.api.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import jp.obralia.pointtown.app.Application;
import jp.obralia.pointtown.app.util.PackageUtil;

public class MenuItem {
    public String title;
    public String url;
    @SerializedName("new")
    public int isNew;
    public int cnt;

    /**
     * アイコン文字列
     * see.res.drawableに同名リソースを割り当て
     */
    public String img;
    private int mIconResId;

    public int getIconResId() {
        // Only positive ids are cached. getIdentifier returns 0 when no drawable has that name, so
        // a missing or empty img is looked up again on every call and yields 0.
        if (mIconResId > 0) {
            return mIconResId;
        }

        if (!TextUtils.isEmpty(img)) {
            mIconResId = Application.getInstance().getResources().getIdentifier(img, "drawable", PackageUtil.getPackageName());
        }
        return mIconResId;
    }
}
