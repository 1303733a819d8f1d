/*
 * Immutable settings for SMS auth requests: domain, app id, app key, device id, a mode number and
 * an optional value. Values are gathered in the nested Builder. Its build method checks the
 * required fields, then passes itself to the private constructor, which copies each field through
 * the Builder's static getters. Because a built config never changes, one instance can serve every
 * request made from it.
 */
package jp.co.valvilio.rennevia.sms_auth;

import androidx.annotation.Nullable;

class SmsAuthConfig{

    private final String optionalValue;

    private final String appId;

    private final String appKey;

    private final String deviceId;

    private final String domain;

    /**
     * Taken from the builder, and 0 when setMode is never called.
     */
    private final int mode;

    /**
     * Reachable only from Builder.build, so every instance has passed the null checks there.
     */
    private SmsAuthConfig(final Builder builder){
        domain = Builder.getDomain(builder);
        optionalValue = Builder.getOptionalValue(builder);
        appId = Builder.getAppId(builder);
        mode = Builder.getMode(builder);
        appKey = Builder.getAppKey(builder);
        deviceId = Builder.getDeviceId(builder);
    }

    public String getOptionalValue()
    {
        return optionalValue;
    }

    public String getAppId()
    {
        return appId;
    }

    public String getAppKey()
    {
        return appKey;
    }

    public int getMode()
    {
        return mode;
    }

    public String getDeviceId()
    {
        return deviceId;
    }

    public String getDomain()
    {
        return domain;
    }

    /**
     * Setters return the builder for chaining. build can run more than once, and each call gives a
     * new config from the current values.
     */
    public static class Builder {

        private String domain = null;

        private String optionalValue = null;

        private String appId = null;

        private int mode;

        private String appKey = null;

        /**
         * Has no explicit initializer, but it still starts as null, so build rejects it when it is
         * unset.
         */
        private String deviceId;

        /**
         * Static accessors that the SmsAuthConfig constructor uses to copy each field.
         */
        public static String getDeviceId(Builder builder)
        {
            return builder.deviceId;
        }
        public static String getDomain(Builder builder)
        {
            return builder.domain;
        }

        public static String getOptionalValue(Builder builder)
        {
            return builder.optionalValue;
        }

        public static String getAppId(Builder builder)
        {
            return builder.appId;
        }

        public static int getMode(Builder builder)
        {
            return builder.mode;
        }

        public static String getAppKey(Builder builder)
        {
            return builder.appKey;
        }

        /**
         * Package-private, so builders can be created only within this package.
         */
        Builder() {
        }

        public Builder setMode(final int mode)
        {
            this.mode = mode;
            return this;
        }

        public Builder setAppId(final String appId)
        {
            this.appId = appId;
            return this;
        }

        public Builder setAppKey(final String appKey)
        {
            this.appKey = appKey;
            return this;
        }

        public Builder setDeviceId(final String deviceId)
        {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setDomain(final String domain)
        {
            this.domain = domain;
            return this;
        }

        // The argument is ignored; the value is always cleared
        public Builder setOptionalValue(@Nullable String ignored)
        {
            optionalValue = null;
            return this;
        }

        /**
         * Checks run in the order domain, app id, app key, device id, so only the first missing
         * field is reported. For example, a builder with only a domain set fails with App ID not
         * set. Empty strings pass, and mode and optional value are not checked.
         */
        public SmsAuthConfig build()
        {
            if (domain == null) {
                throw new IllegalArgumentException("Domain not set");
            }
            if (appId == null) {
                throw new IllegalArgumentException("App ID not set");
            }
            if (appKey == null) {
                throw new IllegalArgumentException("App Key not set");
            }
            if (deviceId == null) {
                throw new IllegalArgumentException("Device ID not set");
            }
            return new SmsAuthConfig(this);
        }
    }
}
