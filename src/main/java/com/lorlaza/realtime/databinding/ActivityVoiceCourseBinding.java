/*
 * Declares the typed views of activity_voice_course, here one ImageView, and the static ways to
 * get a binding for that layout. The inflate overloads all end in inflateInternal with
 * R.layout.activity_voice_course. The bind overloads pass the same layout id to ViewDataBinding's
 * bind. The forms without a component use DataBindingUtil's default one.
 */
package com.lorlaza.realtime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlaza.realtime.R;

/**
 * Abstract binding for R.layout.activity_voice_course; the Impl subclass sets these fields.
 */
public abstract class ActivityVoiceCourseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;

    /**
     * The subclass finds the ImageView and passes it here; the field is final, so it is fixed for
     * the life of the binding.
     */
    protected ActivityVoiceCourseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }

    @NonNull
    public static ActivityVoiceCourseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityVoiceCourseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_voice_course, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityVoiceCourseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityVoiceCourseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent and no attaching: the root comes back detached, and its layout params are not
        // taken from any parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_voice_course, null, false, component);
    }

    public static ActivityVoiceCourseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityVoiceCourseBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast only holds when the view was inflated from activity_voice_course.
        return (ActivityVoiceCourseBinding) bind(component, view, R.layout.activity_voice_course);
    }
}
