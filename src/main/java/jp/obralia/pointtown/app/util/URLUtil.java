package jp.obralia.pointtown.app.util;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class URLUtil {

	/**
	 * ポイントタウンのアプリのURLスキームかどうか
	 *
	 * @param url 検査対象のURL
	 */
	public static boolean isPointTownDeeplink(String url) {
		boolean isPtAppSchemeMatched = false;
		for (String scheme : EnvironmentHelper.Companion.knownAppSchemes()) {
			// Only the URL is lowercased, so only lower-case entries in knownAppSchemes can match.
			if (url.toLowerCase().startsWith(scheme + "://")) {
				isPtAppSchemeMatched = true;
				break;
			}
		}
		return isPtAppSchemeMatched;
	}

	/**
	 * WEBのURLスキームかどうか
	 *
	 * @param url 検査対象のURL
	 */
	public static boolean isWebUrlScheme(String url) {
		return url.toLowerCase(Locale.getDefault()).startsWith("http")
				|| url.toLowerCase().startsWith("https")
				|| url.toLowerCase().startsWith("file");
	}

	/**
	 * 動画広告URLのスキームかどうか
	 *
	 * @param url 検査対象のURL
	 */
	public static boolean isAdfurikun(String url) {
		Pattern pat = Pattern.compile("^pointtown://adfurikun/play\\?contentsId=[0-9]+&url=[^&]+$");
		Matcher mat = pat.matcher(url);

		return mat.find();
	}

	/**
	 * 動画リワードのディープリンクかどうか
	 */
	public static boolean isMovieReward(String url) {
		return url.equals("pointtown://reword_movie/play");
	}

	/**
	 * ポイントタウンのパラメータを取得します
	 */
	public static String getParameter(String url, String key){
		// key is used as regex, and the loop keeps the last match: "a=1&a=2" gives "2", "ba=3"
		// does not match key "a", and no match gives null.
		Pattern pat = Pattern.compile("(?<![^?&])("+key + "=)(.*?)(&|$)");
		Matcher mat = pat.matcher(url);
		String val = null;
		while(mat.find()){
			val = mat.group(2);
		}
		return val;
	}

	/**
	 * チュートリアルの終了URLかどうか
	 */
	public static boolean isEndTutorialWithoutHost(String url) {
		return url.contains("/ptu/sma/beginner/campaign/download.do");
	}
}
