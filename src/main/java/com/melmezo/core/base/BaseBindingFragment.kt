package com.melmezo.core.base

/**
 * Fragment over a layout; subclasses bind it with FragmentBindingDelegate.
 */
abstract class BaseBindingFragment(layoutId: Int) : BaseSimpleFragment(layoutId)
