/*
 * Turns the engine's JSON into a RecogResult through parseJson; any field missing from the JSON
 * keeps its default, which is not final and has no candidates.
 */
package com.lorlaza.realtime.util

import com.alibaba.fastjson.JSONObject

/**
 * One "asr.partial" result of the speech engine, read from its JSON params.
 */
class RecogResult {
    var isFinalResult = false
    var resultsRecognition: Array<String> = arrayOf()

    companion object {
        private const val FINAL_RESULT = "final_result"

        fun parseJson(jsonStr: String?): RecogResult {
            val result = RecogResult()
            // Null or empty input makes parseObject return null, so the default result comes back.
            val json = JSONObject.parseObject(jsonStr) ?: return result
            result.isFinalResult = json.getString("result_type") == FINAL_RESULT
            json.getJSONArray("results_recognition")?.let {
                result.resultsRecognition = it.toJavaList(String::class.java).toTypedArray()
            }
            return result
        }
    }
}
