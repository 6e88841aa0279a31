/*
 * Map lifecycle callback whose destroy and error handlers do nothing.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import com.kakao.vectormap.MapLifeCycleCallback

class BelveRoConfirmFragmentMapCallback internal constructor() : MapLifeCycleCallback() {

    override fun onMapDestroy() {

    }

    override fun onMapError(error: Exception?) {

    }

}
