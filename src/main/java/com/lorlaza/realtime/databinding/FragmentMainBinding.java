/*
 * Declares the main fragment's six views: the frameLayout FrameLayout, the ivSetting ImageView,
 * the LinearLayouts llReal and llRecord, and the plain Views viewReal and viewRecord. It also
 * provides static factories for R.layout.fragment_main. Callers either inflate the layout through
 * one of four inflate overloads or wrap an existing view with bind. Every path ends in
 * ViewDataBinding, with DataBindingUtil's default component filled in when none is given.
 */
package com.lorlaza.realtime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlaza.realtime.R;

/**
 * Abstract binding for R.layout.fragment_main; the Impl subclass sets these fields.
 */
public abstract class FragmentMainBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final ImageView ivSetting;
    @NonNull
    public final LinearLayout llReal;
    @NonNull
    public final LinearLayout llRecord;
    /**
     * Held as a plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View viewReal;
    @NonNull
    public final View viewRecord;

    /**
     * The six views are taken in the order of the field declarations, and each must be non-null.
     */
    protected FragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout frameLayout, ImageView ivSetting, LinearLayout llReal,
            LinearLayout llRecord, View viewReal, View viewRecord) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
        this.ivSetting = ivSetting;
        this.llReal = llReal;
        this.llRecord = llRecord;
        this.viewReal = viewReal;
        this.viewRecord = viewRecord;
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the tree to root immediately; false uses root only for layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_main, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Null parent and no attach, as the one-argument inflate needs.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_main, null, false, component);
    }

    public static FragmentMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMainBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view holds fragment_main.
        return (FragmentMainBinding) bind(component, view, R.layout.fragment_main);
    }
}
