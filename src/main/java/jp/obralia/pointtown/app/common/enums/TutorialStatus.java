package jp.obralia.pointtown.app.common.enums;

/**
 * チュートリアル閲覧状態
 */
public enum TutorialStatus {
    /**
     * 未表示
     */
    NONE(0),
    /**
     * 新規会員登録の管理IDログインタブ
     */
    SIGN_UP(1),
    /**
     * 管理IDのログイン
     */
    ID_LOGIN(2),
    /**
     * チュートリアル正常終了
     */
    FINISHED(3),
    ;

    /**
     * ステータス
     */
    private final int mStatus;

    /**
     * コンストラクタ
     *
     * @param status ステータス
     */
    TutorialStatus(int status) {
        // Each constant's code must stay unique and match the cases in valueOf(int).
        mStatus = status;
    }

    /**
     * ステータスをintで返す。
     *
     * @return ステータス
     */
    public int toInt() {
        return mStatus;
    }

    /**
     * intからステータスを返す。該当しない場合はNONE
     *
     * @param status ステータス
     * @return ステータス
     */
    public static TutorialStatus valueOf(int status) {
        // Any code other than 1 to 3, including 0 and negative values, maps to NONE, so a stored
        // value never fails to read back.
        switch (status) {
            case 1:
                return SIGN_UP;
            case 2:
                return ID_LOGIN;
            case 3:
                return FINISHED;
            default:
                return NONE;
        }
    }
}
