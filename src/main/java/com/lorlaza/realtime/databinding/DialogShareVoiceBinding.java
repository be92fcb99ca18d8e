/*
 * Declares the share-voice dialog's ProgressBar and RecyclerView. It also provides static
 * factories that inflate R.layout.dialog_share_voice or bind to a view that already contains it.
 * Public overloads without a component fetch the default from DataBindingUtil and pass it to the
 * deprecated overloads, which do the actual work through ViewDataBinding.
 */
package com.lorlaza.realtime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlaza.realtime.R;

/**
 * Abstract binding for R.layout.dialog_share_voice; the Impl subclass sets these fields.
 */
public abstract class DialogShareVoiceBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * progressBar comes before recyclerView here, although DialogShareVoiceBindingImpl puts
     * recyclerView in the lower slot. Callers must keep this parameter order.
     */
    protected DialogShareVoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ProgressBar progressBar, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static DialogShareVoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogShareVoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only lends layout parameters, and the caller must add the
        // returned root itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_share_voice, root, attachToRoot, component);
    }

    @NonNull
    public static DialogShareVoiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogShareVoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so no parent supplies layout parameters for the inflated root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_share_voice, null, false, component);
    }

    public static DialogShareVoiceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogShareVoiceBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from dialog_share_voice.
        return (DialogShareVoiceBinding) bind(component, view, R.layout.dialog_share_voice);
    }
}
