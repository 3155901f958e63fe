package duia.duiaapp.core.constant;

/**
 * The app's folder names on shared storage.
 */
public class AppPaths {
    /** The app's root folder on external storage (under it: formats, update, ...). */
    public static final String appDir = "duia";
}
