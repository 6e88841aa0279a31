/*
 * Immutable display model of one payment group, holding its method VOs, the provider types to
 * show, an optional notice and a selection state that defaults to unselected.
 */
package app.payment

import payment4.PaymentMethodGroup.PaymentMethodGroupType
import payment4.PaymentNotice
import payment4.PaymentProviders.PaymentMethodType2

data class PaymentMethodGroupVO(
    val groupType: PaymentMethodGroupType,
    val title: String,
    val methodList: List<PaymentMethodVO>,
    val displayProviderTypeList: List<PaymentMethodType2> = listOf(),
    val notice: PaymentNotice? = null,
    val isSelected: Boolean = false,
    val selectedMethod: PaymentMethodVO? = null,
)
