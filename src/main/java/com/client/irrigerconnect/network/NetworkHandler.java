package com.client.irrigerconnect.network;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.client.irrigerconnect.common.util.Preconditions;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.subjects.BehaviorSubject;

import javax.inject.Inject;

/**
 * Represents the network state stream observable.
 */
public class NetworkHandler {

    /**
     * BehaviorSubject replays the latest state to each new subscriber. It holds nothing until the
     * first broadcast arrives.
     */
    private BehaviorSubject<Boolean> networkStateStream = BehaviorSubject.create();
    private Context applicationContext;
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo activeNetworkInfo =
                    getConnectivityManager(context).getActiveNetworkInfo();
            // No active network counts as disconnected.
            if (activeNetworkInfo != null)
                networkStateStream.onNext(activeNetworkInfo.isConnectedOrConnecting());
            else
                networkStateStream.onNext(false);
        }
    };

    @Inject
    NetworkHandler(Application application) {
        // Registers on the application context so the receiver is not tied to an activity. It
        // stays registered until stopNetworkStateStream.
        this.applicationContext = application.getApplicationContext();
        applicationContext.registerReceiver(broadcastReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

    }

    private ConnectivityManager getConnectivityManager(Context context) {
        Object systemService = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Preconditions.get(systemService);
        return (ConnectivityManager) systemService;
    }

    /**
     * Subscribes to this method to know whenever the device network state changes.
     */
    public Flowable<Boolean> startNetworkStateStream() {
        // LATEST keeps only the newest state when a subscriber falls behind.
        return networkStateStream.toFlowable(BackpressureStrategy.LATEST);
    }

    /**
     * Unsubscribe to this method to stop receiving network state events and unregister this class
     * from the {@linkplain BroadcastReceiver}.
     */
    public void stopNetworkStateStream() {
        try {
            applicationContext.unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            // ignored: the receiver may not be registered anymore
        }
        // After completion no more states are emitted, and later subscribers get only the
        // completion. This instance cannot be restarted.
        networkStateStream.onComplete();
    }
}
