package com.kakao.parking

/**
 * How the older parking plugin is packaged: inside the host app, or as an SDK in another app
 * (where it polls for on-site picks instead of keeping a live connection).
 */
interface ParkingProject {
    fun isSdk(): Boolean

    /** Runs inside the T app itself (not as the SDK in another app). */
    fun isT(): Boolean = !isSdk()
}
