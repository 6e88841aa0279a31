/*
 * Function object that forwards a selected BelveRoLocation to the fragment's changeDestination,
 * for use wherever a (BelveRoLocation) -> Unit callback is expected.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import app.location.model.BelveRoLocation
import com.kakao.t.library.integrated_search.presentation.result.BelveRoResultFragment

internal class SubResultScreenReference(private val receiver: BelveRoResultFragment) :
    (BelveRoLocation) -> Unit {
    override fun invoke(location: BelveRoLocation) {
        receiver.changeDestination(location)
    }
}
