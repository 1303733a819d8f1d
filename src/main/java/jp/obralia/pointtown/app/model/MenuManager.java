/*
 * Process-wide static slot for one MenuData; reads return null until setMenuData runs, and each
 * later set replaces the previous value.
 */
package jp.obralia.pointtown.app.model;

import jp.obralia.pointtown.app.model.api.data.MenuData;

public class MenuManager {
    private static MenuData sMenuData;

    public static MenuData getMenuData() {
        return sMenuData;
    }

    public static void setMenuData(MenuData menuData) {
        sMenuData = menuData;
    }

}
