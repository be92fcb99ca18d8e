/*
 * Declares the real-time fragment's views: the clCourse ConstraintLayout, the flFloatSetting
 * FrameLayout, the ivFloat ImageView and a RecyclerView. It also provides static factories for
 * R.layout.fragment_real_time. The inflate overloads without a component take DataBindingUtil's
 * default and delegate to the deprecated overloads that call ViewDataBinding.inflateInternal. bind
 * wraps a view inflated elsewhere.
 */
package com.lorlaza.realtime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlaza.realtime.R;

/**
 * Abstract binding for R.layout.fragment_real_time; the Impl subclass sets these fields.
 */
public abstract class FragmentRealTimeBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clCourse;
    @NonNull
    public final FrameLayout flFloatSetting;
    @NonNull
    public final ImageView ivFloat;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Parameters follow the field order (clCourse, flFloatSetting, ivFloat, recyclerView), and
     * _localFieldCount is passed on unchanged to ViewDataBinding.
     */
    protected FragmentRealTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout clCourse, FrameLayout flFloatSetting, ImageView ivFloat,
            RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clCourse = clCourse;
        this.flFloatSetting = flFloatSetting;
        this.ivFloat = ivFloat;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static FragmentRealTimeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRealTimeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the tree is added to root; with false, root only sets layout
        // parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_real_time, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentRealTimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRealTimeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null parent and no attach.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_real_time, null, false, component);
    }

    public static FragmentRealTimeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRealTimeBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for views inflated from fragment_real_time.
        return (FragmentRealTimeBinding) bind(component, view, R.layout.fragment_real_time);
    }
}
