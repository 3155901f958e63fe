package duia.duiaapp.core.constant;

/**
 * Constants shared by the app's modules.
 */
public class Constants {
    /**
     * Put before the forum group ids (SkuSelectionManager.getBangGroupIds, "1,2,3,...") that the
     * "my posts / collects / replies" requests send; no extra group.
     */
    public static final String GROUP_ID_PREFIX = "";
}
