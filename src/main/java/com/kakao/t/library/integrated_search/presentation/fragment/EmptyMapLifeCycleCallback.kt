/*
 * Map lifecycle callback whose destroy and error hooks do nothing, so those map events are
 * ignored.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import com.kakao.vectormap.MapLifeCycleCallback

internal class EmptyMapLifeCycleCallback : MapLifeCycleCallback() {
    override fun onMapDestroy() = Unit

    override fun onMapError(error: Exception?) = Unit
}
