/*
 * Caches one binding per fragment view. Each read checks the cached binding against requireView(),
 * so a read before the view exists or after it is destroyed throws, and a recreated view gets a
 * fresh binding.
 */
package com.melmezo.core.utils.databinding

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binds the fragment's current view with the binding class, again whenever the view was recreated.
 */
class FragmentBindingDelegate<T : ViewDataBinding>(
    private val bindingClass: Class<T>,
    private val fragment: Fragment
) : ReadOnlyProperty<Any, T> {
    private var binding: T? = null

    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        val view = fragment.requireView()
        // Compares by identity: a binding of an earlier, destroyed view is replaced, not reused.
        binding?.let { if (it.root === view) return it }
        @Suppress("UNCHECKED_CAST")
        val bound = bindingClass.getMethod("bind", View::class.java).invoke(null, view) as T
        // Uses the view's lifecycle owner, not the fragment's, so bound LiveData stops updating
        // when the view is destroyed.
        bound.lifecycleOwner = fragment.viewLifecycleOwner
        binding = bound
        return bound
    }
}
