package com.melmezo.core.utils.databinding

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * On first use inflates the binding class's layout, sets it as the activity's content view and
 * binds it to the activity's lifecycle.
 */
class ActivityDataBindingDelegate<T : ViewDataBinding>(
    private val bindingClass: Class<T>,
    private val activity: AppCompatActivity
) : ReadOnlyProperty<Any, T> {
    private var binding: T? = null

    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        // Cached after the first read, so setContentView happens only once.
        binding?.let { return it }
        // Every generated binding has a static inflate(LayoutInflater), so it is invoked with a
        // null receiver.
        @Suppress("UNCHECKED_CAST")
        val inflated = bindingClass.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, activity.layoutInflater) as T
        activity.setContentView(inflated.root)
        inflated.lifecycleOwner = activity
        binding = inflated
        return inflated
    }
}
