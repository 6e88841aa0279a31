package com.kakao.galnemex.presentation.payment

import cj0.a_2
import cj0.parametersOf
import com.kakao.galnemex.presentation.map.MapState

internal object GalneMexPaymentSetupDialogFragmentStateParams : Function1<MapState, a_2> {
    /**
     * originPrice becomes the single Koin parameter for resolving CouponProvider.
     */
    public override operator fun invoke(state: MapState): a_2 =
        parametersOf(state.originPrice)
}
