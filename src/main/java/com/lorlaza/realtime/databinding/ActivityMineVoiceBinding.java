/*
 * Exposes the activity_mine_voice layout's RecyclerView and the binding of its included title bar,
 * plus static ways to inflate or bind that layout. toolBar is a CommonTitleBarLayoutBinding rather
 * than a view, so the title bar's own views are reached through it. Inflation goes through
 * ViewDataBinding.inflateInternal with R.layout.activity_mine_voice. The short overloads pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones.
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

import com.melmezo.core.databinding.CommonTitleBarLayoutBinding;
import com.lorlaza.realtime.R;

/**
 * Abstract binding for R.layout.activity_mine_voice; the Impl subclass sets these fields.
 */
public abstract class ActivityMineVoiceBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * This is the binding of the included title bar layout; the subclass passes the one
     * mapBindings built for the include.
     */
    @NonNull
    public final CommonTitleBarLayoutBinding toolBar;

    protected ActivityMineVoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView recyclerView, CommonTitleBarLayoutBinding toolBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.toolBar = toolBar;
    }

    @NonNull
    public static ActivityMineVoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMineVoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_mine_voice, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMineVoiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMineVoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent and no attach, so the caller adds the returned root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_mine_voice, null, false, component);
    }

    public static ActivityMineVoiceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMineVoiceBinding bind(@NonNull View view, @Nullable Object component) {
        // A null result from the mapper passes through the cast, while a binding of another class
        // would throw.
        return (ActivityMineVoiceBinding) bind(component, view, R.layout.activity_mine_voice);
    }
}
