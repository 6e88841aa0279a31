/*
 * Models the payment dialog's screen state as immutable scenes: a placeholder shown before
 * loading, a payment-method scene and a coupon scene. Each user action, such as picking a method
 * or group, toggling points, choosing a coupon or receiving new providers or coupons, returns a
 * copied scene. The copy's setup info is updated first, and its price section is then rebuilt from
 * that info by buildPaymentSetupUiModel, using the same calculator, string provider and config. A
 * coupon scene can hold the payment scene it was opened from, and passes its coupon choice back
 * through paymentSceneWithNewCouponSelection. confirmedPaymentInfo is read to finish the dialog.
 */
package com.kakao.t.library.paymentdialog.v2

import app.payment.PaymentMethodGroupContainer
import app.payment.PaymentMethodVO
import app.payment.PaymentProviderContainer
import app.payment.PaymentSetupConfig
import app.payment.PaymentSetupConfig.CalculatorDisplayType
import app.payment.PaymentSetupInfo
import app.payment.PriceSectionData
import app.res.ids.buildPaymentSetupUiModel
import app.util.StringProvider
import payment.tpoint.TPointCalculator
import payment.tpoint.toTPointCalcInfo
import payment4.Coupon2
import payment4.PaymentInfo
import payment4.PaymentMethodGroup.PaymentMethodGroupType
import payment4.PaymentNotice
import payment4.PaymentProviders.PaymentMethod2

sealed class PaymentScene {
    abstract val confirmedPaymentInfo: PaymentInfo

    data object BeforeLoadScene : PaymentScene() {
        /**
         * This getter throws on every read, so a loaded Payment or Coupon scene must replace this
         * object before the dialog is confirmed.
         */
        override val confirmedPaymentInfo: PaymentInfo
            get() = throw IllegalStateException("done() but scene is Unitialized")
    }

