/*
 * Maps a MapState to Koin parameters that hold only its originPrice, for resolving the coupon
 * provider.
 */
package com.kakao.galnemex.presentation.payment

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import com.kakao.galnemex.presentation.map.MapState

internal object GalneMexPaymentSetupDialogFragmentStateParams : Function1<MapState, ParametersHolder> {
    public override operator fun invoke(state: MapState): ParametersHolder =
        parametersOf(state.originPrice)
}
