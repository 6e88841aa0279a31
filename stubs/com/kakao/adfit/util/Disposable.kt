/*
 * Stand-in for the ad SDK's cancel handle (com.kakao.adfit.util.Disposable), outside code that no
 * registry serves; only the member the SDK sources in the tree call.
 */
package com.kakao.adfit.util

fun interface Disposable {
    fun dispose()
}
