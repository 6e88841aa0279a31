package com.kakao.logistics.feature.order.orderform

import app.checkable.CheckableVo
import com.kakao.logistics.domain.model.caution.Caution

/**
 * Forwards the toggled caution of the order form to the FendaRo view model of the fragment passed
 * in at construction.
 */
internal class CautionCheckedChangeRef(
    private val receiver: OrderFormFragment
) : Function1<CheckableVo<Caution>, Unit> {
    override fun invoke(caution: CheckableVo<Caution>) {
        receiver.fendaRoViewModel.setCautionChanged(caution)
    }
}
