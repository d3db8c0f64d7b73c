/*
 * Relays remote-control key codes from setKeyCode to subscribers of getKeyCodeChanges through one
 * shared subject; codes sent before a subscriber attaches are not replayed.
 */
package com.evtetec.dedisneychannel.model;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.subjects.PublishSubject;

public class RemoteControlManager {

    private static RemoteControlManager instance;

    public static RemoteControlManager getInstance() {
        if (instance == null) instance = new RemoteControlManager();
        return instance;
    }

    private PublishSubject<Integer> subject;

    public RemoteControlManager() {
        subject = PublishSubject.create();
    }

    public void setKeyCode(Integer keyCode) {
        subject.onNext(keyCode);
    }

    public Flowable<Integer> getKeyCodeChanges() {
        // BUFFER keeps the codes a slow subscriber has not yet taken, so none are dropped.
        return subject.toFlowable(BackpressureStrategy.BUFFER);
    }
}
