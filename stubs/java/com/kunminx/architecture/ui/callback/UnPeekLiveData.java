// Stand-in for UnPeekLiveData (com.kunminx.architecture.ui.callback): the served 7.x has neither
// observeInActivity nor observeInFragment, which the app calls. A MutableLiveData whose observers
// added through them get only values set after they were added, never the value already held.
package com.kunminx.architecture.ui.callback;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class UnPeekLiveData<T> extends MutableLiveData<T> {
    /** Counts setValue calls (postValue ends in setValue); main thread only, as LiveData is. */
    private int version;

    @Override
    public void setValue(T value) {
        version++;
        super.setValue(value);
    }

    public void observeInActivity(AppCompatActivity activity, Observer<? super T> observer) {
        observe(activity, afterNow(observer));
    }

    /** Observes on the fragment's view lifecycle, so call it once the view exists. */
    public void observeInFragment(Fragment fragment, Observer<? super T> observer) {
        observe(fragment.getViewLifecycleOwner(), afterNow(observer));
    }

    private Observer<T> afterNow(Observer<? super T> observer) {
        int seen = version;
        return value -> {
            if (version > seen) {
                observer.onChanged(value);
            }
        };
    }
}
