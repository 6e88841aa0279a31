package app.payment

import payment4.PaymentNotice
import payment4.PaymentMethodGroup.PaymentMethodGroupType
import payment4.PaymentProviders.PaymentMethod2
import app.util.StringProvider

/**
 * Immutable: every apply function returns a copy. selectedGroupType throws if no group has
 * isSelected set.
 */
data class PaymentMethodGroupContainer(
    private val paymentMethodGroupVOList: List<PaymentMethodGroupVO>,
) {
    /** 결제수단 그룹 리스트 */
    val groupList: List<PaymentMethodGroupVO>
        get() = paymentMethodGroupVOList

    /** 선택된 결제 그룹 */
    val selectedGroupType: PaymentMethodGroupType
        get() = groupList.firstOrNull { it.isSelected }!!.groupType

    /** 선택된 결제수단 */
    val selectedMethod: PaymentMethodVO
        get() = groupList.selectedPaymentMethodVO

    /**
     * 결제수단 그룹 선택 적용
     * - 선택된 그룹으로 변경
     */
    fun applyGroupSelection(
        selectedGroupType: PaymentMethodGroupType,
    ): PaymentMethodGroupContainer =
        copy(
            paymentMethodGroupVOList = groupList.map {
                // Selects every group of that type and deselects the rest. Each group's
                // selectedMethod is kept.
                it.copy(isSelected = it.groupType == selectedGroupType)
            },
        )

    /**
     * 결제수단 선택 적용
     * - 모든 그룹에서 입력된 수단과 동일한 수단만 선택
     *
     * @param selectedMethod 사용자가 선택한 결제수단
     */
    fun applyMethodSelection(
        selectedMethod: PaymentMethodVO,
    ): PaymentMethodGroupContainer {
        // If no group contains the method, the list comes back unchanged.
        val result = groupList.selectMethodInGroups(
            paymentMethodVO = selectedMethod,
        )

        return copy(paymentMethodGroupVOList = result)
    }

    /**
     * 최신 결제수단 리스트 적용 후 결제수단 선택상태 업데이트
     * - 우선 선택할 결제수단이 있으면 이전 선택 상태보다 우선 적용
     *
     * @param paymentSetupInfo 최신 결제수단 리스트
     * @param paymentNoticeList 결제수단 알림 리스트
     * @param preferredMethod 우선 선택할 결제수단
     */
    fun applyNewPaymentMethodList(
        paymentSetupInfo: PaymentSetupInfo,
        paymentNoticeList: List<PaymentNotice>,
        preferredMethod: PaymentMethod2? = null,
        resourceProvider: StringProvider,
    ): PaymentMethodGroupContainer {
        // Built without preferredMethod, so this carries the default selection.
        val newGroupList = buildGroups(
            paymentSetupInfo = paymentSetupInfo,
            paymentNoticeList = paymentNoticeList,
            resourceProvider = resourceProvider,
        )

        // The previous selection replaces the default only if the group types match and every
        // previously selected method id still exists.
        val keptGroupList = newGroupList
            .keepOriginalSelection(
                originalGroupVOList = groupList,
            )

        // The preferred method is applied last, so it overrides a kept selection. If its id is not
        // found, the default selection is applied instead and the kept one is dropped.
        return copy(
            paymentMethodGroupVOList = preferredMethod?.let { keptGroupList.applyPreferredMethod(it) }
                ?: keptGroupList
        )
    }

    companion object {
        /**
         * 수단 그룹 선택상태 초기화
         *
         * @param paymentSetupInfo 결제수단 설정 정보
         * @param paymentNoticeList 결제수단 알림 리스트
         * @param preferredMethod 우선 선택할 결제수단
         */
        private fun buildGroups(
            paymentSetupInfo: PaymentSetupInfo,
            paymentNoticeList: List<PaymentNotice>,
            resourceProvider: StringProvider,
            preferredMethod: PaymentMethod2? = null,
        ): List<PaymentMethodGroupVO> {
            val paymentProviders = paymentSetupInfo.paymentProviders

            val groups: List<PaymentMethodGroupVO> =
                paymentProviders.getPaymentGroupVOList(
                    paymentNoticeList = paymentNoticeList,
                    resourceProvider = resourceProvider,
                )

            // An unknown preferred id also ends in the default selection.
            return when (preferredMethod) {
                null -> groups
                    .selectDefaultMethod()

                else -> groups
                    .applyPreferredMethod(selectedPaymentMethod = preferredMethod)
            }
        }

        /**
         * 수단 그룹 선택상태 초기화
         *
         * @param paymentSetupInfo 결제수단 설정 정보
         * @param paymentNoticeList 결제수단 알림 리스트
         * @param preferredMethod 우선 선택할 결제수단
         */
        fun createInitialContainer(
            paymentSetupInfo: PaymentSetupInfo,
            paymentNoticeList: List<PaymentNotice>,
            resourceProvider: StringProvider,
            preferredMethod: PaymentMethod2? = null,
        ): PaymentMethodGroupContainer {
            return PaymentMethodGroupContainer(
                paymentMethodGroupVOList = buildGroups(
                    paymentSetupInfo = paymentSetupInfo,
                    paymentNoticeList = paymentNoticeList,
                    resourceProvider = resourceProvider,
                    preferredMethod = preferredMethod,
                )
            )
        }
    }
}
