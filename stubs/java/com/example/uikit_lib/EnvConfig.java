// Stand-in for the project's absent uikit_lib side module: the build environment ("release", "test", ...)
// chosen at start-up, read later by the chat SDK set-up.
package com.example.uikit_lib;

public class EnvConfig {

    private static final String DEFAULT_ENV = "release";

    private static EnvConfig instance;

    public final String env;

    private EnvConfig(Builder builder) {
        this.env = builder.env;
    }

    public static synchronized void init(EnvConfig config) {
        instance = config;
    }

    /** The config given to init, or a "release" config when init has not run. */
    public static synchronized EnvConfig getInstance() {
        if (instance == null) {
            instance = new Builder().build();
        }
        return instance;
    }

    public static class Builder {

        private String env = DEFAULT_ENV;

        public Builder env(String env) {
            this.env = env == null ? DEFAULT_ENV : env;
            return this;
        }

        public EnvConfig build() {
            return new EnvConfig(this);
        }
    }
}
