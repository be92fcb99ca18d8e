/*
 * Keeps app-wide settings in one singleton object. A floating-button flag is stored through
 * SPStaticUtils. The last voice id and voice package go to a multi-process MMKV store. Added app
 * package names are kept as a JSON string, and one SoundTouch processor is shared. The init block
 * runs on first access and fills sendVoiceApps with two entries whose icons load through
 * MyApplication's context, which must be ready by then.
 */
package com.lorlaza.realtime.util

import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSONObject
import com.melmezo.core.utils.SPStaticUtils
import com.lorlaza.realtime.MyApplication
import com.lorlaza.realtime.R
import com.lorlaza.realtime.model.AppInfo
import com.lorlaza.realtime.model.VoicePackage
import com.tencent.mmkv.MMKV
import io.github.junyuecao.soundtouch.SoundTouch

/**
 * 设置
 */
object SettingManager {
    // 声音包
    val packages = arrayListOf<VoicePackage>()
    private const val FLOAT_BUTTON = "float_button"
    const val PROGRESS_ID = "progress_id"
    const val LAST_VOICE_ID = "last_voice_id"
    const val LAST_VOICE_PACKAGE = "last_voice_package"
    private var soundTouchInstance: SoundTouch? = null

    // 发送语音的APP
    val sendVoiceApps = arrayListOf<AppInfo>()

    fun isFloatOpen() = SPStaticUtils.getBoolean(FLOAT_BUTTON, false)
    fun saveFloatOpen(open: Boolean) = SPStaticUtils.put(FLOAT_BUTTON, open)

    fun getLastVoiceId(): Int {
        // Returns 1 when nothing has been saved. MULTI_PROCESS_MODE lets other processes opening
        // PROGRESS_ID read the same value.
        return MMKV.mmkvWithID(PROGRESS_ID, MMKV.MULTI_PROCESS_MODE).decodeInt(LAST_VOICE_ID, 1)
    }

    fun saveVoiceId(id: Int) {
        MMKV.mmkvWithID(PROGRESS_ID, MMKV.MULTI_PROCESS_MODE).encode(LAST_VOICE_ID, id)
    }

    fun saveVoiceData(voicePackage: VoicePackage) {
        // The package is stored as its fastjson string in the same MMKV store as the voice id.
        MMKV.mmkvWithID(PROGRESS_ID, MMKV.MULTI_PROCESS_MODE)
            .encode(LAST_VOICE_PACKAGE, JSONObject.toJSONString(voicePackage))
    }

    /**
     * 添加应用
     *
     * @param packageName 包名
     */
    fun addApp(packageName: String) {
        val json = SPStaticUtils.getString(AppConstant.ADD_APPS, "")
        // The whole list is rewritten each time. Duplicates are not filtered, so adding "a" twice
        // stores ["a","a"].
        if (json.isBlank()) {
            val array = arrayListOf<String>()
            array.add(packageName)
            SPStaticUtils.put(AppConstant.ADD_APPS, JSONObject.toJSONString(array))
        } else {
            val array = JSONObject.parseArray(json, String::class.java)
            array.add(packageName)
            SPStaticUtils.put(AppConstant.ADD_APPS, JSONObject.toJSONString(array))
        }
    }

    fun getAddedApps(): ArrayList<String> {
        val json = SPStaticUtils.getString(AppConstant.ADD_APPS, "")
        // Missing or blank data gives an empty list. Otherwise the parsed list is copied into a
        // new ArrayList.
        if (json.isBlank()) return arrayListOf()
        return ArrayList(JSONObject.parseArray(json, String::class.java))
    }

    fun getRealTimePackage() {
    }

    val soundTouch: SoundTouch
        get() {
            // Built on first read with one channel at 8000 Hz. Every later read returns that same
            // instance.
            if (soundTouchInstance == null) {
                soundTouchInstance = SoundTouch()
                val soundTouch = soundTouchInstance!!
                //设置采样通道  立体声一般是2   单声道是1
                soundTouch.channels = 1
                // 设置采样率
                soundTouch.sampleRate = 8000

            }
            return soundTouchInstance!!
        }

    init {
        //微信
        val wx = ContextCompat.getDrawable(MyApplication.getContext(), R.mipmap.ic_wx_icon)!!
        sendVoiceApps.add(AppInfo("微信", wx, "com.tencent.mm", "", false))
        val qq = ContextCompat.getDrawable(MyApplication.getContext(), R.mipmap.ic_qq_icon)!!
        sendVoiceApps.add(AppInfo("QQ", qq, "com.tencent.mobileqq", "", false))
    }
}
