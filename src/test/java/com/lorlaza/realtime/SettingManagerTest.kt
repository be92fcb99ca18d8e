package com.lorlaza.realtime

import com.lorlaza.realtime.util.SettingManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** SettingManager's added apps: none until one is added, then each added package in order. */
@RunWith(RobolectricTestRunner::class)
class SettingManagerTest {

    @Test
    fun addedAppsAccumulateInOrder() {
        com.blankj.utilcode.util.SPStaticUtils.clear() // the cached default store outlives a test
        assertEquals(emptyList<String>(), SettingManager.getAddedApps())
        SettingManager.addApp("com.example.chat")
        SettingManager.addApp("org.example.talk")
        assertEquals(listOf("com.example.chat", "org.example.talk"), SettingManager.getAddedApps())
    }
}
