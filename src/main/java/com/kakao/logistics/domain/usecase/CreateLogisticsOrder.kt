/*
 * Turns the selected addresses, item, pickup method, cautions, payment and options into an order
 * request and submits it, one call at a time per instance. invoke takes the lock, converts each
 * address with toOrderSteps and builds the request in createOrderRequest. It then picks the
 * repository call by whether either address is a RequestedOrderSteps. After the order comes back,
 * the submitted steps go to search history and a non-blank product detail is stored; finally
 * releases the lock whether or not a step throws.
 */
package com.kakao.logistics.domain.usecase

import kotlinx.coroutines.sync.Mutex
import activecount.OrderRepository
import activecount.PickupMethodStore
import app.biz2.BizPayInitInfo
import app.ext2.toServerFormat
import app.logistics.usecase.UpdateSearchHistoryAddressUseCase
import com.kakao.logistics.domain.model.biz.BizGroupInfo
import com.kakao.logistics.domain.model.biz.toOrderRequestBiz
import com.kakao.logistics.domain.model.caution.Caution
import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.order.IncompleteOrderSteps
import com.kakao.logistics.domain.model.order.Order
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.order.OrderSteps
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.logistics.domain.model.order.ProductType
import com.kakao.logistics.domain.model.order.Referer
import com.kakao.logistics.domain.model.order.RequestedOrderSteps
import com.kakao.logistics.domain.model.order.toLogisticsSearchHistory
import com.kakao.logistics.domain.model.order.toLogisticsSearchHistoryTarget
import com.kakao.logistics.domain.model.orderrequest.OrderRequest
import com.kakao.logistics.domain.model.orderrequest.toOrderRequestDto
import com.kakao.logistics.domain.model.payment.OrderPayment
import com.kakao.logistics.domain.model.pickupmethod.PickupMethod
import com.kakao.logistics.domain.model.reserve.ReservationInfo

