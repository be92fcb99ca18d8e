/*
 * Builds the activity_mine binding, which has no data to bind. The public constructor has
 * mapBindings fill a 9-slot array, slot 0 with the LinearLayout root and slots 1 to 8 from
 * sViewsWithIds. The private constructor casts the slots into ActivityMineBinding's constructor
 * order, clears the root's tag, tags the root with this binding and marks it dirty. mDirtyFlags,
 * guarded by this, goes from 0x1 after invalidateAll to 0 after executeBindings.
 */
package com.lorlaza.realtime.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_mine with no variables; it only maps the views with ids.
 */
@SuppressWarnings("unchecked")
public class ActivityMineBindingImpl extends ActivityMineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers decide which cast gets which view: tvNickname at 1 means bindings[1]
        // becomes the tvNickname field.
        sViewsWithIds.put(com.lorlaza.realtime.R.id.tvNickname, 1);
        sViewsWithIds.put(com.lorlaza.realtime.R.id.tvId, 2);
        sViewsWithIds.put(com.lorlaza.realtime.R.id.ivVip, 3);
        sViewsWithIds.put(com.lorlaza.realtime.R.id.tvVipTag, 4);
        sViewsWithIds.put(com.lorlaza.realtime.R.id.tvPay, 5);
        sViewsWithIds.put(com.lorlaza.realtime.R.id.tvSlogan, 6);
        sViewsWithIds.put(com.lorlaza.realtime.R.id.rvFunction1, 7);
        sViewsWithIds.put(com.lorlaza.realtime.R.id.rvFunction2, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityMineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityMineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows ActivityMineBinding's parameters, not slot order. ivVip comes first
        // from slot 3, then rvFunction1 and rvFunction2 from slots 7 and 8, then tvId from slot 2.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        // The root is cast to LinearLayout, so the layout's root element must be one.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The rebind request lets executeBindings run later and clear the flag.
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
