package com.kakao.logistics.feature.order.orderform

import com.kakao.logistics.domain.model.config.Config
import kotlin.Unit
import kotlin.jvm.functions.Function1

/**
 * Forwards the chosen drop-off loading option of the order form to its FendaRo view model.
 */
internal class DropoffLoadingOptionChangedRef(private val receiver: Any?) :
    Function1<Config.LoadingOption, Unit> {
    public override fun invoke(loadingOption: Config.LoadingOption) {
        (this.receiver as OrderFormFragment).fendaRoViewModel.onDropOffLoadingOptionChanged(loadingOption)
    }
}
