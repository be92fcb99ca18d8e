/*
 * Holds the views of the activity_pay layout and the binding of its included title bar, and offers
 * static ways to get a binding for that layout. The fields include a WebView, a ViewPager2, a
 * CircleIndicator3, a RecyclerView, ImageViews and LinearLayouts; toolBar is a
 * CommonTitleBarLayoutBinding, not a view. inflate goes through ViewDataBinding.inflateInternal
 * with R.layout.activity_pay, and bind wraps a tree already inflated from it. The data binding
 * mapper chooses the concrete subclass.
 */
package com.lorlaza.realtime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.melmezo.core.databinding.CommonTitleBarLayoutBinding;
import com.lorlaza.realtime.R;

import me.relex.circleindicator.CircleIndicator3;

/**
 * Abstract binding for R.layout.activity_pay; the Impl subclass sets these fields.
 */
public abstract class ActivityPayBinding extends ViewDataBinding {
    @NonNull
    public final CircleIndicator3 indicator;
    @NonNull
    public final ImageView ivArrow;
    @NonNull
    public final ImageView ivSelectDiscount;
    @NonNull
    public final ImageView ivTop;
    @NonNull
    public final LinearLayout llPay;
    @NonNull
    public final LinearLayout llTop;
    @NonNull
    public final RecyclerView rvPackage;
    @NonNull
    public final CommonTitleBarLayoutBinding toolBar;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final WebView webView;

    /**
     * Arguments are stored in parameter order. The three ImageView parameters and the two
     * LinearLayout parameters can be swapped by a caller without a compile error, so each must
     * arrive in the position of its field.
     */
    protected ActivityPayBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CircleIndicator3 indicator, ImageView ivArrow, ImageView ivSelectDiscount,
            ImageView ivTop, LinearLayout llPay, LinearLayout llTop, RecyclerView rvPackage,
            CommonTitleBarLayoutBinding toolBar, ViewPager2 viewPager, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.indicator = indicator;
        this.ivArrow = ivArrow;
        this.ivSelectDiscount = ivSelectDiscount;
        this.ivTop = ivTop;
        this.llPay = llPay;
        this.llTop = llTop;
        this.rvPackage = rvPackage;
        this.toolBar = toolBar;
        this.viewPager = viewPager;
        this.webView = webView;
    }

    @NonNull
    public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil.getDefaultComponent() and defers to the deprecated overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_pay, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller adds the returned root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_pay, null, false, component);
    }

    public static ActivityPayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPayBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id is fixed to activity_pay. The cast passes null through and throws if the
        // mapper returns another binding class.
        return (ActivityPayBinding) bind(component, view, R.layout.activity_pay);
    }
}
