/*
 * Builds the activity_guide binding from an inflated tree and binds no data. mapBindings fills a
 * 13-slot array once: slot 0 holds the FrameLayout root and slots 1 to 12 the views whose ids
 * sViewsWithIds lists. The private constructor casts those slots into the argument order
 * ActivityGuideBinding's constructor expects, then tags the root and marks the binding dirty.
 * mDirtyFlags, guarded by this, is set by invalidateAll, read by hasPendingBindings and cleared by
 * executeBindings.
 */
package com.lorlaza.realtime.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_guide with no variables; it only maps the views with ids.
 */
@SuppressWarnings("unchecked")
public class ActivityGuideBindingImpl extends ActivityGuideBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slot count 13 given to mapBindings is one more than the largest slot here, 12, with
        // slot 0 left for the root.
        sViewsWithIds.put(com.lorlaza.realtime.R.id.llPrivacy, 1);
        sViewsWithIds.put(com.lorlaza.realtime.R.id.ivLogo, 2);
        sViewsWithIds.put(com.lorlaza.realtime.R.id.tvTitle, 3);
        sViewsWithIds.put(com.lorlaza.realtime.R.id.tvPrivacy, 4);
        sViewsWithIds.put(com.lorlaza.realtime.R.id.llAgree, 5);
        sViewsWithIds.put(com.lorlaza.realtime.R.id.tvDisagree, 6);
        sViewsWithIds.put(com.lorlaza.realtime.R.id.llGuide, 7);
        sViewsWithIds.put(com.lorlaza.realtime.R.id.viewPager, 8);
        sViewsWithIds.put(com.lorlaza.realtime.R.id.view1, 9);
        sViewsWithIds.put(com.lorlaza.realtime.R.id.view2, 10);
        sViewsWithIds.put(com.lorlaza.realtime.R.id.view3, 11);
        sViewsWithIds.put(com.lorlaza.realtime.R.id.tvConnect, 12);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityGuideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument lands in the field at its position in ActivityGuideBinding's constructor.
        // ivLogo has slot 2, so bindings[2] becomes ivLogo; tvDisagree has slot 6, so bindings[6]
        // becomes tvDisagree. The 0 means there are no observable local fields.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[11]
            , (androidx.viewpager2.widget.ViewPager2) bindings[8]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding, so a later lookup on that view finds it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from construction until executeBindings runs, because invalidateAll
            // leaves the flag at 0x1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
