/*
 * Holds the latest network state reported by the connectivity receiver and passes it on through a
 * subject. getCurrentState answers at once, while subscribers of getNetworkStateChanges only
 * receive a state once three seconds pass with no newer one.
 */
package com.evtetec.dedisneychannel.model;

import com.evtetec.dedisneychannel.model.enums.NetworkState;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class ConnectionManager {

    private static ConnectionManager instance;

    public static ConnectionManager getInstance() {
        if (instance == null) instance = new ConnectionManager();
        return instance;
    }

    private PublishSubject<NetworkState> subject;
    private NetworkState currentState;

    public ConnectionManager() {
        subject = PublishSubject.create();
    }

    public void setNetworkState(NetworkState type) {
        Timber.v("setNetworkState: " + type);
        currentState = type;
        subject.onNext(type);
    }

    public Observable<NetworkState> getNetworkStateChanges() {
        // Debounce drops flapping states: states set at 0 ms and at 1000 ms yield only the second,
        // emitted at 4000 ms.
        return subject.debounce(3000, TimeUnit.MILLISECONDS);
    }

    public NetworkState getCurrentState() {
        return currentState;
    }
}
