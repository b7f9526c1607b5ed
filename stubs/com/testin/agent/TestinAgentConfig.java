// Stand-in for the Testin crash SDK's settings: holds what the builder is given.
package com.testin.agent;

import android.content.Context;

public class TestinAgentConfig {
    final Context context;
    final String userInfo;

    private TestinAgentConfig(Builder builder) {
        context = builder.context;
        userInfo = builder.userInfo;
    }

    public static class Builder {
        private final Context context;
        private String userInfo;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder withUserInfo(String userInfo) {
            this.userInfo = userInfo;
            return this;
        }

        /**
         * This flag is ignored, as are those of the next four setters; only the context and user
         * info reach the built config, unlike the Testin SDK, whose builder records each option.
         */
        public Builder withDebugModel(boolean debug) {
            return this;
        }

        public Builder withErrorActivity(boolean errorActivity) {
            return this;
        }

        public Builder withCollectNDKCrash(boolean collect) {
            return this;
        }

        public Builder withOpenCrash(boolean open) {
            return this;
        }

        public Builder withReportOnlyWifi(boolean onlyWifi) {
            return this;
        }

        public Builder withReportOnBack(boolean onBack) {
            return this;
        }

        public TestinAgentConfig build() {
            return new TestinAgentConfig(this);
        }
    }
}