    /**
     * When parentScene is null there is no scene to return to, and reading
     * paymentSceneWithNewCouponSelection throws.
     */
    data class Coupon(
        // 이전 화면(결제수단선택) 로 돌아가기 위한 상태값
        val parentScene: Payment?=null,
        val paymentSetupConfig: PaymentSetupConfig,
        val paymentSetupInfo: PaymentSetupInfo,
        val resourceProvider: StringProvider,
        val calculator: TPointCalculator,
        val priceSectionData: PriceSectionData,
        val registerCouponErrorMessage: String? = null,
        val addedCouponId: String? = null
    ): PaymentScene() {

        /**
         * Evaluated once when the object is built. Because copy keeps the same config, every
         * derived scene gets the same value.
         */
        val isVisibleCalculator: Boolean = paymentSetupConfig.calculatorDisplayType != CalculatorDisplayType.NO_SHOW
        /**
         * Every apply method passes its new setup info through here, so priceSectionData is always
         * built from the paymentSetupInfo stored beside it.
         */
        private fun buildPriceSectionData(
            newPaymentSetupInfo: PaymentSetupInfo
        ): PriceSectionData = buildPaymentSetupUiModel(
            newPaymentSetupInfo,
            calculator,
            resourceProvider,
            paymentSetupConfig
        )

        companion object {
            // Price data comes from the given setup info. The error message and addedCouponId
            // start as null.
            fun createInitialScene(
                paymentSetupConfig: PaymentSetupConfig,
                paymentSetupInfo: PaymentSetupInfo,
                calculator: TPointCalculator,
                resourceProvider: StringProvider,
                parentScene: Payment?=null
            ): Coupon {
                val priceSectionData = buildPaymentSetupUiModel(
                    paymentSetupInfo,
                    calculator,
                    resourceProvider,
                    paymentSetupConfig
                )
                return Coupon(
                    parentScene=parentScene,
                    paymentSetupConfig = paymentSetupConfig,
                    paymentSetupInfo = paymentSetupInfo,
                    calculator = calculator,
                    resourceProvider = resourceProvider,
                    priceSectionData = priceSectionData
                )
            }
        }

        /*
         기존 쿠폰이 그대로 있다면 선택상태가 그대로 유지되어야 함.
          우선 순위는 1. 추가된 쿠폰 >  2. 기존에 선택된 쿠폰 > 3. 선택된 쿠폰이 없음 순서
         */
        fun applyNewCouponList(
            couponList: List<Coupon2>,
            addedCouponId: String
        ): Coupon {
            val providedPaymentSetupInfo =  paymentSetupInfo

            // Returns a coupon only when its id matches and it is enabled. A null id returns null
            // without searching the list.
            fun findEnabledCoupon(addedCouponId: String?): Coupon2? {
                addedCouponId ?: return null
                return couponList.find { coupon ->
                    coupon.id == addedCouponId && coupon.enabled
                }
            }

            // Example: the added id "A" is in the list but disabled, and the earlier selection "B"
            // is still enabled, so "B" is chosen. If neither is found, no coupon is selected.
            val newSelectedCoupon = run {
                val couponFromServerResponse = findEnabledCoupon(addedCouponId)
                if (couponFromServerResponse != null) {
                    return@run couponFromServerResponse
                }
                val selectedCouponBeforeRequest = findEnabledCoupon(paymentSetupInfo.selectedCoupon?.id)
                if (selectedCouponBeforeRequest != null) {
                    return@run selectedCouponBeforeRequest
                }
                return@run null
            }
            // Both the selected coupon and the list are replaced on a copy, and all other setup
            // fields are kept.
            val newPaymentSetupInfo = providedPaymentSetupInfo.copy(
                selectedCoupon=newSelectedCoupon,
                coupons=couponList
            )
            val priceSectionData = buildPriceSectionData(newPaymentSetupInfo)
            // The parent gets the new list so it shows the same coupons on return. The parent's
            // own selected coupon is not changed here.
            return this.copy(
                parentScene = this.parentScene?.applyNewCouponList(couponList),
                paymentSetupInfo = newPaymentSetupInfo,
                priceSectionData = priceSectionData,
                addedCouponId = addedCouponId
            )
        }


        /**
         * A null argument is passed through to applyCoupon. The parent scene is left untouched;
         * the choice reaches it only through paymentSceneWithNewCouponSelection.
         */
        fun applyCouponSelection(selectedCoupon: Coupon2?): Coupon {
            val newPaymentSetupInfo = paymentSetupInfo.applyCoupon(selectedCoupon)
            val updatedPriceSectionData = buildPriceSectionData(newPaymentSetupInfo)
            return this.copy(
                paymentSetupInfo = newPaymentSetupInfo,
                priceSectionData = updatedPriceSectionData
            )
        }


        /**
         * Unlike Payment, this does not check whether a payment method has been chosen.
         */
        override val confirmedPaymentInfo: PaymentInfo
            get() {
                return paymentSetupInfo.toPaymentInfo()
            }

        @get:Throws(IllegalStateException::class)
        val paymentSceneWithNewCouponSelection: Payment
            get() {
                // Precondition: the scene must have been created with a parent, as getCouponScene
                // does.
                if(parentScene == null) {
                    throw IllegalStateException("should not call this function when parentScene is null")
                }

                // Only the selected coupon and the coupon list are copied into the parent's setup
                // info; the parent's method, points and other fields stay. The parent's price
                // section is replaced by this scene's priceSectionData, which was built from the
                // coupon scene's own setup info.
                return parentScene.copy(
                    paymentSetupInfo = parentScene.paymentSetupInfo.copy(
                        selectedCoupon = paymentSetupInfo.selectedCoupon,
                        coupons = paymentSetupInfo.coupons
                    ),
                    priceSectionData = priceSectionData
                )
            }
    }

