/*
 * Declares the three views of the save-record dialog, an EditText etName plus cancel and confirm
 * TextViews. It also provides static factories that produce a binding, either by inflating
 * R.layout.dialog_save_record or by wrapping a view that already holds it. Every overload ends in
 * ViewDataBinding.inflateInternal or the static bind. When the caller gives no component, the
 * default component from DataBindingUtil is filled in.
 */
package com.lorlaza.realtime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlaza.realtime.R;

/**
 * Abstract binding for R.layout.dialog_save_record; the Impl subclass sets these fields.
 */
public abstract class DialogSaveRecordBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnCancel;
    @NonNull
    public final TextView btnConfirm;
    @NonNull
    public final EditText etName;

    /**
     * Subclasses call this once with views already found in the inflated tree, and the fields are
     * final, so they cannot be swapped later.
     */
    protected DialogSaveRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView btnCancel, TextView btnConfirm, EditText etName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.etName = etName;
    }

    @NonNull
    public static DialogSaveRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the returned binding's
        // root is not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogSaveRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_save_record, root, attachToRoot, component);
    }

    @NonNull
    public static DialogSaveRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogSaveRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null parent, so the inflated root gets no layout parameters from a parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_save_record, null, false, component);
    }

    public static DialogSaveRecordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogSaveRecordBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from dialog_save_record.
        return (DialogSaveRecordBinding) bind(component, view, R.layout.dialog_save_record);
    }
}
