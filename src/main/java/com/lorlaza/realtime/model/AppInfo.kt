package com.lorlaza.realtime.model

import android.graphics.drawable.Drawable

/**
name: 应用信息
 */
data class AppInfo(
    val name: String,//app名称
    val icon: Drawable?=null,//app图标
    val packageName: String,//包名 示例微信：com.tencent.mm
    val sourceDir: String,//app安装目录 示例：/data/app/com.tencent.mm-f9adqse0q-BMIyHGfhDAldsDEAuu9U-vOJ5QW==/base.apk
    val isXpModule:Boolean//是否为xp模块
)
