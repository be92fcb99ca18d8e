/*
 * Keeps one shared MutableLiveData of nullable UserInfo, which the first get() call creates; like
 * any LiveData, it hands newly attached observers the latest value.
 */
package com.lorlaza.realtime.livedata

import androidx.lifecycle.MutableLiveData
import com.melmezo.core.model.UserInfo

class UserInfoLiveData : MutableLiveData<UserInfo?>() {
    companion object {
        private lateinit var sInstance: UserInfoLiveData
        fun get(): UserInfoLiveData {
            if (!::sInstance.isInitialized) {
                sInstance = UserInfoLiveData()
            }
            return sInstance
        }
    }
}
