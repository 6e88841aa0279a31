/*
 * Turns a provider container's payment groups and notices into display-ready group VOs. Each
 * group's method ids are first narrowed to those that match a provider key, plus "on_the_spot"
 * when EXTERN has a DirectPay method, and groups left with no ids are dropped. Each remaining
 * group is expanded into method VOs and given display provider types and a notice. A BIZ group is
 * prepended when BizCard methods exist, and TCARD, KAKAOPAY and ETC groups gain register or
 * shortcut entries. Empty groups are then removed and the first group is marked selected, which
 * the selectedPaymentMethodVO getter relies on.
 */
package app.payment

import app.util.StringProvider
import payment4.PaymentMethodGroup.PaymentMethodGroupType
import payment4.PaymentNotice
import payment4.PaymentProviders
import payment4.PaymentProviders.PaymentMethodType2

/**
 * Only index 0 becomes selected, but every group gets its first method as selectedMethod, or null
 * if it has none; for example [G1(a,b), G2(c)] gives G1 selected with a, and G2 unselected holding
 * c.
 */
fun List<PaymentMethodGroupVO>.applyFirstMethodSelectionInAllGroup(): List<PaymentMethodGroupVO> {
    return this.mapIndexed { index, methodGroupVO ->
        methodGroupVO.copy(isSelected = index == 0, selectedMethod = methodGroupVO.methodList.firstOrNull())
    }
}

