/*
 * Builds one table per process on first use and picks each text's language once, from the default
 * locale at that moment, so a later locale change does not alter the texts. Lookups go through
 * get, which checks the server.url system property for the two host keys and otherwise reads the
 * table. Unknown keys return null.
 */
package jp.co.valvilio.reward.rewardsdk.data.config;

import java.net.URI;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The SDK's config table: the reward host and its paths, the offline queue size and the texts of
 * its views (Japanese, or English on other device languages). get and getString are the same.
 * When the system property server.url is set, rewardhost and rewardapiport name that server.
 */
public class LocalizedStrings {
  private static LocalizedStrings instance;
  private final Map<String, String> table = new HashMap<>();
  /**
   * Fixed at PROD, with no setter.
   */
  private final Environment environment = Environment.PROD;

  private LocalizedStrings() {
    // Only a default language of exactly "ja" picks Japanese; any other language picks English.
    boolean ja = "ja".equals(Locale.getDefault().getLanguage());
    table.put("rewardhost", "reward.example");
    table.put("rewardapiport", "443");
    table.put("rewardhome", "/reward/home");
    table.put("rewardsignin", "/reward/signin");
    table.put("rewardsignout", "/reward/signout");
    table.put("rewardinternalsso", "/reward/api/internalsso");
    table.put("rewardsession", "/reward/api/session");
    table.put("rewardmember", "/reward/api/member");
    table.put("rewardmission", "/reward/api/mission");
    table.put("rewardactionlog", "/reward/api/action");
    table.put("rewardclaim", "/reward/api/claim");
    table.put("rewardappcoderegister", "/reward/api/appcode/register");
    table.put("rewardappcodeupdate", "/reward/api/appcode/update");
    table.put("rewarddefaultbanner", "/reward/banner/default.png");
    // Stored as a string like every entry, so readers must parse it as a number.
    table.put("rewardactionofflinecount", "50");
    String[][] texts = {
        {"rewardloading", "読み込み中…", "Loading…"},
        {"rewardloadingtitle", "リワード", "Reward"},
        {"rewarduiclose", "閉じる", "Close"},
        {"rewarddialogtitle", "お知らせ", "Notice"},
        {"rewarddialogmessage", "このAndroidのバージョンではご利用いただけません。",
            "This Android version is not supported."},
        {"rewarduitutorialwelcome", "ようこそ", "Welcome"},
        {"rewarduitutorialrakutenpoint", "ミッションを達成してポイントを貯めよう",
            "Complete missions and earn points"},
        {"rewarduitutorialsignin", "ログイン", "Sign in"},
        {"rewardconnectionerror", "通信エラーが発生しました。", "A connection error occurred."},
        {"rewardretry", "再読み込み", "Retry"},
        {"rewardmissionachieved", "ミッション達成！", "Mission complete!"},
        {"rewardclaimbutton", "ポイントを受け取る", "Get points"},
    };
    for (String[] text : texts) {
      // Columns are key, Japanese, English.
      table.put(text[0], ja ? text[1] : text[2]);
    }
  }

  public static synchronized LocalizedStrings getInstance() {
    if (instance == null) {
      instance = new LocalizedStrings();
    }
    return instance;
  }

  public String get(String key) {
    // Read on every call, so setting or clearing the property takes effect at once without
    // rebuilding the table.
    String server = System.getProperty("server.url");
    if (server != null && ("rewardhost".equals(key) || "rewardapiport".equals(key))) {
      // URI.create throws IllegalArgumentException if the property is not a valid URI.
      URI uri = URI.create(server);
      int port = uri.getPort() != -1 ? uri.getPort() : "https".equals(uri.getScheme()) ? 443 : 80;
      return "rewardhost".equals(key) ? uri.getHost() : String.valueOf(port);
    }
    return table.get(key);
  }

  public String getString(String key) {
    return get(key);
  }

  public Environment getEnvironment() {
    return environment;
  }
}
