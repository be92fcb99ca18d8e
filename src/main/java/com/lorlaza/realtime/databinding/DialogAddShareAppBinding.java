/*
 * Declares the typed views of dialog_add_share_app, a ProgressBar and a RecyclerView, and the
 * static ways to create a binding for that layout. Each inflate overload ends in inflateInternal
 * with R.layout.dialog_add_share_app. Each bind overload hands the same id to ViewDataBinding's
 * bind. The forms without a component fall back to DataBindingUtil's default one.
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
 * Abstract binding for R.layout.dialog_add_share_app; the Impl subclass sets these fields.
 */
public abstract class DialogAddShareAppBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The parameters follow field order rather than view order, so the subclass passes progressBar
     * from slot 2 before recyclerView from slot 1.
     */
    protected DialogAddShareAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ProgressBar progressBar, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static DialogAddShareAppBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogAddShareAppBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_add_share_app, root, attachToRoot, component);
    }

    @NonNull
    public static DialogAddShareAppBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogAddShareAppBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null parent and false for attaching, so the root comes back unattached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_add_share_app, null, false, component);
    }

    public static DialogAddShareAppBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogAddShareAppBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from dialog_add_share_app.
        return (DialogAddShareAppBinding) bind(component, view, R.layout.dialog_add_share_app);
    }
}
