package duia.duiaapp.core.helper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.mars.xlog.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SchemeHelper {

    /**
     * Source-only retention: the annotations vanish after compiling, and only the int constants
     * are used at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Scheme {
        int APP = 3992;
        int DUIA = 3993;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Host {
        int MAIN = 61593;
        int CHOOSESKU = 61592;
        int VIDEOLIST = 61590;
        int LOGIN = 61591;
        int HISTORYRESUME = 61587;
        int TIPRESUME = 61588;
        int SPRINTRESUME = 61589;
        int PERSONINFO = 61586;
    }

    /**
     * Builds the intent without starting it. Unlike launch, it never swaps the action for LOGIN.
     */
    public static Intent createIntent(int protocol, int host, Bundle bundle) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(buildUri(protocol, host)));
        if (bundle != null) {
            intent.putExtra("scheme", bundle);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void launch(int protocol, int host, Bundle bundle) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(buildUri(protocol, host)));
        if (bundle != null) {
            intent.putExtra("scheme", bundle);
        }
        // For LOGIN, the action becomes the package name, so the target must declare that action
        // in its intent filter. The data URI is still set.
        if (host == Host.LOGIN) {
            intent.setAction(AppContextHolder.getApplication().getPackageName());
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getApplication().startActivity(intent);
    }

    /**
     * For LOGIN, sku, scene and position are written into the bundle after it was added as the
     * extra. sku is -1 when no SKU is selected. bundle must be non-null on this path.
     */
    public static void launchWithTracking(int protocol, int host, Bundle bundle, String flag, String position) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(buildUri(protocol, host)));
        if (bundle != null) {
            intent.putExtra("scheme", bundle);
        }
        if (host == Host.LOGIN) {
            intent.setAction(AppContextHolder.getApplication().getPackageName());
            if (SkuSelectionManager.getInstance().getSelectedSku() != null) {
                bundle.putInt("sku", SkuSelectionManager.getInstance().getSelectedSku().getId());
            } else {
                bundle.putInt("sku", -1);
            }
            bundle.putString("scene", flag);
            bundle.putString("position", position);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getApplication().startActivity(intent);
    }

    private static String buildUri(int protocol, int host) {
        StringBuffer sb = new StringBuffer();
        switch (protocol) {
            case Scheme.APP:
                sb.append("duia.duiaapp");
                break;
            case Scheme.DUIA:
                sb.append("duia");
                break;
        }
        sb.append("://");
        sb.append(AppContextHolder.getApplication().getPackageName() + ".");
        switch (host) {
            case Host.MAIN:
                sb.append("main");
                break;
            case Host.LOGIN:
                sb.append("login");
                break;
            case Host.CHOOSESKU:
                sb.append("choosesku");
                break;
            case Host.VIDEOLIST:
                sb.append("videolist");
                break;
            case Host.HISTORYRESUME:
                sb.append("recruit_history");
                break;
            case Host.TIPRESUME:
                sb.append("tipresume");
                break;
            case Host.SPRINTRESUME:
                sb.append("resume");
                break;
            case Host.PERSONINFO:
                sb.append("personalInfo");
                break;
        }
        Log.i("LG", "scheme：" + sb.toString());
        return sb.toString();
    }
}
