/*
 * Mutable holder for one Long value, starting at 0.
 */
package com.kakao.adfit.nativead

class TimestampHolder {
    var value: Long = 0L

    companion object
}
