/*
 * Holds the mutable environment name read by AppEnvironment, which defaults to "test", and a
 * debugEnabled flag that is always true.
 */
package duia.duiaapp.login.core.helper;

public final class EnvironmentConfig {

    public static String environment = "test";
    public static final boolean debugEnabled = Boolean.parseBoolean("true");
    //RELEASE TEST RDTEST LOCAL

    public static void setEnvironment(String environmentConfig) {
        environment = environmentConfig;
    }
}
