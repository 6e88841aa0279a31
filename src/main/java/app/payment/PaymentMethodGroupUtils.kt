package app.payment

import payment4.PaymentMethodGroup.PaymentMethodGroupType
import payment4.PaymentProviders.PaymentMethod2
import payment4.PaymentProviders.PaymentMethod2.ExternalMethod
import payment4.PaymentProviders.PaymentMethod2.ExternalMethod.ExternalMethodType

/**
 * 기본 선택 결제수단 업데이트
 * - 디렉트 결제수단을 제외한 첫번째 결제수단 선택
 * - 선택할 결제수단이 없을 경우 모든 그룹의 첫번째 결제수단을 선택하고 카카오페이 그룹(없으면 첫번째 그룹)을 선택
 *
 * @receiver 결제수단 그룹 리스트
 */
internal fun List<PaymentMethodGroupVO>.selectDefaultMethod(): List<PaymentMethodGroupVO> {
    // First method across all groups, in order, that has a non-null methodOrNull and is not a
    // DirectPay external method. Non-external methods always qualify.
    val enabledMethod = this
        .flatMap { it.methodList }
        .firstOrNull {
            val method = it.methodOrNull ?: return@firstOrNull false
            (method as? ExternalMethod)?.externalMethodType != ExternalMethodType.DirectPay
        }

    return when (enabledMethod) {
        // 선택할 결제수단이 없으면 모든 그룹의 첫번째 결제수단 선택
        null -> when {
            // With no candidate, the KAKAOPAY group is selected if present, otherwise the first
            // group. An empty list stays empty.
            any { it.groupType == PaymentMethodGroupType.KAKAOPAY } -> applyFirstMethodSelectionInAllGroup()
                .map { group ->
                    group.copy(
                        isSelected = group.groupType == PaymentMethodGroupType.KAKAOPAY,
                    )
                }

            else -> {
                applyFirstMethodSelectionInAllGroup()
                    .mapIndexed { index, group ->
                        group.copy(
                            isSelected = index == 0,
                        )
                    }
            }
        }

        else -> {
            // enabledMethod comes from this list, so the selection always applies.
            selectMethodInGroups(
                paymentMethodVO = enabledMethod,
            )
        }
    }
}

/**
 * 결제수단 선택 상태 업데이트
 * - 그룹, 결제수단 아이디가 동일한 경우 이전 선택 상태를 유지
 *
 * @receiver 결제수단 그룹 리스트
 * @param originalGroupVOList 업데이트 이전 결제수단 그룹 리스트
 */
internal fun List<PaymentMethodGroupVO>.keepOriginalSelection(
    originalGroupVOList: List<PaymentMethodGroupVO>,
): List<PaymentMethodGroupVO> {
    // Any mismatch keeps this list's own selection.
    return when {
        !hasSameGroupTypes(
            originalGroupVOList = originalGroupVOList,
        ) -> this

        !hasSameSelectedMethods(
            originalGroupVOList = originalGroupVOList,
        ) -> this

        else -> {
            // Never throws: equal sizes and every type here appearing in the original guarantee a
            // match.
            map { group ->
                val originalGroup = originalGroupVOList.firstOrNull {
                    it.groupType == group.groupType
                }!!

                group.copy(
                    isSelected = originalGroup.isSelected,
                    selectedMethod = originalGroup.selectedMethod,
                )
            }
        }
    }
}

/**
 * 결제수단 그룹 리스트에서 특정 결제수단 선택 적용
 * - 리스트에서 해당 결제수단을 찾으면 해당 그룹을 선택 상태로 변경 후 결제수단 선택
 *
 * @receiver 결제수단 그룹 리스트
 * @param selectedPaymentMethod 선택할 결제수단
 */
internal fun List<PaymentMethodGroupVO>.applyPreferredMethod(
    selectedPaymentMethod: PaymentMethod2,
): List<PaymentMethodGroupVO> {
    // Matched by id, not by equality.
    val paymentMethodVO = findMethodById(selectedPaymentMethod)

    return when (paymentMethodVO) {
        null -> selectDefaultMethod()
        else -> selectMethodInGroups(
            paymentMethodVO = paymentMethodVO
        )
    }

}

/** 특정 그룹에 해당되는 결제수단 선택 적용 */
private fun PaymentMethodGroupVO.withMethodSelected(
    paymentMethodVO: PaymentMethodVO,
): PaymentMethodGroupVO {
    // Groups without the method are deselected but keep their previous selectedMethod.
    val isAvailable = methodList.any { it == paymentMethodVO }

    return copy(
        isSelected = isAvailable,
        selectedMethod = when (isAvailable) {
            false -> selectedMethod
            true -> paymentMethodVO
        }
    )
}

/** 결제수단 그룹 리스트에서 특정 결제수단에 해당되는 그룹만 선택 적용 */
internal fun List<PaymentMethodGroupVO>.selectMethodInGroups(
    paymentMethodVO: PaymentMethodVO,
): List<PaymentMethodGroupVO> {
    return when {
        // If no group contains the method, nothing changes, so the current selection is never
        // cleared.
        flatMap { group -> group.methodList }.any { method -> method == paymentMethodVO } -> {
            map { group ->
                group.withMethodSelected(paymentMethodVO)
            }
        }

        else -> this
    }
}

/** 결제수단 id가 일치하는 [PaymentMethodVO] 검색 */
private fun List<PaymentMethodGroupVO>.findMethodById(
    paymentMethod: PaymentMethod2,
): PaymentMethodVO? = this
    .flatMap { group -> group.methodList }
    .find { it.methodOrNull?.id == paymentMethod.id }

/**
 * 이전 선택된 결제수단이 동일한지 확인
 *
 * @receiver 결제수단 그룹 리스트
 * @param originalGroupVOList 업데이트 이전 결제수단 그룹 리스트
 */
private fun List<PaymentMethodGroupVO>.hasSameSelectedMethods(
    originalGroupVOList: List<PaymentMethodGroupVO>,
): Boolean {
    // This return leaves the whole function, so a group missing here fails the check. An original
    // group with no selected method is compared against a null id.
    return originalGroupVOList.all { originalGroup ->
        val group = this.firstOrNull { it.groupType == originalGroup.groupType } ?: return false
        val selectedMethod = originalGroup.selectedMethod
        group.methodList.any { it.id == selectedMethod?.id }
    }
}

/**
 * 결제수단 그룹 리스트가 동일한지 확인
 *
 * @receiver 결제수단 그룹 리스트
 * @param originalGroupVOList 업데이트 이전 결제수단 그룹 리스트
 */
private fun List<PaymentMethodGroupVO>.hasSameGroupTypes(
    originalGroupVOList: List<PaymentMethodGroupVO>,
): Boolean {
    // Checks sizes and that each type here is in the original. Duplicates are not counted, so [A,
    // A] against [A, B] passes.
    return size == originalGroupVOList.size &&
            all {
                originalGroupVOList.any { originalGroup ->
                    originalGroup.groupType == it.groupType
                }
            }
}
