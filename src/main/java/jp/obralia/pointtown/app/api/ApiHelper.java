/*
 * Declares the contract API clients rely on: building the common request fields, naming the class
 * used to tag logs, pulling HTTP failures out of throwables, and reporting errors through logs and
 * dialogs.
 */
package jp.obralia.pointtown.app.api;

import android.content.Context;

import com.annimon.stream.Optional;

import java.util.Map;

import jp.obralia.pointtown.app.model.api.data.ErrorData;

import retrofit2.HttpException;

/**
 * api実行時に利用可能な機能定義クラス
 */
public interface ApiHelper {
    /**
     * 共通化しているパラメータを付加する
     */
    Map<String, String> createParams();

    /**
     * ログ出力に使うクラスを返す
     */
    Class<?> getClazz();

    /**
     * エラーデータパースした情報を返却
     * @param th ErrorDataにパースするthrowable情報
     * @return ErrorData
     */
    Optional<ErrorData> getErrorDataOptional(HttpException th);

    /**
     * HttpException情報抽出
     */
    Optional<HttpException> getHttpExceptionOptional(Throwable th);

    void handleConnectionError(Context context, Throwable th);

    /**
     * Returns true when the failure was dealt with here, so a false result leaves it to the
     * caller.
     */
    boolean handleError(Context context, Throwable th);

    void sendException(Throwable th);

    void sendException(Throwable th, String body);

    void showCommonError(Context context);

    void showNetworkError(Context context);
}
