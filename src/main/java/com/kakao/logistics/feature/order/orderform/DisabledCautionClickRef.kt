/*
 * Function reference bound to an OrderFormFragment that forwards a clicked disabled caution to its
 * onDisabledCautionClick.
 */
package com.kakao.logistics.feature.order.orderform

import app.checkable.CheckableVo
import com.kakao.logistics.domain.model.caution.Caution

internal class DisabledCautionClickRef(
    receiver: OrderFormFragment
) : kotlin.jvm.internal.FunctionReferenceImpl(
    1,
    receiver,
    OrderFormFragment::class.java,
    "onDisabledCautionClick",
    "onDisabledCautionClick(Lcom/kakao/logistics/common/vo/CheckableVo;)V",
    0
), Function1<CheckableVo<Caution>, Any?> {
    /**
     * The base class keeps the fragment as its receiver, so it is cast back before the call.
     */
    override fun invoke(caution: CheckableVo<Caution>) {
        (receiver as OrderFormFragment).onDisabledCautionClick(caution)
    }
}