class CreateLogisticsOrder(
    private val orderRepository: OrderRepository,
    private val pickupMethodRepository: PickupMethodStore,
    private val updateSearchHistoryToDatabase: UpdateSearchHistoryAddressUseCase
) {
    /**
     * Per-instance lock: invoke uses tryLock, so a call made while another is in flight fails at
     * once instead of queuing behind it.
     */
    private val mutex = Mutex()

    /**
     * Callers can tell a rejected overlapping call from a failed request by this type.
     */
    class CreateLogisticsOrderLockedException(message: String) : IllegalStateException(message)

    // 락이 걸려있는 상태에서 생성 요청 시도 시 예외 처리
    suspend operator fun invoke(
        selectedBizGroup: BizGroupInfo?,
        bizPayInitInfo: BizPayInitInfo?,
        referer: Referer?,
        tempOrderId: String?,
        departureAddress: OrderAddress?,
        destinationAddress: OrderAddress?,
        selectedItem: Item,
        selectedPickupMethod: PickupMethod?,
        checkedCautions: List<Caution>,
        customCaution: String,
        orderPayment: OrderPayment,
        minFleet: String?,
        pickupLoadingOption: String?,
        dropoffLoadingOption: String?,
        reservationInfo: ReservationInfo?,
        productDetail: String?,
        productType: ProductType,
    ): Order {
        val lock = mutex.tryLock()
        // The throw sits before try, so finally never unlocks a mutex this call did not acquire.
        if (!lock) throw CreateLogisticsOrderLockedException("logistics order create mutex already locked")

        try {
            val departureOrderSteps = departureAddress?.toOrderSteps()
            val destinationOrderSteps = destinationAddress?.toOrderSteps()

            val orderRequest = createOrderRequest(
                selectedBizGroup = selectedBizGroup,
                bizPayInitInfo = bizPayInitInfo,
                referer = referer,
                tempOrderId = tempOrderId,
                orderType = selectedItem.orderType,
                pickupMethod = selectedPickupMethod,
                cautions = checkedCautions,
                customCaution = customCaution,
                orderPayment = orderPayment,
                itemsTrackingId = selectedItem.additionalData.quoteUuid,
                minFleet = minFleet,
                pickupLoadingOption = pickupLoadingOption,
                dropoffLoadingOption = dropoffLoadingOption,
                reservationInfo = reservationInfo,
                isSafe = selectedItem.isSafe,
                productDetail = productDetail,
                productType = productType,
                departureOrderSteps = departureOrderSteps,
                destinationOrderSteps = destinationOrderSteps,
            )

            // A RequestedOrderSteps address becomes a null step in the request, so the temp-order
            // call is used when either side is one; e.g. a requested departure with an OrderSteps
            // destination goes to requestOrderFromTempOrder with only destinationStep set.
            val withResidue = departureAddress is RequestedOrderSteps || destinationAddress is RequestedOrderSteps

            val orderRequestDto = orderRequest.toOrderRequestDto()
            // A null response from either repository call throws NullPointerException through the
            // trailing !!, before history or product detail is written.
            val response = if (withResidue) {
                orderRepository.requestOrderFromTempOrder(orderRequestDto)
            } else {
                orderRepository.requestOrder(orderRequestDto)
            }!!

            // Runs only after the order succeeds, so a failed request leaves history untouched;
            // this call resolves to the private member function below, not to the injected use
            // case of the same name.
            orderRequest.departureStep?.let { updateSearchHistoryToDatabase(it) }
            orderRequest.destinationStep?.let { updateSearchHistoryToDatabase(it) }

            // The list gets the trimmed text while the request carried productDetail untrimmed;
            // e.g. " sofa " is sent as is and stored as "sofa".
            if (productDetail != null && productDetail.isNotBlank()) {
                orderRepository.addLargeQuickProductDetailToListHead(productDetail.trim())
            }
            return response
        } finally {
            mutex.unlock()
        }
    }

    private fun createOrderRequest(
        selectedBizGroup: BizGroupInfo?,
        bizPayInitInfo: BizPayInitInfo?,
        referer: Referer?,
        tempOrderId: String?,
        orderType: OrderType,
        pickupMethod: PickupMethod?,
        cautions: List<Caution>,
        customCaution: String,
        orderPayment: OrderPayment,
        itemsTrackingId: String?,
        minFleet: String?,
        pickupLoadingOption: String?,
        dropoffLoadingOption: String?,
        reservationInfo: ReservationInfo?,
        isSafe: Boolean,
        productDetail: String?,
        productType: ProductType,
        departureOrderSteps: OrderSteps?,
        destinationOrderSteps: OrderSteps?,
    ): OrderRequest {
        val bizRequest = selectedBizGroup?.toOrderRequestBiz(orderPayment.paymentMethod, bizPayInitInfo)
        // A custom method and no method both give null here; any other method sends its type.
        val unmannedType = if (pickupMethod !is PickupMethod.CustomPickupMethod && pickupMethod != null) {
            pickupMethod.type
        } else null

        // E.g. a custom method sends pickupMethod null plus its info text, while an unmanned box
        // sends its type plus the stored box info.
        val pickupInfo = pickupMethod?.let { getPickupInfo(it) }

        // Blank custom caution text becomes null, reservedAt is null without a reservation, and a
        // safe item also sets requiredFleet to passenger_car.
        return OrderRequest(
            orderType = orderType,
            productType = productType,
            pickupMethod = unmannedType,
            customPickupMethod = pickupInfo,
            orderRequestBiz = bizRequest,
            cautions = cautions.map { it.type },
            customCaution = customCaution.ifBlank { null },
            departureStep = departureOrderSteps,
            destinationStep = destinationOrderSteps,
            payment = orderPayment,
            itemsTrackingId = itemsTrackingId,
            minFleet = minFleet,
            pickupLoadingOption = pickupLoadingOption,
            dropoffLoadingOption = dropoffLoadingOption,
            reservedAt = reservationInfo?.reservedAt?.toServerFormat(),
            productDetail = productDetail,
            referer = referer,
            tempOrderId = tempOrderId,
            isSafe = isSafe,
            requiredFleet = if (isSafe) "passenger_car" else null,
        )
    }

    /**
     * Only OrderSteps addresses are saved, with the action mapped to a history target; any other
     * address type is ignored.
     */
    private suspend fun updateSearchHistoryToDatabase(
        orderAddress: OrderAddress
    ) {
        when (orderAddress) {
            is OrderSteps -> {
                updateSearchHistoryToDatabase.invoke(
                    logisticsSearchHistory = orderAddress.toLogisticsSearchHistory(
                        target = orderAddress.action.toLogisticsSearchHistoryTarget(),
                    ),
                    detailAddress = orderAddress.detailAddress,
                    userName = orderAddress.userName,
                    phoneNumber = orderAddress.userPhone,
                )
            }

            else -> {

            }
        }
    }

    /**
     * Unmanned box info is read from the pickup method store, not from the method object; other
     * non-custom methods carry no text.
     */
    private fun getPickupInfo(pickupMethod: PickupMethod): String? {
        return when (pickupMethod) {
            is PickupMethod.CustomPickupMethod -> pickupMethod.info
            is PickupMethod.InputPickupMethod.UnmannedBoxPickupMethod -> pickupMethodRepository.getUnmannedBoxPickupMethod()
            else -> null
        }
    }

    /**
     * An incomplete address is copied into OrderSteps, a complete one passes through, a requested
     * one yields null, and any other type fails with IllegalStateException.
     */
    private fun OrderAddress.toOrderSteps(): OrderSteps? {
        return when (this) {
            is IncompleteOrderSteps -> {
                // userPhone and userName must already be filled in, since a null in either throws
                // NullPointerException; a missing detail address becomes an empty string.
                OrderSteps(
                    action = this.action,
                    userPhone = this.incompleteFields.userPhone!!,
                    userName = this.incompleteFields.userName!!,
                    placeAddress = this.placeAddress,
                    basicAddress = this.basicAddress,
                    detailAddress = this.incompleteFields.detailAddress ?: "",
                    latitude = this.latitude,
                    longitude = this.longitude,
                    addressType = this.addressType,
                    fullName = this.fullName,
                    name3 = this.name3
                )
            }
            is OrderSteps -> this
            is RequestedOrderSteps -> null
            else -> error("주소 정보가 올바르지 않습니다. $this")
        }
    }
}
