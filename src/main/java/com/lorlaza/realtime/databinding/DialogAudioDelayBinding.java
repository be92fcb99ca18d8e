/*
 * Declares the typed view of dialog_audio_delay, one RecyclerView, and the static ways to get a
 * binding for that layout. The inflate overloads all end in inflateInternal with
 * R.layout.dialog_audio_delay. The bind overloads pass the same id to ViewDataBinding's bind. The
 * one- and three-argument forms use DataBindingUtil's default component.
 */
package com.lorlaza.realtime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlaza.realtime.R;

/**
 * Abstract binding for R.layout.dialog_audio_delay; the Impl subclass sets these fields.
 */
public abstract class DialogAudioDelayBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The subclass passes the RecyclerView it found; the field is final and set only here.
     */
    protected DialogAudioDelayBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static DialogAudioDelayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogAudioDelayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_audio_delay, root, attachToRoot, component);
    }

    @NonNull
    public static DialogAudioDelayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogAudioDelayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and no attaching, leaving the caller to place the root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_audio_delay, null, false, component);
    }

    public static DialogAudioDelayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogAudioDelayBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from dialog_audio_delay.
        return (DialogAudioDelayBinding) bind(component, view, R.layout.dialog_audio_delay);
    }
}
