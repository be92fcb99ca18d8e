/*
 * Holds typed references to the views of the activity_guide2 layout: three LinearLayouts, three
 * TextViews, three plain Views and a ViewPager2. Static factories either inflate that layout or
 * bind a view already inflated from it. Each factory without a component argument supplies
 * DataBindingUtil's default component and delegates to the overload that takes one, and those
 * overloads pass the activity_guide2 layout id to ViewDataBinding, which returns the concrete
 * binding.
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
import androidx.viewpager2.widget.ViewPager2;

import com.lorlaza.realtime.R;

public abstract class ActivityGuide2Binding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llAgree;
    @NonNull
    public final LinearLayout llGuide;
    @NonNull
    public final LinearLayout llPrivacy;
    @NonNull
    public final TextView tvConnect;
    @NonNull
    public final TextView tvPrivacy;
    @NonNull
    public final TextView tvTitle;
    /**
     * view1 to view3 are typed only as View, so widget-specific methods on them need a cast by the
     * caller.
     */
    @NonNull
    public final View view1;
    @NonNull
    public final View view2;
    @NonNull
    public final View view3;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * A subclass must pass the ten views in exactly this order; neighbouring arguments share a
     * type, so swapping the three LinearLayouts, the three TextViews or the three Views would
     * still compile but store views in the wrong fields.
     */
    protected ActivityGuide2Binding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout llAgree, LinearLayout llGuide, LinearLayout llPrivacy, TextView tvConnect,
            TextView tvPrivacy, TextView tvTitle, View view1, View view2, View view3,
            ViewPager2 viewPager) {
        // All ten fields are final and assigned only in this constructor.
        super(_bindingComponent, _root, _localFieldCount);
        this.llAgree = llAgree;
        this.llGuide = llGuide;
        this.llPrivacy = llPrivacy;
        this.tvConnect = tvConnect;
        this.tvPrivacy = tvPrivacy;
        this.tvTitle = tvTitle;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.viewPager = viewPager;
    }

    @NonNull
    public static ActivityGuide2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityGuide2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false the inflated tree is not added to root, which then only supplies
        // layout parameters; with true it is added as a child of root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_guide2, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityGuide2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityGuide2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null root and false attachToRoot yield a parentless tree that the caller must attach
        // itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_guide2, null, false, component);
    }

    public static ActivityGuide2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityGuide2Binding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on view being the root of an activity_guide2 hierarchy.
        return (ActivityGuide2Binding) bind(component, view, R.layout.activity_guide2);
    }
}
