/*
 * Declares an empty singleton object with no members or state.
 */
package com.lorlaza.realtime.util

object CommonUtils {


}
