/*
 * Binds the activity_about layout to its views through a five-slot array: slot 0 is the root
 * LinearLayout, slot 1 the included common title bar, and slots 2 to 4 the views found by id. The
 * public constructor fills that array with mapBindings and hands slots 2 to 4 to the parent's
 * fields. It then registers the title bar as a contained binding and marks everything dirty. With
 * no variables and no observed fields, each rebind only clears the dirty flag and forwards
 * execution to the title bar binding.
 */
package com.lorlaza.realtime.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.melmezo.core.databinding.CommonTitleBarLayoutBinding;

@SuppressWarnings("unchecked")
public class ActivityAboutBindingImpl extends ActivityAboutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // setIncludes on slot 0 records that the title bar include sits inside the root layout and
        // that its binding goes into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"common_title_bar_layout"},
            new int[] {1},
            new int[] {com.melmezo.core.R.layout.common_title_bar_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.lorlaza.realtime.R.id.ivLogo, 2);
        sViewsWithIds.put(com.lorlaza.realtime.R.id.tvName, 3);
        sViewsWithIds.put(com.lorlaza.realtime.R.id.tvVersion, 4);
    }
    @NonNull
    private final CommonTitleBarLayoutBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView01;

    public ActivityAboutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings must run before the private constructor's super call, because its array
        // supplies the views the parent constructor stores.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityAboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 declares no observable local fields, which agrees with onFieldChange returning
        // false for every id.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (CommonTitleBarLayoutBinding) bindings[1];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        // setRootTag records this binding on the root view, so a later lookup of the binding from
        // that view finds this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag in the mapping below; setting it and also invalidating the
                // title bar makes both rebind on the next pass.
                mDirtyFlags = 0x1L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title bar counts as pending here too, so a caller waiting
        // on this binding also waits for the include.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner keeps the included title bar on the same lifecycle as this binding.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so every id is reported as set and the value is
        // ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before executing, so an invalidation that arrives
            // during execution sets them again instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
