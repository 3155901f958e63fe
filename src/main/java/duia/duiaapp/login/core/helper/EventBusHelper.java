/*
 * Static wrappers around EventBus.getDefault() for registering, unregistering and posting events.
 */
package duia.duiaapp.login.core.helper;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {

    public static void register(Object object){
        // The check avoids the exception EventBus throws when an object registers twice.
        if (!EventBus.getDefault().isRegistered(object)){
            EventBus.getDefault().register(object);
        }
    }
    public static void unregister(Object object){
        EventBus.getDefault().unregister(object);
    }
    public static void postEvent(Object object){
        EventBus.getDefault().post(object);
    }
    public static void postSticky(Object object){
        EventBus.getDefault().postSticky(object);
    }
}
