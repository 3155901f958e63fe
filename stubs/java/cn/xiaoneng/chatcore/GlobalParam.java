// Stand-in for the Xiaoneng (Ntalker) customer-service SDK (vendor SDK + chat server, no registry serves
// it): the SDK's global state.
package cn.xiaoneng.chatcore;

public class GlobalParam {

    private static final GlobalParam INSTANCE = new GlobalParam();

    /** Whether initSDK has succeeded; it never does here. */
    public boolean _initSDK;

    private GlobalParam() {
    }

    public static GlobalParam getInstance() {
        return INSTANCE;
    }
}
