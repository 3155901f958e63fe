/*
 * Tracks the device's connection type and tells registered listeners when a connectivity event
 * arrives. The singleton is created lazily on the first getInstance call. Its constructor
 * subscribes to three connectivity streams: connected Wi-Fi, connected mobile, and any
 * disconnection. Each event is observed on the Android main thread and updates netType under the
 * instance lock. It is then handed to every listener on a cached thread pool.
 */
package duia.duiaapp.core.net;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class NetworkWatcher {
    /**
     * Synchronized list, so add, remove and the array snapshot in dispatchNetType do not
     * interleave.
     */
    private List<NetListener> listeners = Collections.synchronizedList(new ArrayList<NetListener>());
    /**
     * Cached pool where each listener call is its own task, so listeners run off the main thread,
     * possibly at the same time and in any order.
     */
    private Executor executor = Executors.newCachedThreadPool();
    /**
     * Holds UNKNOW until the first connectivity event; it is written under the instance lock but
     * read without one.
     */
    public NetType netType = NetType.UNKNOW;

    public enum NetType {
        /** unknow. */
        UNKNOW,
        /** no network */
        NONE,
        /** mobile */
        MOBILE,
        /** wifi. */
        WIFI;
    }

    public static NetworkWatcher getInstance() {
        return Holder.instance;
    }
    /**
     * The JVM initializes Holder only on the first getInstance call, so the instance is built
     * lazily and only once.
     */
    private static class Holder {
        private static final NetworkWatcher instance = new NetworkWatcher();
    }
    private NetworkWatcher() {
        registerWatchers();
    }

    private void registerWatchers() {
        // Read when the instance is constructed, that is, during the first getInstance call.
        Application application = AppContextHolder.getApplication();
        /** WIFI **/
        com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork.observeNetworkConnectivity(application)
                .subscribeOn(Schedulers.io())
                .filter(com.github.pwittchen.reactivenetwork.library.rx2.ConnectivityPredicate.hasState(
                        new NetworkInfo.State[]{NetworkInfo.State.CONNECTED}))
                .filter(com.github.pwittchen.reactivenetwork.library.rx2.ConnectivityPredicate.hasType(
                        new int[]{ConnectivityManager.TYPE_WIFI}))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<com.github.pwittchen.reactivenetwork.library.rx2.Connectivity>() {
                    @Override
                    public void accept(com.github.pwittchen.reactivenetwork.library.rx2.Connectivity connectivityEvent) throws Exception {
                        onEvent(connectivityEvent);
                    }
                    public void onEvent(com.github.pwittchen.reactivenetwork.library.rx2.Connectivity event) {
                        LogUtils.info("NetworkWatcher:NetType.WIFI" + event.toString());
                        // Every connected Wi-Fi event reports WIFI even when the type has not
                        // changed, so listeners can receive the same value repeatedly.
                        dispatchNetType(NetType.WIFI);
                    }
                });

        /** MOBILE **/
        com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork.observeNetworkConnectivity(application)
                .subscribeOn(Schedulers.io())
                .filter(com.github.pwittchen.reactivenetwork.library.rx2.ConnectivityPredicate.hasState(
                        new NetworkInfo.State[]{NetworkInfo.State.CONNECTED}))
                .filter(com.github.pwittchen.reactivenetwork.library.rx2.ConnectivityPredicate.hasType(
                        new int[]{ConnectivityManager.TYPE_MOBILE}))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<com.github.pwittchen.reactivenetwork.library.rx2.Connectivity>() {
                    @Override
                    public void accept(com.github.pwittchen.reactivenetwork.library.rx2.Connectivity connectivityEvent) throws Exception {
                        onEvent(connectivityEvent);
                    }
                    public void onEvent(com.github.pwittchen.reactivenetwork.library.rx2.Connectivity event) {
                        LogUtils.info("NetworkWatcher:NetType.TYPE_MOBILE" + event.toString());
                        // Same as the Wi-Fi stream, but for connected mobile networks.
                        dispatchNetType(NetType.MOBILE);
                    }
                });

        /** NONE **/
        com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork.observeNetworkConnectivity(application)
                .subscribeOn(Schedulers.io())
                .filter(com.github.pwittchen.reactivenetwork.library.rx2.ConnectivityPredicate.hasState(
                        new NetworkInfo.State[]{NetworkInfo.State.DISCONNECTED}))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<com.github.pwittchen.reactivenetwork.library.rx2.Connectivity>() {
                    @Override
                    public void accept(com.github.pwittchen.reactivenetwork.library.rx2.Connectivity connectivityEvent) throws Exception {

                        onEvent(connectivityEvent);
                    }
                    public void onEvent(com.github.pwittchen.reactivenetwork.library.rx2.Connectivity event) {
                        LogUtils.info("NetworkWatcher:NetType.DISCONNECTED" + event.toString());
                        // This stream filters only on state, not type, so a DISCONNECTED event for
                        // any network type reports NONE.
                        dispatchNetType(NetType.NONE);
                    }
                });
    }
    private void dispatchNetType(final NetType type){
        synchronized (this){
            netType = type;
            // Iterates over an array copy, so listeners added or removed during this dispatch do
            // not affect it; null entries are skipped.
            for (final NetListener listener : listeners.toArray(new NetListener[0])) {
                if (listener != null) {
                    // Each listener gets its own task that captures this event's type, so a slow
                    // listener does not hold up the others or the main thread.
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onNetTypeChanged(type);
                        }
                    });
                }
            }
        }

    }
    public void addListener(NetListener listener) {
        // contains uses equals, so registering the same listener twice keeps a single entry.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
    public void removeListener(NetListener listener) {
        // Removing a listener that was never added does nothing; a task already queued for it can
        // still run.
        listeners.remove(listener);
    }
    public interface NetListener {
        void onNetTypeChanged(NetType type);
    }
}
