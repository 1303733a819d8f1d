package jp.obralia.pointtown.app.di.module;

/**
 * サービスの依存関係生成を行うモジュールクラス
 */
public class ServiceModule {
    /*コンストラクタ*/
    public ServiceModule(){
    }
}
