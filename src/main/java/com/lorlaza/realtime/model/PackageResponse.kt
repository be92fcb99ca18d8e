/*
 * Pairs a nullable PackageItem list with a separate newUserDetail entry.
 */
package com.lorlaza.realtime.model

data class PackageResponse(
    val details: ArrayList<PackageItem>? = null,
    val newUserDetail: PackageItem? = null,
)
