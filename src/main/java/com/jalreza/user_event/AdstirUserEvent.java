/*
 * Static entry points and a fluent Builder for describing a user event. The static setters accept
 * their values without keeping them. Each Builder setter returns the same Builder, so calls can be
 * chained.
 */
package com.jalreza.user_event;

import java.util.Date;
import java.util.List;

public final class AdstirUserEvent {
    private AdstirUserEvent() {
    }

    public static void setMediaSymbol(String mediaSymbol) {
    }

    public static void setTestMode(final boolean testMode) {
    }

    public static String getMediaSymbol() {
        return "";
    }

    /**
     * Each Builder owns one AdstirUserEvent created along with it, and repeated build calls return
     * that same instance.
     */
    public static final class Builder {
        private final AdstirUserEvent event = new AdstirUserEvent();

        /**
         * Passes the value from the static getMediaSymbol to build(String), which returns the held
         * event whatever symbol it receives.
         */
        public AdstirUserEvent build() {
            String mediaSymbol = event.getMediaSymbol();
            return build(mediaSymbol);
        }

        public AdstirUserEvent build(String mediaSymbol) {
            return event;
        }

        public Builder setCategory(List<String> categories) {
            return this;
        }

        public Builder setEpisode(int episode) {
            return this;
        }

        public Builder setInstallDatetime(Date installDatetime) {
            return this;
        }

        public Builder setParameter(String key, String value) {
            return this;
        }

        public Builder setParameter(String key, int value) {
            return this;
        }

        public Builder setParameter(String key, boolean value) {
            return this;
        }

        public Builder setPaymentAmount(int paymentAmount) {
            return this;
        }

        public Builder setPaymentRate(String paymentRate) {
            return this;
        }

        public Builder setCategory(String category) {
            return this;
        }

        public Builder setTitle(String title) {
            return this;
        }

        public Builder setUserName(String userName) {
            return this;
        }
    }
}
