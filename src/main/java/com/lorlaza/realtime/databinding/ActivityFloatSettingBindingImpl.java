/*
 * Binds the activity_float_setting layout through a four-slot array: slot 0 is the root
 * LinearLayout, slot 1 the included common title bar, and slots 2 and 3 the time row and time
 * text. The title bar binding is stored in the parent's toolBar field and counted as the single
 * observable local field. A whole-object change notification from it comes back through
 * onFieldChange and sets dirty flag 0x1. Rebinding clears the flags and executes the title bar
 * binding; the layout has no variables.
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

@SuppressWarnings("unchecked")
public class ActivityFloatSettingBindingImpl extends ActivityFloatSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // setIncludes on slot 0 records that the title bar include sits inside the root and that
        // its binding goes into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"common_title_bar_layout"},
            new int[] {1},
            new int[] {com.melmezo.core.R.layout.common_title_bar_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.lorlaza.realtime.R.id.llTime, 2);
        sViewsWithIds.put(com.lorlaza.realtime.R.id.tvTime, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityFloatSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings runs first because its array supplies the views and the title bar binding
        // that the parent constructor stores.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityFloatSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the title bar, which becomes local field 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[2]
            , (CommonTitleBarLayoutBinding) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // This can only run after super, since toolBar is assigned by the parent constructor.
        setContainedBinding(this.toolBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1 in the mapping below; invalidateAll sets only it, leaving 0x1 to
                // record title bar change notifications.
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
        // Pending work in the included title bar counts as pending here too.
        if (toolBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner keeps the title bar on the same lifecycle as this binding.
        toolBar.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists; any other id returns false, so no rebind is requested.
        switch(localFieldId) {
            case 0 :
                return onChangeToolBar((CommonTitleBarLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolBar(CommonTitleBarLayoutBinding ToolBar, int fieldId) {
        // Only a whole-object change marks the title bar flag: with fieldId equal to BR._all,
        // mDirtyFlags gains 0x1 and true is returned, while any other property id returns false.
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
        // No variables exist, so every id is reported as set and the value is ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before executing, so an invalidation during
            // execution sets them again instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolBar
        flag 1 (0x2L): null
        flag mapping end*/
}
