/*
 * Describes one app entry; installed, support and appInfo are var, so they can be updated later.
 */
package com.lorlaza.realtime.model

data class VirtualApp(
    var installed: Boolean = false,
    var support: Boolean = false,
    val iconResId: Int = 0,
    val title: String? = null,
    val packageName: String? = null,
    var appInfo: AppInfo? = null
)
