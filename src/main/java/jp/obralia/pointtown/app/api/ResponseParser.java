/*
 * One callback class that, by type, turns a ResponseBody into a String (type 0) or passes a String
 * to isMaintenance (any other type), both on the held UserInfoApiHelperImpl.
 */
package jp.obralia.pointtown.app.api;

import com.annimon.stream.function.Function;
import com.annimon.stream.function.ThrowableFunction;

import okhttp3.ResponseBody;

/**
 * ResponseBody の文字列化とメンテナンス判定を {@link UserInfoApiHelperImpl} に渡すコールバック.
 */
public final class ResponseParser implements ThrowableFunction, Function {
    public final UserInfoApiHelperImpl impl;
    public final int type;

    public ResponseParser(UserInfoApiHelperImpl impl, int type) {
        this.type = type;
        this.impl = impl;
    }

    @Override
    public final Object apply(Object arg0) {
        try {
            switch (type) {
                case 0:
                    return impl.responseBodyToString((ResponseBody) arg0);
                default:
                    return impl.isMaintenance((String) arg0);
            }
        } catch (Throwable throwable) {
            // This apply declares no checked exceptions, so any Throwable from the impl is
            // rethrown unchanged instead of being wrapped.
            throw sneakyThrow(throwable);
        }
    }

    // 検査例外をそのまま投げ直す.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
