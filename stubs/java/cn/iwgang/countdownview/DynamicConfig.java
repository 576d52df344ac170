package cn.iwgang.countdownview;

/**
 * Stand-in for CountdownView's DynamicConfig (the library is not served by a registry): display
 * settings handed to {@link CountdownView#dynamicShow}.
 */
public class DynamicConfig {
    final boolean convertDaysToHours;

    private DynamicConfig(Builder builder) {
        convertDaysToHours = builder.convertDaysToHours;
    }

    public static class Builder {
        private boolean convertDaysToHours;

        /** True: days are folded into the hours (50:10:05); false: shown apart (2天02:10:05). */
        public Builder setConvertDaysToHours(boolean convertDaysToHours) {
            this.convertDaysToHours = convertDaysToHours;
            return this;
        }

        public DynamicConfig build() {
            return new DynamicConfig(this);
        }
    }
}
