package com.kakao.logistics.feature.order.orderform

import com.kakao.logistics.domain.model.option.OptionList
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to OrderFormFragment.onPickupLoadingOptionChanged; arity 1 and the signature
 * string must match that method.
 */
internal class PickupLoadingOptionChangedRef(receiver: Any?) :
    FunctionReferenceImpl(
        1, receiver,
        OrderFormFragment::class.java,
        "onPickupLoadingOptionChanged",
        "onPickupLoadingOptionChanged(Lcom/kakao/logistics/domain/model/option/OptionList\$LoadingOption;)V",
        0
    ), Function1<OptionList.LoadingOption, Unit> {
    /**
     * The receiver must be an OrderFormFragment, or the cast throws.
     */
    public override fun invoke(loadingOption: OptionList.LoadingOption) {
        (this.receiver as OrderFormFragment).onPickupLoadingOptionChanged(loadingOption)
    }
}
