/*
 * Exposes the title bar's tvTitle view. The static inflate and bind methods pass the layout id to
 * ViewDataBinding, which creates the matching binding subclass. Each shorter overload fills in
 * DataBindingUtil's default component.
 */
package com.melmezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melmezo.core.R;

/**
 * Abstract binding for R.layout.common_title_bar_layout, the title bar screens include.
 */
public abstract class CommonTitleBarLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTitle;

    protected CommonTitleBarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        // The subclass passes the view it found by id, already cast to TextView.
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static CommonTitleBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated view is added to root; the binding is returned
        // either way.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CommonTitleBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.common_title_bar_layout, root, attachToRoot, component);
    }

    @NonNull
    public static CommonTitleBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CommonTitleBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent, the view is inflated without a container's layout params and left
        // unattached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.common_title_bar_layout, null, false, component);
    }

    public static CommonTitleBarLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CommonTitleBarLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds because the layout id selects this layout's binding class.
        return (CommonTitleBarLayoutBinding) bind(component, view, R.layout.common_title_bar_layout);
    }
}