fun PaymentProviderContainer.getPaymentGroupVOList(
    paymentNoticeList: List<PaymentNotice>,
    resourceProvider: StringProvider
): List<PaymentMethodGroupVO> {
    val providerTypeList = providers.providers.keys
    val providerTypeAvailablePaymentGroupList = this.paymentGroupList.mapNotNull { paymentGroupList ->
        val methodList = mutableListOf<String>()
        paymentGroupList.methods.forEach { method ->
            val providerAvailable = providerTypeList.any { it.identifierEquals(method) }
            // on_the_spot needs both an EXTERN provider key and at least one DirectPay external
            // method in providers.methods.
            val onTheSpotPayment =
                method == "on_the_spot" &&
                    providerTypeList.any { it == PaymentMethodType2.EXTERN } &&
                    providers.methods.any {
                        (it as? PaymentProviders.PaymentMethod2.ExternalMethod)?.externalMethodType ==
                            PaymentProviders.PaymentMethod2.ExternalMethod.ExternalMethodType.DirectPay
                    }
            if (providerAvailable || onTheSpotPayment) {
                methodList.add(method)
            }
        }
        // Returning null drops the group through mapNotNull, so later steps only see groups with
        // at least one usable id.
        if (methodList.isNotEmpty()) {
            paymentGroupList.copy(methods = methodList)
        } else {
            null
        }
    }
    var normalPaymentGroupVOList = providerTypeAvailablePaymentGroupList.map { group ->
        val listPaymentMethodVO = mutableListOf<PaymentMethodVO>()
        group.methods.forEach {
            if (it == "on_the_spot") {
                // on_the_spot expands only to the DirectPay external methods of the EXTERN
                // provider; a missing EXTERN entry adds nothing.
                val methods = providers.providers[PaymentMethodType2.EXTERN]?.methods
                // 다이렉트 결제 수단 추가
                listPaymentMethodVO.addAll(
                    methods?.filterIsInstance<PaymentProviders.PaymentMethod2.ExternalMethod>()
                        ?.filter { it.externalMethodType == PaymentProviders.PaymentMethod2.ExternalMethod.ExternalMethodType.DirectPay }
                        ?.map { d -> d.toVO() }
                        .orEmpty()
                )
            } else {
                // Every provider whose type matches the id contributes all its VOs, in the map's
                // iteration order.
                val methods =
                    providers.providers.values.mapNotNull { provider -> if (provider.type.identifierEquals(it)) provider else null }
                listPaymentMethodVO.addAll(
                    methods.flatMap { provider -> provider.mapToVOList() }
                )
            }
        }

        // "on_the_spot" is shown as EXTERN; ids matching no PaymentMethodType2 are left out.
        val providerTypeList =
            group.methods.mapNotNull { if (it != "on_the_spot") PaymentMethodType2.entries.find { provider -> provider.identifierEquals(it) } else PaymentMethodType2.EXTERN }

        // Notices are matched case-insensitively against the group's method ids, and a notice with
        // a null method matches none.
        val noticeMap = paymentNoticeList.filter { notice ->
            group.methods.map { it.lowercase() }.contains(notice.method?.lowercase())
        }
        // A notice with a productCode is preferred: given notices for card with productCode null
        // and then X, the X one is picked; otherwise the first match is used, or null if none
        // matched.
        val notice =
            noticeMap.firstOrNull { it.productCode != null } ?: noticeMap.firstOrNull()
        PaymentMethodGroupVO(
            groupType = group.type,
            title = group.title,
            methodList = listPaymentMethodVO,
            displayProviderTypeList = providerTypeList,
            notice = notice,
        )
    }
    val bizList =
        providers.providers[PaymentMethodType2.EXTERN]?.methods?.filterIsInstance<PaymentProviders.PaymentMethod2.ExternalMethod>()
            ?.filter { it.externalMethodType == PaymentProviders.PaymentMethod2.ExternalMethod.ExternalMethodType.BizCard }
            ?.map { d -> d.toVO() }
            .orEmpty()
    // 사업자 결제 수단 추가
    if (bizList.isNotEmpty()) {
        // The BIZ group is prepended, so it comes first and becomes the selected group after
        // applyFirstMethodSelectionInAllGroup.
        normalPaymentGroupVOList = buildList {
            add(PaymentMethodGroupVO(PaymentMethodGroupType.BIZ, resourceProvider.getString(app.resources8.StringIds.payment_setup_dialog_group_biz_title), bizList))
            addAll(normalPaymentGroupVOList)
        }
    }

    // direct pay 가 포함되어있으면 추가
    val hasDirectPayment =
        normalPaymentGroupVOList.flatMap { it.methodList }.any { method -> method is PaymentMethodVO.DirectPayment }
    return normalPaymentGroupVOList
        .map { paymentGroupVO ->
            var tempPaymentGroupVO = paymentGroupVO
            when (tempPaymentGroupVO.groupType) {
                // A TCARD register entry is always appended, so the empty filter never removes a
                // TCARD group.
                PaymentMethodGroupType.TCARD -> {
                    tempPaymentGroupVO = tempPaymentGroupVO.copy(
                        methodList = tempPaymentGroupVO.methodList + PaymentMethodVO.RegisterMethod(PaymentMethodType2.TCARD)
                    )
                }

                PaymentMethodGroupType.KAKAOPAY -> {
                    // The order depends on the case: with methods [A] and a direct payment present
                    // the result is [A, shortcut, register CARD], and with no methods it is
                    // [register CARD, shortcut].
                    tempPaymentGroupVO = if (tempPaymentGroupVO.methodList.isEmpty()) {
                        tempPaymentGroupVO.copy(
                            methodList = listOf(
                                PaymentMethodVO.RegisterMethod(PaymentMethodType2.CARD),
                                if (hasDirectPayment) PaymentMethodVO.DirectPaymentShortcut else null
                            ).filterNotNull()
                        )
                    } else {
                        tempPaymentGroupVO.copy(
                            methodList = (tempPaymentGroupVO.methodList +
                                (if (hasDirectPayment) PaymentMethodVO.DirectPaymentShortcut else null) +
                                PaymentMethodVO.RegisterMethod(PaymentMethodType2.CARD)).filterNotNull()
                        )
                    }
                }

                PaymentMethodGroupType.ETC -> {
                    // The filtered ids of the first ETC group are used rather than the VOs, so an
                    // id that produced no VO still gets a register entry.
                    val etcProvider = providerTypeAvailablePaymentGroupList.firstOrNull { it.type == PaymentMethodGroupType.ETC }
                    val etcList = etcProvider?.methods ?: emptyList()
                    // Ids that match no PaymentMethodType2 are skipped.
                    val shortcutList = etcList.mapNotNull { typeId ->
                        val type = PaymentMethodType2.entries.find { it.identifierEquals(typeId) } ?: return@mapNotNull null
                        val enableGlobalCard = type == PaymentMethodType2.GLOBAL_CARD
                        val exhibited = tempPaymentGroupVO.methodList
                            .filterIsInstance<PaymentMethodVO.DefaultMethodFormat>()
                            .any { it.method.type == type }
                        when {
                            // GLOBAL_CARD always gets a register entry, even when it is already
                            // shown as a method.
                            enableGlobalCard -> {
                                PaymentMethodVO.RegisterMethod(providerType = type)
                            }

                            // Other types already shown as a DefaultMethodFormat get no extra
                            // entry.
                            exhibited -> {
                                null
                            }

                            else -> {
                                PaymentMethodVO.RegisterMethod(providerType = type)
                            }
                        }
                    }

                    tempPaymentGroupVO = tempPaymentGroupVO.copy(methodList = tempPaymentGroupVO.methodList + shortcutList)
                }

                else -> {}
            }
            tempPaymentGroupVO
        }.filter { it.methodList.isNotEmpty() }
        .applyFirstMethodSelectionInAllGroup()
}

/**
 * Both !! operators throw NullPointerException when no group is selected or the selected group has
 * no method, as happens on an empty list.
 */
val List<PaymentMethodGroupVO>.selectedPaymentMethodVO
    get() = this.firstOrNull { it.isSelected }!!.selectedMethod!!
