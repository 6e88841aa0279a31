/*
 * A bound function reference to the fragment's onClickShortCutPlace. It forwards a clicked
 * RecommendPlace to the WheelCallFragment instance it was created with.
 */
package com.kakao.wheel.presentation.fragment

import favorite.RecommendPlace
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ShortCutPlaceClickReference(
    receiver: Any
) : FunctionReferenceImpl(
    /*arity*/ 1,
    /*receiver*/ receiver,
    /*owner*/ WheelCallFragment::class.java,
    /*name*/ "onClickShortCutPlace",
    /*signature*/ "onClickShortCutPlace(Lfavorite/RecommendPlace;)V",
    /*flags*/ 0
), Function1<RecommendPlace, Any?> {
    /**
     * The receiver is cast back to WheelCallFragment on each call, so any other receiver type
     * fails with ClassCastException when invoked.
     */
    override fun invoke(place: RecommendPlace) {
        (receiver as WheelCallFragment).onClickShortCutPlace(place)
    }
}
