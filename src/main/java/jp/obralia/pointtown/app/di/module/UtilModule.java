package jp.obralia.pointtown.app.di.module;

/**
 * Util系ヘルパーの依存関係生成を行うモジュールクラス
 */
public class UtilModule {

    /*コンストラクタ*/
    public UtilModule() {
    }
}
