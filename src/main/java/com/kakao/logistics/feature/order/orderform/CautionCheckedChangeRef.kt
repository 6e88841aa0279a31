package com.kakao.logistics.feature.order.orderform

import app.checkable.CheckableVo
import com.kakao.logistics.domain.model.caution.Caution

/**
 * Bound reference to OrderFormFragment.onCautionCheckedChange. Invoke forwards the toggled caution
 * to the fragment passed in at construction.
 */
internal class CautionCheckedChangeRef(
    receiver: OrderFormFragment
) : kotlin.jvm.internal.FunctionReferenceImpl(
    1,
    receiver,
    OrderFormFragment::class.java,
    "onCautionCheckedChange",
    "onCautionCheckedChange(Lcom/kakao/logistics/common/vo/CheckableVo;)V",
    0
), Function1<CheckableVo<Caution>, Unit> {
    override fun invoke(p1: CheckableVo<Caution>) {
        (receiver as OrderFormFragment).onCautionCheckedChange(p1)
    }
}
