/*
 * Holds one package entry; all fields have defaults, and only select is var, so it can change in
 * place.
 */
package com.lorlaza.realtime.model

data class PackageItem(
    val key: String? = null,
    val title: String? = null,
    val description: String? = null,
    val value: String? = null,
    val isTiredPrice: Boolean = false,
    val tiredPrice: String? = null,
    val runMode: Int = 0,
    val trialDay: Int = 0,
    val extra: PackageExtra? = null,
    var select: Boolean = false
)
