/*
 * Declares the record-voice fragment's seven views: two ImageViews, a RecyclerView and four
 * TextViews. It also provides static factories for R.layout.fragment_record_voice. Each inflate
 * overload without a component reads DataBindingUtil's default component and passes it on. As a
 * result, all four inflate paths end in ViewDataBinding.inflateInternal, and both bind paths end
 * in the static bind with this layout id.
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
import androidx.recyclerview.widget.RecyclerView;

import com.lorlaza.realtime.R;

/**
 * Abstract binding for R.layout.fragment_record_voice; the Impl subclass sets these fields.
 */
public abstract class FragmentRecordVoiceBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivRecordProgress;
    @NonNull
    public final ImageView ivStartRecord;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvSave;
    @NonNull
    public final TextView tvSend;
    @NonNull
    public final TextView tvStop;
    @NonNull
    public final TextView tvTime;

    /**
     * Seven views in field order, each kept in a final field and required to be non-null.
     */
    protected FragmentRecordVoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivRecordProgress, ImageView ivStartRecord, RecyclerView recyclerView,
            TextView tvSave, TextView tvSend, TextView tvStop, TextView tvTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivRecordProgress = ivRecordProgress;
        this.ivStartRecord = ivStartRecord;
        this.recyclerView = recyclerView;
        this.tvSave = tvSave;
        this.tvSend = tvSend;
        this.tvStop = tvStop;
        this.tvTime = tvTime;
    }

    @NonNull
    public static FragmentRecordVoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the tree to root at once; false uses root only for layout
        // parameters and leaves attaching to the caller.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRecordVoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_record_voice, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentRecordVoiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRecordVoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Null parent and no attach, matching the one-argument inflate.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_record_voice, null, false, component);
    }

    public static FragmentRecordVoiceBinding bind(@NonNull View view) {
        // Uses the default component; the two-argument form lets a caller pass its own.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRecordVoiceBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from fragment_record_voice.
        return (FragmentRecordVoiceBinding) bind(component, view, R.layout.fragment_record_voice);
    }
}
