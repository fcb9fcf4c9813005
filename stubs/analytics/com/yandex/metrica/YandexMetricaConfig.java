/*
 * Stand-in for the AppMetrica SDK's config class, written for this project; not the vendor's code.
 * It holds only the members the app calls, and no key is checked.
 */
package com.yandex.metrica;

/**
 * Built only through newConfigBuilder.
 */
public class YandexMetricaConfig {

    public final String apiKey;
    public final boolean statisticsSending;

    private YandexMetricaConfig(Builder builder) {
        this.apiKey = builder.apiKey;
        this.statisticsSending = builder.statisticsSending;
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    public static class Builder {

        private final String apiKey;
        private boolean statisticsSending = true;

        private Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public Builder withStatisticsSending(boolean enabled) {
            this.statisticsSending = enabled;
            return this;
        }

        public YandexMetricaConfig build() {
            return new YandexMetricaConfig(this);
        }
    }
}
