/*
 * Holds an optional list of AppInfo entries, null when none is given.
 */
package com.lorlaza.realtime.model

data class AddAppPage(
    val apps: ArrayList<AppInfo>?=null
)
