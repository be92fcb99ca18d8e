/*
 * Holds the views of the activity_mine layout, two RecyclerViews, five TextViews and an ImageView,
 * and gives static ways to get its binding. The inflate overloads go through
 * ViewDataBinding.inflateInternal with R.layout.activity_mine, and bind attaches to a tree already
 * inflated from it. The data binding mapper picks the concrete subclass, so the static methods
 * return the abstract type. Overloads without a component supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.lorlaza.realtime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlaza.realtime.R;

/**
 * Abstract binding for R.layout.activity_mine; the Impl subclass sets these fields.
 */
public abstract class ActivityMineBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivVip;
    @NonNull
    public final RecyclerView rvFunction1;
    @NonNull
    public final RecyclerView rvFunction2;
    @NonNull
    public final TextView tvId;
    @NonNull
    public final TextView tvNickname;
    @NonNull
    public final TextView tvPay;
    @NonNull
    public final TextView tvSlogan;
    @NonNull
    public final TextView tvVipTag;

    /**
     * Parameters are stored in order. Five TextView parameters sit in a row, so a subclass that
     * swaps two of them still compiles but fills the wrong fields.
     */
    protected ActivityMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivVip, RecyclerView rvFunction1, RecyclerView rvFunction2, TextView tvId,
            TextView tvNickname, TextView tvPay, TextView tvSlogan, TextView tvVipTag) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivVip = ivVip;
        this.rvFunction1 = rvFunction1;
        this.rvFunction2 = rvFunction2;
        this.tvId = tvId;
        this.tvNickname = tvNickname;
        this.tvPay = tvPay;
        this.tvSlogan = tvSlogan;
        this.tvVipTag = tvVipTag;
    }

    @NonNull
    public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so the deprecated overload does the inflating.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_mine, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes no parent and false for attaching, so the caller places the root view.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_mine, null, false, component);
    }

    public static ActivityMineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMineBinding bind(@NonNull View view, @Nullable Object component) {
        // A binding of another class for this layout id would fail this cast.
        return (ActivityMineBinding) bind(component, view, R.layout.activity_mine);
    }
}
