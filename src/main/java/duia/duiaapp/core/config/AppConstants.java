package duia.duiaapp.core.config;

/**
 * 应用常量: ROOT_DIR is the app's folder on external storage (its "formats" cache lives below it).
 */
public class AppConstants {

    public static final String ROOT_DIR = "eduapp";
}
