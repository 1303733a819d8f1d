/*
 * Holds an API error body; getErrorCode turns the string error_code into an ErrorCode number.
 */
package jp.obralia.pointtown.app.model.api.data;

public class ErrorData extends PointTownJsonObject {

    public String message;
    public Integer status;
    public String error_code;
    public String url;

    /**
     * error_codeを数値として返却する
     *  see@ErrorCode
     * */
    public int getErrorCode() {
        // Drops the first two characters and parses the rest as a decimal integer, so error_code
        // must be non-null and have only digits after them.
        return Integer.valueOf(error_code.substring(2));
    }

    @Override
    public String toString() {
        return "Message:" + message + ", Status:" + status + ", ErrorCode:" + error_code;
    }
}
