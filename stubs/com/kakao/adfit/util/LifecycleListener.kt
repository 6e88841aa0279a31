/*
 * Stand-in for the ad SDK's lifecycle listener (com.kakao.adfit.util.LifecycleListener), outside
 * code that no registry serves; only the member the SDK sources in the tree implement.
 */
package com.kakao.adfit.util

interface LifecycleListener<T> {
    fun onEvent(event: T)
}
