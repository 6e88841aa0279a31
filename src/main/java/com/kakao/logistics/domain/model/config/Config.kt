package com.kakao.logistics.domain.model.config

import com.kakao.logistics.domain.model.caution.Caution
import com.kakao.logistics.domain.model.item.DisplayFleet
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.logistics.domain.model.order.ProductType
import com.kakao.logistics.domain.model.payment.OrderPayment
import com.kakao.logistics.domain.model.pickupmethod.PickupMethod

data class Config(
    val update: Update,
    val orderForm: ConfigOrderForm
) {

    data class Update(val force: Boolean)

    data class ConfigOrderForm(
        val displayFleets: List<DisplayFleet>,
        val defaultValues: DefaultValues,
        val userPreference: UserPreference
    )

    /**
     * 서버에서 관리하는 동적 값을 모아둔 객체
     *
     * ex) 사용자 예약 선택 가능한 시간 범위
     * @param cautions 서버에서 관리하는 주의사항
     * @param customCautions 서버에서 관리하는 사용자 정의 주의사항
     * @param pickupMethods 서버에서 관리하는 픽업 방법
     * @param notAcceptable 서버에서 관리하는 인수인계 제외 사항
     * @param reservationPeriod 서버에서 관리하는 사용자 예약 선택 가능한 시간 범위
     * @param productTypes 서버에서 관리하는 상품 종류
     * @param productTypeGuides 서버에서 관리하는 상품 종류 가이드
     */
    data class DefaultValues(
        val cautions: Cautions,
        val customCautions: List<String>,
        val pickupMethods: PickupMethods,
        val notAcceptable: List<NotAcceptable>,
        val reservationPeriod: List<String>,
        val dropoffLoadingOptions: List<LoadingOptions>,
        val pickupLoadingOptions: List<LoadingOptions>,
        val productTypes: List<ProductTypeItem>,
        val productTypeGuides: List<String>
    ) {

        private fun getDefaultLoadingOptions(
            options: List<LoadingOptions>,
            selectedDisplayFleet: DisplayFleet?
        ): List<LoadingOption>? {
            // With no fleet selected there is nothing to look up, so this returns null.
            if (selectedDisplayFleet == null) return null

            // The server's fleet string must equal exactly what selectedDisplayFleet.toLowerCase()
            // returns. If several entries share a fleet, the first one wins. No match gives null,
            // not an empty list.
            return options.find { loadingOptions ->
                loadingOptions.fleet == selectedDisplayFleet.toLowerCase()
            }?.options
        }

        fun findProductTypeItem(productType: ProductType): ProductTypeItem? {
            // If productTypes holds the same type more than once, only the first entry is
            // returned. A type that is not listed gives null.
            return productTypes.find { item -> item.type == productType }
        }

        fun getDefaultDropoffLoadingOptions(selectedDisplayFleet: DisplayFleet?): List<LoadingOption>? {
            return getDefaultLoadingOptions(dropoffLoadingOptions, selectedDisplayFleet)
        }

        /**
         * Pickup options are read from pickupLoadingOptions and dropoff options from
         * dropoffLoadingOptions. The fleet lookup is the same for both.
         */
        fun getDefaultPickLoadingOptions(selectedDisplayFleet: DisplayFleet?): List<LoadingOption>? {
            return getDefaultLoadingOptions(pickupLoadingOptions, selectedDisplayFleet)
        }
    }

    data class ProductTypeItem(
        val example: String?,
        val name: String?,
        val type: ProductType,
        val remark: String?
    )

    /**
     * 서버에서 관리하는 픽업 방법을 모아둔 객체
     * @param largeQuick largeQuick 주문을 위한 픽업 방법 목록
     * @param deliveryOrder deliveryOrder 주문을 위한 픽업 방법 목록
     */
    data class PickupMethods(
        val largeQuick: List<PickupMethod>,
        val deliveryOrder: List<PickupMethod>
    )

    /**
     * 서버에서 관리하는 인수인계 제외 사항을 모아둔 객체
     * @param cautions 주의사항 목록
     * @param text 인수인계 제외 사항
     */
    data class NotAcceptable(
        val cautions: List<String>,
        val text: String
    )

    /**
     * 사용자의 지난 행동을 저장한 객체
     * @param recentChoices 사용자의 최근 선택 정보
     * @param recentCustomCautions 사용자가 최근에 입력한 사용자 정의 주의사항
     * @param recentProductDetails 사용자가 최근에 입력한 상품 정보
     */
    data class UserPreference(
        val recentChoices: RecentChoices,
        val recentCustomCautions: List<String>,
        val recentProductDetails: List<String>
    )

    /**
     * 서버에서 관리하는 주의사항을 모아둔 객체
     * @param largeQuick largeQuick 주문을 위한 주의사항 목록
     * @param deliveryOrder deliveryOrder 주문을 위한 주의사항 목록
     */
    data class Cautions(
        val largeQuick: List<Caution>,
        val deliveryOrder: List<Caution>
    )

    data class LoadingOptions(val fleet: String, val options: List<LoadingOption>)

    data class LoadingOption(
        val type: String,
        val info: String,
        val caption: String?,
        val price: Int
    ) {

        /**
         * These values are compared against the type strings sent by the server, so they must
         * match them exactly.
         */
        companion object {
            const val LOADING_OPTION_DIRECT = "direct"
            const val LOADING_OPTION_TOGETHER = "together"
            const val LOADING_OPTION_FLEXER_DELEGATE = "flexer_delegate"
        }

        /**
         * Only the "direct" type is free of charge. Every other type, including strings that match
         * none of the constants below, yields an ExtraFare built from the given key, this option's
         * price and its info.
         */
        fun toExtraFare(key: String): OrderPayment.ExtraAmounts.ExtraFare? {
            return if (type != LOADING_OPTION_DIRECT) {
                OrderPayment.ExtraAmounts.ExtraFare(key, price, info)
            } else {
                null
            }
        }
    }

    /**
     * 사용자가 최근에 선택한 값을 모아둔 객체
     * @param displayFleet 사용자가 최근에 선택한 차량 배송 종류
     * @param itemType 사용자가 최근에 선택한 주문 종류
     * @param productType 사용자가 최근에 선택한 상품 종류
     */
    data class RecentChoices(
        val displayFleet: DisplayFleet,
        val itemType: OrderType,
        val productType: ProductType
    )
}
