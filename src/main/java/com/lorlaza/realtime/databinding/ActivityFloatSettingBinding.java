/*
 * Gives typed access to the activity_float_setting layout's time row, its time text view and the
 * binding of its included title bar, and offers static factories to inflate that layout or bind a
 * view already inflated from it. Each factory without a component argument supplies
 * DataBindingUtil's default component and delegates to the one that takes it. Those pass the
 * layout id to ViewDataBinding, which returns the concrete binding.
 */
package com.lorlaza.realtime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melmezo.core.databinding.CommonTitleBarLayoutBinding;
import com.lorlaza.realtime.R;

public abstract class ActivityFloatSettingBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llTime;
    /**
     * toolBar is the binding of an included layout, not a View, so its own views are reached
     * through this object.
     */
    @NonNull
    public final CommonTitleBarLayoutBinding toolBar;
    @NonNull
    public final TextView tvTime;

    /**
     * The subclass must pass the time row, the title bar binding and the time text in this order;
     * the fields are final and set only here.
     */
    protected ActivityFloatSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout llTime, CommonTitleBarLayoutBinding toolBar, TextView tvTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llTime = llTime;
        this.toolBar = toolBar;
        this.tvTime = tvTime;
    }

    @NonNull
    public static ActivityFloatSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityFloatSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false the inflated tree is not added to root, which then only supplies
        // layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_float_setting, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityFloatSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityFloatSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null root and false attachToRoot yield a parentless tree that the caller must attach.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_float_setting, null, false, component);
    }

    public static ActivityFloatSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityFloatSettingBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on view being the root of an activity_float_setting hierarchy.
        return (ActivityFloatSettingBinding) bind(component, view, R.layout.activity_float_setting);
    }
}
