/*
 * Stand-in for the ad SDK's clock (com.kakao.adfit.util.Clock), outside code that no registry
 * serves; only the members the SDK sources in the tree call. It reads the wall clock.
 */
package com.kakao.adfit.util

abstract class Clock {

    /** Current time in milliseconds since the epoch. */
    abstract fun now(): Long

    companion object {
        @JvmStatic
        val instance: Clock = object : Clock() {
            override fun now(): Long = System.currentTimeMillis()
        }

        @JvmStatic
        fun get(): Clock = instance
    }
}
