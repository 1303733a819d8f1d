/*
 * Holds the user profile returned by the API and derives a few typed values from it. getUserRank
 * takes the text rank when one is present and otherwise falls back to the numeric rank. getPoint
 * and isAppUser put defaults in place of null fields. The nested UserRank enum maps both the rank
 * strings and the numeric codes, and sends anything it does not recognise to REGULAR.
 */
package jp.obralia.pointtown.app.model.api.data;

import android.text.TextUtils;

public class UserInfo extends PointTownJsonObject {

        public String app_token;         // API受付文字列
        public String app_token_expire_date; // appToken期限 unix時間  値がnullの場合は期限が無い事を意味する
        public Integer user_id;              // ユーザーID
        public Integer point;                // ポイント
        public String string_rank;       // ユーザーランク
        public String string_gender;     // 性別   "man" or "woman"
        public int gender;
        public String nickname;          // ポイントタウンID
        public String register_date;     // 登録日 unix時間
        public String str_next_rank;     // 次のランク
        public String url;
        public int found;
        public int next_rank_need_point;    // 次ランクに昇格するのに必要なポイント
        public int next_rank_need_approval; // 次ランクに昇格するのに必要なダッシュポイントによる承認回数
        public int platinum_keep_count;      // プラチナ維持に必要なポイントの累計
        public int platinum_keep_activation;
        public int gacha_mode = 0;           // 1ならあと1ポイント取得すれば当選する状態。0は抽選モードでない。
        public Integer rank;
        public String app_user_flag;     // デフォッドの場合は1  WEB退会の場合は2 IPHONE退会の場合は3
        public long unix_register_date;
        public long unix_birth_date;
        public String app_user_step;
        public Integer usapo_gacha_ticket;
        public Boolean usapo_gacha_enabled;

        /**
         * These are the possible values of app_user_step; in this class only APP_USER_STEP_APPUSER
         * is tested, by isAppUser.
         */
        public static final String APP_USER_STEP_APPUSER = "app_user";
        public static final String APP_USER_STEP_ORIGIN = "origin_active_user";
        public static final String APP_USER_STEP_ADVANCED = "advanced_active_user";

        public UserRank getUserRank() {
                // A non-empty string_rank wins. Otherwise rank is unboxed for valueOf(int), so
                // rank must be non-null on that path. For example, string_rank "gold" gives GOLD,
                // while an empty string_rank with rank 4 gives BRONZE.
                if (TextUtils.isEmpty(string_rank)) {
                        return UserRank.valueOf(rank);
                } else {
                        return UserRank.nameOf(string_rank);
                }
        }

        public void setFound(int found) {
                this.found = found;
        }

        public int getFound() {
                return found;
        }

        public int getPoint() {
                // A missing point reads as 0 instead of failing when it is unboxed.
                if(point==null) {
                        return 0;
                }
                return point;
        }

        public boolean isAppUser() {
                // Null-safe: an absent step returns false, and so does origin_active_user or
                // advanced_active_user.
                return app_user_step != null && app_user_step.equals(UserInfo.APP_USER_STEP_APPUSER);
        }

        public String getApp_user_flag() {
                return app_user_flag;
        }

        public long getUnix_register_date() {
                return unix_register_date;
        }

        public long getUnix_birth_date() {
                return unix_birth_date;
        }

        @Override
        public String toString(){
                // Null fields print as "null"; gender, found, the next-rank counts and the unix
                // dates are left out.
                return "USER_ID:"+user_id+" POINT:"+ point + " RANK:"+rank + " S_RANK:"+string_rank+" NICKNAME:"+nickname+" APP_TOKEN:"+app_token + " STRING_GENDER:"+string_gender +
                       " REGISTER_DATE:" + register_date + " APP_TOKEN_EXPIRE_DATE:"+app_token_expire_date+" APP_USER_STEP:"+app_user_step + " URL:"+url;
        }

        /**
         * Each constant pairs a numeric code with a lowercase key. The codes do not follow
         * declaration order (BRONZE is 4, PLATINUM is 3), so compare ranks by constant, not by
         * rankValue.
         */
        public static enum UserRank {
                DIAMOND(-1, "diamond"),
                PLATINUM(3, "platinum"),
                GOLD(2, "gold"),
                SILVER(1, "silver"),
                BRONZE(4, "bronze"),
                REGULAR(0, "regular");


                final int rankValue;

                final String rankName;

                private UserRank(int rankValue, String name) {
                        this.rankValue = rankValue;
                        this.rankName = name;
                }

                public static UserRank nameOf(String rankName) {
                        // Case-sensitive string switch: any other text, including "regular" or
                        // "Gold", returns REGULAR. A null rankName would throw, and getUserRank
                        // avoids this by calling nameOf only for non-empty text.
                        switch (rankName) {
                                case "diamond":
                                        return DIAMOND;
                                case "platinum":
                                        return PLATINUM;
                                case "gold":
                                        return GOLD;
                                case "silver":
                                        return SILVER;
                                case "bronze":
                                        return BRONZE;
                        }
                        return REGULAR;
                }

                public String getName() {
                        // Returns a Japanese display label, not rankName or the enum's name();
                        // only REGULAR reaches the default branch.
                        switch (this) {
                                case DIAMOND:
                                        return "ダイヤモンド";
                                case PLATINUM:
                                        return "プラチナ";
                                case GOLD:
                                        return "ゴールド";
                                case SILVER:
                                        return "シルバー";
                                case BRONZE:
                                        return "ブロンズ";
                                default:
                                        return "レギュラー";
                        }

                }

                public int getRankValue() {
                        return rankValue;
                }

                /**
                 * This overloads the implicit valueOf(String), which looks up constant names and
                 * throws on unknown text, unlike nameOf. Here the five listed codes map back to
                 * their constants, and any other number, such as 0 or 5, returns REGULAR.
                 */
                public static UserRank valueOf(int value) {
                        switch (value) {
                                case -1:
                                        return DIAMOND;
                                case 3:
                                        return PLATINUM;
                                case 2:
                                        return GOLD;
                                case 1:
                                        return SILVER;
                                case 4:
                                        return BRONZE;
                                default:
                                        return REGULAR;
                        }
                }
        }
}
