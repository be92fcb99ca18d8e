/*
 * Builds the activity_mine_voice binding and keeps its included title bar binding in step with it.
 * mapBindings fills a 3-slot array: slot 0 holds the LinearLayout root, slot 1 the
 * CommonTitleBarLayoutBinding it creates for the include and slot 2 the RecyclerView.
 * Invalidating, checking for pending work, setting the lifecycle owner and executing bindings are
 * each passed on to toolBar. mDirtyFlags, guarded by this, uses bit 0x2 for a full invalidation
 * and bit 0x1 for a change reported on toolBar.
 */
package com.lorlaza.realtime.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.lorlaza.realtime.BR;
import com.melmezo.core.databinding.CommonTitleBarLayoutBinding;

/**
 * Binding for activity_mine_voice with no variables; it keeps the included title bar in step.
 */
@SuppressWarnings("unchecked")
public class ActivityMineVoiceBindingImpl extends ActivityMineVoiceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The include sits inside the root (index 0) and gets slot 1. The three arrays run in
        // parallel, with one entry per include.
        sIncludes.setIncludes(0, 
            new String[] {"common_title_bar_layout"},
            new int[] {1},
            new int[] {com.melmezo.core.R.layout.common_title_bar_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.lorlaza.realtime.R.id.recyclerView, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityMineVoiceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityMineVoiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 counts toolBar as one observable local field, which onFieldChange handles as
        // localFieldId 0.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (CommonTitleBarLayoutBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes this the containing binding of toolBar, so a rebind that toolBar requests is
        // requested on this binding instead.
        setContainedBinding(this.toolBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        toolBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title bar counts as pending here even when this binding's own flags
        // are clear.
        if (toolBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolBar.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0 :
                return onChangeToolBar((CommonTitleBarLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolBar(CommonTitleBarLayoutBinding ToolBar, int fieldId) {
        // Only a whole-object change on toolBar sets bit 0x1; any other field id is ignored and
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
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
        // toolBar's bindings run after this binding's flags are cleared, so the title bar is
        // updated in the same pass.
        executeBindingsOn(toolBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolBar
        flag 1 (0x2L): null
        flag mapping end*/
}
