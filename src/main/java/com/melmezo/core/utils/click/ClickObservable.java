/*
 * Bridges a View's clicks into an RxJava Observable. The constructor installs the click listener
 * at once, and each click goes to the emitter saved by the most recent subscribe. Clicks that come
 * before any subscription are dropped.
 */
package com.melmezo.core.utils.click;

import android.view.View;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class ClickObservable implements ObservableOnSubscribe<View> {

    private ObservableEmitter mEmitter;

    public ClickObservable(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 将事件发送给下游
                if (mEmitter != null) {
                    mEmitter.onNext(v);
                }
            }
        });
    }

    @Override
    public void subscribe(ObservableEmitter<View> emitter) throws Exception {
        mEmitter = emitter;
    }
}
