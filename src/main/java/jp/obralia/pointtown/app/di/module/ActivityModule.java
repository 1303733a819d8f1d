package jp.obralia.pointtown.app.di.module;

/**
 * アクティビティの依存関係生成を行うモジュールクラス
 */
public class ActivityModule {
    /*コンストラクタ*/
    public ActivityModule() {
    }
}
