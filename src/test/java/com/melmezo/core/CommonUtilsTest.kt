/*
 * Checks two CommonUtils helpers under Robolectric. grantedPermissions must be true only when
 * every permission named is granted. startBrowser must start nothing when no activity resolves the
 * link.
 */
package com.melmezo.core

import android.Manifest
import com.melmezo.core.utils.CommonUtils
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommonUtilsTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun permissionsCountAsGrantedOnlyWhenAllAre() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        assertTrue(CommonUtils.grantedPermissions(app, Manifest.permission.RECORD_AUDIO))
        // Only RECORD_AUDIO was granted, so adding CAMERA makes the check false.
        assertFalse(CommonUtils.grantedPermissions(app, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA))
    }

    @Test
    fun aLinkThatNoAppCanOpenOpensNothing() {
        // With this on, the shadow application throws ActivityNotFoundException for an intent no
        // activity resolves. The test passes only if startBrowser handles that and starts nothing.
        shadowOf(app).checkActivities(true)
        CommonUtils.startBrowser(app, "https://example.com/page")
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
