/*
 * Turns an inflated activity_guide2 view tree into a binding object that holds no data of its own.
 * The public constructor has mapBindings walk the tree once and fill an 11-slot array, with slot 0
 * for the root and slots 1 to 10 for the views whose ids sViewsWithIds lists. The private
 * constructor then casts each slot and hands the views to the superclass. The only shared state is
 * mDirtyFlags, guarded by this: invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings reads it.
 */
package com.lorlaza.realtime.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_guide2 with no variables; it only maps the views with ids.
 */
@SuppressWarnings("unchecked")
public class ActivityGuide2BindingImpl extends ActivityGuide2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the bindings array, so llPrivacy's view lands in
        // bindings[1]. The slot count 11 given to mapBindings must cover the largest slot here,
        // 10.
        sViewsWithIds.put(com.lorlaza.realtime.R.id.llPrivacy, 1);
        sViewsWithIds.put(com.lorlaza.realtime.R.id.tvTitle, 2);
        sViewsWithIds.put(com.lorlaza.realtime.R.id.tvPrivacy, 3);
        sViewsWithIds.put(com.lorlaza.realtime.R.id.llAgree, 4);
        sViewsWithIds.put(com.lorlaza.realtime.R.id.llGuide, 5);
        sViewsWithIds.put(com.lorlaza.realtime.R.id.viewPager, 6);
        sViewsWithIds.put(com.lorlaza.realtime.R.id.view1, 7);
        sViewsWithIds.put(com.lorlaza.realtime.R.id.view2, 8);
        sViewsWithIds.put(com.lorlaza.realtime.R.id.view3, 9);
        sViewsWithIds.put(com.lorlaza.realtime.R.id.tvConnect, 10);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityGuide2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityGuide2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields are watched. Each cast picks its slot by the
        // numbers above: viewPager is put at 6, so bindings[6] is cast to ViewPager2.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            , (androidx.viewpager2.widget.ViewPager2) bindings[6]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag once mapping has used it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the one dirty flag and asks for a rebind, replacing the all-ones start value before
        // any binding runs.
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
        // No variables exist, so nothing is stored, and every variableId is reported as set.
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
