/*
 * Builds the binding object for the activity_pay view tree and nests the shared title bar binding
 * inside it. The constructor gives mapBindings the include table and the id table and gets back an
 * 11-slot array. It passes slots 1 to 10 to the parent's fields and keeps slot 0 as the root. The
 * dirty bits live in one long guarded by this object's lock: invalidateAll and title-bar callbacks
 * set them, hasPendingBindings reads them, and executeBindings clears them before the title bar
 * runs its own bindings. Lifecycle owners and invalidations are also passed on to the title bar.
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
 * Binding for activity_pay with no variables; it keeps the included title bar in step.
 */
@SuppressWarnings("unchecked")
public class ActivityPayBindingImpl extends ActivityPayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eleven slots: the root at 0, the view holding the include at 1, the included title bar
        // at 2 and the eight id views at 3 to 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The view in slot 1 contains common_title_bar_layout, and its binding goes into slot 2,
        // which is why the parent receives bindings[2] as a CommonTitleBarLayoutBinding.
        sIncludes.setIncludes(1, 
            new String[] {"common_title_bar_layout"},
            new int[] {2},
            new int[] {com.melmezo.core.R.layout.common_title_bar_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.lorlaza.realtime.R.id.ivTop, 3);
        sViewsWithIds.put(com.lorlaza.realtime.R.id.rvPackage, 4);
        sViewsWithIds.put(com.lorlaza.realtime.R.id.ivSelectDiscount, 5);
        sViewsWithIds.put(com.lorlaza.realtime.R.id.viewPager, 6);
        sViewsWithIds.put(com.lorlaza.realtime.R.id.indicator, 7);
        sViewsWithIds.put(com.lorlaza.realtime.R.id.llPay, 8);
        sViewsWithIds.put(com.lorlaza.realtime.R.id.ivArrow, 9);
        sViewsWithIds.put(com.lorlaza.realtime.R.id.webView, 10);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityPayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityPayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; field 0 is the title bar. Arguments follow
        // the parent's parameter order, not slot order, so indicator comes from slot 7 and ivArrow
        // from slot 9.
        super(bindingComponent, root, 1
            , (me.relex.circleindicator.CircleIndicator3) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (CommonTitleBarLayoutBinding) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[6]
            , (android.webkit.WebView) bindings[10]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.llTop.setTag(null);
        // Links the title bar to this binding so that its rebind requests are raised through this
        // one.
        setContainedBinding(this.toolBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full rebind, so after the constructor the flags read 0x2 instead
                // of the all-ones start value.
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
        // Only a change of every property sets bit 0x1 and reports true; a single-property change
        // returns false. Example: flags 0x2 become 0x3.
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
        // Accepts any id and stores nothing, since this layout has no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The flags are cleared under the lock first, and the title bar then runs its pending
        // bindings outside it.
        executeBindingsOn(toolBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolBar
        flag 1 (0x2L): null
        flag mapping end*/
}
