/*
 * Turns system connectivity broadcasts into NetworkState values on the shared ConnectionManager.
 * The action, component and extras of every intent are logged, and then only connectivity-change
 * intents go on to the active network check.
 */
package com.evtetec.dedisneychannel.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.evtetec.dedisneychannel.model.enums.NetworkState;

import timber.log.Timber;

public class ConnectivityChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        handleIntent(context, intent);
    }

    private void handleIntent(Context context, Intent intent) {
        Timber.v("action: " + intent.getAction());
        Timber.v("component: " + intent.getComponent());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Timber.v("key [" + key + "]: " + extras.get(key));
            }
        } else {
            Timber.v("no extras");
        }

        // Any other action stops here after logging, so it never changes the stored state.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
            return;

        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network means no connection, and a network that is still connecting counts
        // as online.
        boolean isOnline = (activeNetInfo != null && activeNetInfo.isConnectedOrConnecting());

        // VPN is reported as WIFI. An online network of any type other than wifi, VPN or mobile
        // falls through all three branches, so no state is set and the previous one stays.
        if (isOnline && (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI || activeNetInfo.getType() == ConnectivityManager.TYPE_VPN)) {
            ConnectionManager.getInstance().setNetworkState(NetworkState.WIFI);
        } else if (isOnline && activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            ConnectionManager.getInstance().setNetworkState(NetworkState.MOBIL);
        } else if (!isOnline) {
            ConnectionManager.getInstance().setNetworkState(NetworkState.NONETWORK);
        }
    }
}
