/*
 * Declares the send-voice dialog's views: imageView1, imageView2, ivSelect and the tvConfirm
 * TextView. It also provides static ways to get a binding for R.layout.dialog_send_voice. The
 * inflate overloads without a component take the default component from DataBindingUtil and fall
 * through to the deprecated overloads, which call ViewDataBinding.inflateInternal. bind wraps an
 * already inflated view in the same way.
 */
package com.lorlaza.realtime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlaza.realtime.R;

/**
 * Abstract binding for R.layout.dialog_send_voice; the Impl subclass sets these fields.
 */
public abstract class DialogSendVoiceBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView1;
    @NonNull
    public final ImageView imageView2;
    @NonNull
    public final ImageView ivSelect;
    @NonNull
    public final TextView tvConfirm;

    /**
     * The caller must pass the four views in this order, and each one is stored in a final field
     * marked non-null.
     */
    protected DialogSendVoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imageView1, ImageView imageView2, ImageView ivSelect, TextView tvConfirm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.ivSelect = ivSelect;
        this.tvConfirm = tvConfirm;
    }

    @NonNull
    public static DialogSendVoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogSendVoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated tree is added to root at once; otherwise root
        // only shapes its layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_send_voice, root, attachToRoot, component);
    }

    @NonNull
    public static DialogSendVoiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogSendVoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Equivalent to the three-argument form with a null parent and no attach.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_send_voice, null, false, component);
    }

    public static DialogSendVoiceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogSendVoiceBinding bind(@NonNull View view, @Nullable Object component) {
        // Builds a binding for the given view from this layout id, then narrows it to this type.
        return (DialogSendVoiceBinding) bind(component, view, R.layout.dialog_send_voice);
    }
}
