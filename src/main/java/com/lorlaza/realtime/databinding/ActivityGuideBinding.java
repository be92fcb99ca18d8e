/*
 * Holds the views of the activity_guide layout as public final fields and gives static ways to
 * obtain a binding for that layout. The inflate overloads inflate R.layout.activity_guide through
 * ViewDataBinding.inflateInternal, and bind attaches to a view tree already inflated from it. In
 * both cases the data binding mapper, not this class, decides which concrete subclass is built.
 * The overloads without a component pass DataBindingUtil.getDefaultComponent() to the deprecated
 * ones that take it.
 */
package com.lorlaza.realtime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lorlaza.realtime.R;

/**
 * Abstract binding for R.layout.activity_guide; the Impl subclass sets these fields.
 */
public abstract class ActivityGuideBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivLogo;
    @NonNull
    public final LinearLayout llAgree;
    @NonNull
    public final LinearLayout llGuide;
    @NonNull
    public final LinearLayout llPrivacy;
    @NonNull
    public final TextView tvConnect;
    @NonNull
    public final TextView tvDisagree;
    @NonNull
    public final TextView tvPrivacy;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View view1;
    @NonNull
    public final View view2;
    @NonNull
    public final View view3;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Stores the views in parameter order, from ivLogo first to viewPager last. A subclass must
     * pass them in exactly this order, since the four TextView parameters or the three View
     * parameters could be swapped without a compile error.
     */
    protected ActivityGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivLogo, LinearLayout llAgree, LinearLayout llGuide, LinearLayout llPrivacy,
            TextView tvConnect, TextView tvDisagree, TextView tvPrivacy, TextView tvTitle,
            View view1, View view2, View view3, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLogo = ivLogo;
        this.llAgree = llAgree;
        this.llGuide = llGuide;
        this.llPrivacy = llPrivacy;
        this.tvConnect = tvConnect;
        this.tvDisagree = tvDisagree;
        this.tvPrivacy = tvPrivacy;
        this.tvTitle = tvTitle;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.viewPager = viewPager;
    }

    @NonNull
    public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_guide, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller adds the returned root to a
        // hierarchy itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_guide, null, false, component);
    }

    public static ActivityGuideBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityGuideBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the mapper returns an ActivityGuideBinding for this layout id, so
        // the view must be a tree inflated from activity_guide.
        return (ActivityGuideBinding) bind(component, view, R.layout.activity_guide);
    }
}