    data class Payment(
        val paymentSetupConfig: PaymentSetupConfig,
        val paymentSetupInfo: PaymentSetupInfo,
        val resourceProvider: StringProvider,
        val calculator: TPointCalculator,
        val paymentMethodGroupContainer: PaymentMethodGroupContainer,
        val priceSectionData: PriceSectionData,
        val temporalPriceSectionData: PriceSectionData? = null,
        val registerCouponErrorMessage: String? = null,
        // 다이얼로그가 처음 뜰 때 스크롤되는 안내 메시지를 추가해야 하는 경우 true
        val needToShowScrollableGuide: Boolean = false
    ): PaymentScene() {

        /**
         * Fixed at construction from the config, which copy carries over unchanged.
         */
        val isVisibleCalculator: Boolean = paymentSetupConfig.calculatorDisplayType != CalculatorDisplayType.NO_SHOW
        private fun buildPriceSectionData(
            newPaymentSetupInfo: PaymentSetupInfo
        ): PriceSectionData = buildPaymentSetupUiModel(
            newPaymentSetupInfo,
            calculator,
            resourceProvider,
            paymentSetupConfig
        )

        companion object {
            fun createInitialScene(
                paymentSetupConfig: PaymentSetupConfig,
                paymentSetupInfo: PaymentSetupInfo,
                resourceProvider: StringProvider,
                calculator: TPointCalculator,
                noticeList: List<PaymentNotice>,
                preferredMethod: PaymentMethod2?,
                showScrollableGuide: Boolean
            ): Payment {
                val priceSectionData = buildPaymentSetupUiModel(
                    paymentSetupInfo,
                    calculator,
                    resourceProvider,
                    paymentSetupConfig
                )

                // The container picks its initial method from the setup info, notices and
                // preferred method. Here its selection is not copied back into paymentSetupInfo,
                // unlike the apply methods below.
                val paymentMethodGroupContainer = PaymentMethodGroupContainer.createInitialContainer(
                    paymentSetupInfo,
                    noticeList,
                    resourceProvider,
                    preferredMethod
                )

                return Payment(
                    paymentSetupConfig = paymentSetupConfig,
                    paymentSetupInfo = paymentSetupInfo,
                    calculator = calculator,
                    resourceProvider = resourceProvider,
                    paymentMethodGroupContainer = paymentMethodGroupContainer,
                    priceSectionData = priceSectionData,
                    needToShowScrollableGuide = showScrollableGuide
                )
            }
        }

        /**
         * Recomputed on every read. The largest value of the calculator's resultAmount is passed
         * as the final amount for the refill calculation.
         */
        val tPointAutofillAmount: Long
            get() {
                return TPointCalculator.calculatePointRefillAmt(
                    tPointInfo = paymentSetupInfo.pointState.pointInfo.toTPointCalcInfo(),
                    finalAmt = paymentSetupInfo.getCalculatorResult(calculator).resultAmount.max()
                )
            }

        fun applyPaymentMethodSelection(
            selectedPaymentMethod: PaymentMethodVO
        ): Payment {
            // The container decides the resulting selection. The setup info then takes the
            // container's selectedMethod rather than the argument, so the two always agree.
            val updatedGroupContainer = paymentMethodGroupContainer.applyMethodSelection(
                selectedPaymentMethod
            )
            val newSetupInfo = paymentSetupInfo.copy(
                paymentMethod = updatedGroupContainer.selectedMethod
            )
            val updatedPriceSectionData = buildPriceSectionData(newSetupInfo)
            return this.copy(
                paymentSetupInfo = newSetupInfo,
                paymentMethodGroupContainer = updatedGroupContainer,
                priceSectionData = updatedPriceSectionData
            )
        }

        fun applyPaymentGroupSelection(
            selectedGroupType: PaymentMethodGroupType
        ): Payment {
            // Choosing a group lets the container pick the method within it. That method is
            // mirrored into the setup info before prices are rebuilt.
            val updatedGroupContainer = paymentMethodGroupContainer.applyGroupSelection(
                selectedGroupType
            )
            val newSetupInfo = paymentSetupInfo.copy(
                paymentMethod = updatedGroupContainer.selectedMethod
            )
            val updatedPriceSectionData = buildPriceSectionData(newSetupInfo)
            return this.copy(
                paymentSetupInfo = newSetupInfo,
                paymentMethodGroupContainer = updatedGroupContainer,
                priceSectionData = updatedPriceSectionData
            )
        }

        fun applyNewUsePoint(usePoint: Boolean): Payment {
            // Prices are rebuilt from the setup info after the point change, so the price section
            // reflects the point choice.
            val newPaymentSetupInfo = paymentSetupInfo.applyUsePoint(usePoint)
            val updatedPriceSectionData = buildPriceSectionData(newPaymentSetupInfo)
            return this.copy(
                paymentSetupInfo = newPaymentSetupInfo,
                priceSectionData = updatedPriceSectionData
            )
        }

        fun applyNewPaymentProviders(
            newPaymentProviders: PaymentProviderContainer,
            paymentNoticeList: List<PaymentNotice>,
            preferredMethod: PaymentMethod2? = null,
            updateNewPaymentInfoParams: ((PaymentSetupInfo) -> PaymentSetupInfo)? = null
        ): Payment {
            // Order matters. Providers are set first, then the optional hook may adjust that info,
            // then the container rebuilds its groups from the result. Finally, the container's
            // selected method is written back before prices are rebuilt.
            val paymentSetupInfoWithNewProviders = paymentSetupInfo.copy(
                paymentProviders = newPaymentProviders
            )
            // Without a hook, the info with the new providers is used as is.
            val paymentSetupInfoWithNewProvidersAndUpdatedInfo =
                updateNewPaymentInfoParams?.invoke(paymentSetupInfoWithNewProviders)
                    ?: paymentSetupInfoWithNewProviders
            val newGroupContainer = paymentMethodGroupContainer.applyNewPaymentMethodList(
                paymentSetupInfo = paymentSetupInfoWithNewProvidersAndUpdatedInfo,
                paymentNoticeList = paymentNoticeList,
                preferredMethod = preferredMethod,
                resourceProvider = resourceProvider
            )
            val paymentSetupInfoAfterGroupChanged = paymentSetupInfoWithNewProvidersAndUpdatedInfo.copy(
                paymentMethod = newGroupContainer.selectedMethod
            )

            return this.copy(
                paymentSetupInfo = paymentSetupInfoAfterGroupChanged,
                paymentMethodGroupContainer = newGroupContainer,
                priceSectionData = buildPriceSectionData(paymentSetupInfoAfterGroupChanged)
            )
        }

        // 쿠폰 목록이 달라진 경우에만 새 목록을 반영함
        fun applyNewCouponList(
            newCouponList: List<Coupon2>
        ): Payment {
            val currentCouponList = paymentSetupInfo.coupons
            // Apply when the sizes differ, or when some new id is not among the current ids.
            // Example: current [A, B] and new [A, C] applies; new [B, A] returns this unchanged.
            // Duplicate ids can hide a change when the sizes match.
            val needToApply = newCouponList.size != currentCouponList.size
                    || !newCouponList.all {
                val currentCouponIds = currentCouponList.map { it.id }
                currentCouponIds.contains(it.id)
            }
            if(needToApply.not()) {
                return this
            }

            // Only the list is replaced. The selected coupon and priceSectionData are left as they
            // were.
            return this.copy(
                paymentSetupInfo = this.paymentSetupInfo.copy(
                    coupons = newCouponList
                ),
            )
        }

        @get:Throws(IllegalStateException::class)
        override val confirmedPaymentInfo: PaymentInfo
            get() {
                // Precondition: a concrete method must be selected, otherwise confirming throws.
                val paymentMethod = paymentSetupInfo.paymentMethod
                val method = paymentMethod.methodOrNull
                if (method == null) {
                    throw IllegalStateException("done() but method is null")
                }
                return paymentSetupInfo.toPaymentInfo()
            }

        /**
         * The stored parent has the scroll guide turned off. The payment scene restored from the
         * coupon scene therefore does not show it again.
         */
        fun getCouponScene(): Coupon {
            val paymentMethodSceneWithoutScrollableGuide = this.copy(
                needToShowScrollableGuide = false
            )

            return Coupon(
                parentScene = paymentMethodSceneWithoutScrollableGuide,
                paymentSetupConfig = paymentSetupConfig,
                paymentSetupInfo = paymentSetupInfo,
                resourceProvider = resourceProvider,
                calculator = calculator,
                priceSectionData = priceSectionData
            )
        }
    }


    /**
     * Only Payment and Coupon carry an error message. The placeholder scene is returned unchanged,
     * and passing null clears the message.
     */
    fun applyRegisterCouponErrorMessage(message: String?): PaymentScene {
        return when (this) {
            is Payment -> copy(registerCouponErrorMessage = message)
            is Coupon -> copy(registerCouponErrorMessage = message)
            else -> this
        }
    }
}
