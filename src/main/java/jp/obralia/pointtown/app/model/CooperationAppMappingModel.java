/*
 * Holds one shared, eagerly built table that maps URL path fragments to an Intent action, and
 * every entry shown maps to Intent.ACTION_VIEW. Callers reach the single instance through
 * getInstance and read the table through getMappingData.
 */
package jp.obralia.pointtown.app.model;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CooperationAppMappingModel {
    /**
     * Filled only in the constructor; as a HashMap it keeps no order, so callers can't rely on the
     * order in which fragments come back.
     */
    private final Map<String, String> mCooperationAppUrlMap = new HashMap<>();
    private static final CooperationAppMappingModel instance = new CooperationAppMappingModel();

    private CooperationAppMappingModel() {
        // ショッピング
        mCooperationAppUrlMap.put("/ptu/sma/shopping/detail_rd.do", Intent.ACTION_VIEW);
        mCooperationAppUrlMap.put("/ptu/sma/collection/af_rd.do", Intent.ACTION_VIEW);

        mCooperationAppUrlMap.put("/ptu/sma/af/corner.do", Intent.ACTION_VIEW);
        mCooperationAppUrlMap.put("/ptu/sma/af/l_sponsor_rd/pt/afid-", Intent.ACTION_VIEW);

        mCooperationAppUrlMap.put("/ptu/r.g?rid=", Intent.ACTION_VIEW);

        // ムービー
        mCooperationAppUrlMap.put("/ptu/sma/movie_site/rd.do", Intent.ACTION_VIEW);

        // アンケート
        mCooperationAppUrlMap.put("/ptu/sma/promotion/enquete/start.do?enqId=", Intent.ACTION_VIEW);
    }

    public static CooperationAppMappingModel getInstance() {
        return instance;
    }

    public Map<String, String> getMappingData() {
        // Returns the map itself rather than a copy, so every caller shares and sees the same
        // entries.
        return instance.mCooperationAppUrlMap;
    }
}
