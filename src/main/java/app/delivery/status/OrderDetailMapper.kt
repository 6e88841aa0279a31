/*
 * Turns a domain Order into the view objects for an order detail screen, with text looked up
 * through a StringProvider. There are three entry points: a parcel delivery detail, a
 * quick-delivery detail (PelriRioVo) and a cancellation summary. They share private builders for
 * route addresses, payment rows, pickup method and caution text, while DeliveryStatusMapper
 * decides the current delivery stage that drives the parcel header. The isReadOnly flag is passed
 * down to each builder that takes it, and each of those drops the order id, detailed addresses and
 * most notice items when it is set.
 */
package app.delivery.status

import androidx.annotation.StringRes
import app.address.DeliveryOrderProgress
import app.address.OrderDetailOrderInfo
import app.ext2.toDateFormat
import app.logistics.strings.LogisticsStringIds
import app.order.vo2.AddressInfoVo
import app.order.vo2.DeliveryDetailVo
import app.order.vo2.DeliveryMethod
import app.order.vo2.OrderCanceledVo
import app.order.vo2.PelriRioVo
import app.ui.util.format
import app.util.StringProvider
import com.kakao.logistics.domain.model.order.Order
import com.kakao.logistics.domain.model.order.toItemTitle
import com.kakao.logistics.domain.model.order.toOrderTypeResId
import com.kakao.logistics.domain.model.payment.UserBill
import delivery2.DeliveryStatus

/**
 * Holds no mutable state: each call reads only its Order argument and the two injected
 * collaborators, so one instance can map any number of orders in any order.
 */
class OrderDetailMapper(
    private val resourceProvider: StringProvider,
    private val orderDetailStatusMapper: DeliveryStatusMapper
) {
    /**
     * Builds the parcel detail. The header comes from buildDeliveryStatus, then route, info rows,
     * total amount, payment rows, cancel/accident notes and an optional signature. With no bill,
     * the amount is 0 and the payment list is empty.
     */
    fun mapDeliveryDetailVo(order: Order, isReadOnly: Boolean): DeliveryDetailVo {
        val paymentItems = buildPaymentItems(order.userBill)
        return DeliveryDetailVo(
            isReadOnly,
            buildDeliveryStatus(order),
            buildRouteSteps(order, isReadOnly),
            buildOrderInfoRows(order, isReadOnly),
            order.userBill?.payAmount ?: 0,
            paymentItems,
            buildCancelAndAccidentItems(order, isReadOnly),
            buildSignature(order)
        )
    }

    /**
     * Quick-delivery counterpart of mapDeliveryDetailVo: no status header or signature, and it
     * uses the quick info rows and quick notice items instead of the parcel ones.
     */
    fun mapPelriRioVo(order: Order, isReadOnly: Boolean): PelriRioVo {
        val paymentItems = buildPaymentItems(order.userBill)
        return PelriRioVo(
            isReadOnly,
            buildRouteSteps(order, isReadOnly),
            buildQuickOrderInfoRows(order, isReadOnly),
            order.userBill?.payAmount ?: 0,
            paymentItems,
            buildQuickNoticeItems(order, isReadOnly)
        )
    }

    /**
     * Cancellation summary. A missing cancelBy is treated as ADMIN and the route is always built
     * in full (not read-only). The reason title and reason detail come from two helpers that split
     * the MATCHING_FAILED, USER and other cases between them.
     */
    fun mapCancelVo(order: Order): OrderCanceledVo {
        return OrderCanceledVo(
            orderId = order.id,
            cancelFee = order.userBill?.cancellationFee ?: 0,
            cancelBy = order.cancelBy ?: Order.CancelBy.ADMIN,
            addressInfoVo = buildRouteSteps(order, false),
            isReservedOrder = order?.isReservedOrder() ?: false,
            cancelMessage = buildCancelReason(order),
            cancelReasonDetail = buildCancelReasonMessage(order),
            priceDescriptionList = if (order.status === Order.OrderStatus.MATCHING_FAILED) {
                // Only a matching failure gets the price breakdown: product name, total in won (0
                // with no bill) and payment method name (empty with no bill). Every other status
                // gets null.
                listOf(
                    Pair(
                        resourceProvider.getString(LogisticsStringIds.logistics_order_detail_cancel_item_info_title_product),
                        resourceProvider.getString(
                            order.orderType.toOrderTypeResId(
                                isRoundTrip = order.isRoundTrip,
                                isSafe = order.isSafe,
                                minFleet = order?.minFleet?.key
                            )
                        ),
                    ),
                    Pair(
                        resourceProvider.getString(LogisticsStringIds.logistics_order_detail_cancel_item_info_title_price),
                        resourceProvider.getKoreanWonString((order.userBill?.payAmount ?: 0).toLong()).toString(),
                    ),
                    Pair(
                        resourceProvider.getString(LogisticsStringIds.logistics_order_detail_cancel_item_info_title_payment_type),
                        order.userBill?.paymentMethodName.orEmpty(),
                    ),
                )
            } else {
                null
            },
            availableUpCall = if (order.status == Order.OrderStatus.MATCHING_FAILED && !order.isBiz && !order.isReservedOrder()) {
                order.upCallAlwaysOn
            } else {
                null
            }
        )
    }

    /**
     * The header title is the expected-time text, a space, then the stage label. In the ERROR
     * stage both parts are empty, so the title is a single space. The description comes from
     * statusMessageResId, which has an entry for every stage.
     */
    private fun buildDeliveryStatus(order: Order): DeliveryOrderProgress {
        val status = orderDetailStatusMapper.getCurrentDeliveryStatus(order)
        val title = buildString {
            append(buildExpectedTimeText(status))
            append(" ")
            append(expectedTimeResId(status)?.let { resolveString(it) }.orEmpty())
        }

        // The tracking number is always null here; only the tracking link is taken from the
        // delivery order properties.
        return DeliveryOrderProgress(
            title = title,
            description = resolveString(statusMessageResId(status)),
            steps = buildTimelineItems(order),
            tracking = DeliveryOrderProgress.Tracking(
                trackingNo = null,
                trackingUrl = order.properties?.deliveryOrder?.deliveryOrderTrackingLink
            )
        )
    }

    /**
     * The timeline always starts with a receipt entry stamped with the creation time, followed by
     * one entry per order step in the order of order.steps.
     */
    private fun buildTimelineItems(order: Order): List<DeliveryOrderProgress.Step> {
        return mutableListOf<DeliveryOrderProgress.Step>().apply {
            add(
                DeliveryOrderProgress.Step(
                    mainText = resolveString(LogisticsStringIds.logistics_order_detail_quick_receipt),
                    subText = formatStepTime(DeliveryMethod.RECEIPT, null, order.createdAt),
                    isHighlighted = false,
                )
            )
            // Only LOAD_PICK counts as a pickup step; every other action, whatever it is, is shown
            // as a delivery step.
            order.steps.forEach { orderStep: Order.OrderSteps ->
                val stepType = when (orderStep.action) {
                    Order.OrderStepsAction.LOAD_PICK -> {
                        DeliveryMethod.PICKUP
                    }

                    else ->
                        DeliveryMethod.DELIVERY
                }
                val description = formatStepTime(stepType, orderStep, order.createdAt)
                // A step is highlighted when it is the order's current step and the order is not
                // COMPLETED. The receipt entry is never highlighted, so a completed order has no
                // highlight at all.
                add(
                    DeliveryOrderProgress.Step(
                        mainText = orderStep.action.stepTitle(),
                        subText = description,
                        isHighlighted = order.currentStepId == orderStep.id.toLong() && order.status !== Order.OrderStatus.COMPLETED
                    ),
                )
            }
        }
    }

    /**
     * Maps each order step to one address entry, keeping step order. LOAD_PICK steps become
     * departures and every other step a destination.
     */
    private fun buildRouteSteps(order: Order, isReadOnlyMode: Boolean): AddressInfoVo {
        return AddressInfoVo(
            addressList = order.steps.map {
                // For a requested step, the address is the details' full name, or name3 when
                // details or fullName is null. The display name is "userName - name3" rather than
                // getNameAndPoi().
                val address = if (it.isRequested) {
                    buildString {
                        append(it.details?.fullName ?: it.name3)
                    }
                } else {
                    buildString {
                        append(it.basicAddress)
                        // The detail address is appended only outside read-only mode and only when
                        // it is non-empty. For example, basic "A" and detail "101" give "A, 101"
                        // normally and "A" when read-only.
                        if (!isReadOnlyMode && it.detailAddress?.isNotEmpty() == true) {
                            append(", ${it.detailAddress}")
                        }
                    }
                }
                AddressInfoVo.Address(
                    type = toStepRole(it.action),
                    name = if (it.isRequested) "${it.userName} - ${it.name3}" else it.getNameAndPoi(),
                    address = address,
                    phoneNumber = it.userPhone,
                )
            }
        )
    }

    /**
     * Gives the secondary cancel text. A failed match gets a business or non-business message, a
     * user cancel gets null, and any other canceller gets the generic message.
     */
    private fun buildCancelReasonMessage(order: Order): String? {
        return when {
            // 배차 실패 예외처리
            order.status === Order.OrderStatus.MATCHING_FAILED -> if (order.isBiz) {
                resourceProvider.getString(LogisticsStringIds.logistics_order_detail_cancel_quick_reason_message_biz_title)
            } else {
                resourceProvider.getString(LogisticsStringIds.logistics_order_detail_cancel_quick_reason_message_title)
            }

            // A user cancellation has no detail message here; its wording comes from
            // buildCancelReason instead.
            order.cancelBy === Order.CancelBy.USER -> {
                null
            }

            else -> resourceProvider.getString(LogisticsStringIds.logistics_order_detail_cancel_reason_message)
        }
    }

    /**
     * Label shown after the expected-day text in the header. ERROR has no label and yields null,
     * which the caller turns into an empty string.
     */
    @StringRes
    private fun expectedTimeResId(deliveryStatus: DeliveryStatus): Int? {
        return when (deliveryStatus) {
            DeliveryStatus.WAITING_DELIVERY -> LogisticsStringIds.logistics_order_detail_delivery_expect_pickup
            DeliveryStatus.PICKUP_START_DELIVERY, DeliveryStatus.PICK_UP_END_DELIVERY -> LogisticsStringIds.logistics_order_detail_delivery_expect_delivery
            DeliveryStatus.DROP_START_DELIVERY, DeliveryStatus.DROP_END_DELIVERY -> LogisticsStringIds.logistics_order_detail_quick_expect_time_complete_delivery
            DeliveryStatus.ERROR -> null
        }
    }

    /**
     * Every DeliveryStatus maps to a message, so the header description is never missing. Both
     * pickup stages share one message, and so do both drop stages.
     */
    @StringRes
    private fun statusMessageResId(deliveryStatus: DeliveryStatus): Int {
        return when (deliveryStatus) {
            DeliveryStatus.WAITING_DELIVERY -> LogisticsStringIds.logistics_order_detail_delivery_current_info_before_pickup
            DeliveryStatus.PICKUP_START_DELIVERY, DeliveryStatus.PICK_UP_END_DELIVERY -> LogisticsStringIds.logistics_order_detail_delivery_current_info_after_pickup
            DeliveryStatus.DROP_START_DELIVERY, DeliveryStatus.DROP_END_DELIVERY -> LogisticsStringIds.logistics_order_detail_delivery_current_info_complete
            DeliveryStatus.ERROR -> LogisticsStringIds.logistics_order_detail_error_message
        }
    }

    /**
     * Fills the day placeholder only for the waiting and pickup stages; the drop and ERROR stages
     * leave the builder empty.
     */
    private fun buildExpectedTimeText(deliveryStatus: DeliveryStatus): String = buildString {
        when (deliveryStatus) {
            DeliveryStatus.WAITING_DELIVERY -> append(
                resourceProvider.getFormatString(
                    LogisticsStringIds.logistics_order_detail_delivery_expect_pickup_day,
                    "pickup_goal_day" to expectedDayText(deliveryStatus)
                )
            )

            DeliveryStatus.PICKUP_START_DELIVERY, DeliveryStatus.PICK_UP_END_DELIVERY -> append(
                resourceProvider.getFormatString(
                    LogisticsStringIds.logistics_order_detail_delivery_expect_delivery_day,
                    "dropoff_goal_day" to expectedDayText(deliveryStatus)
                )
            )

            else -> Unit
        }
        // The "**" markers are added only around non-empty text, so the drop and ERROR stages
        // produce an empty string rather than a bare "****".
        if (isNotEmpty()) {
            insert(0, "**")
            append("**")
        }
    }

    /**
     * Supplies the literal day text for the placeholders above: "1~2" while waiting, "2" in either
     * pickup stage, and an empty string otherwise. The empty case is never used, since
     * buildExpectedTimeText skips those stages.
     */
    private fun expectedDayText(deliveryStatus: DeliveryStatus): String {
        return when (deliveryStatus) {
            DeliveryStatus.WAITING_DELIVERY -> "1~2"
            DeliveryStatus.PICKUP_START_DELIVERY, DeliveryStatus.PICK_UP_END_DELIVERY -> "2"
            else -> ""
        }
    }

    /**
     * Parcel info rows: the order id (not in read-only mode), the item title and the pickup method
     * are listed first, and a caution row follows only when there is caution text.
     */
    private fun buildOrderInfoRows(order: Order, isReadOnlyMode: Boolean): List<OrderDetailOrderInfo> {
        return buildList {
            if (!isReadOnlyMode) {
                add(
                    OrderDetailOrderInfo(
                        title = resolveString(LogisticsStringIds.logistics_order_detail_quick_order_info_id),
                        description = order.id
                    )
                )
            }
            add(
                OrderDetailOrderInfo(
                    title = resolveString(LogisticsStringIds.logistics_order_detail_quick_order_info_item),
                    description = order.orderType.toItemTitle(
                        resourceProvider,
                        order.isRoundTrip,
                        order.isSafe,
                        order?.minFleet?.key
                    )
                )
            )

            // Unlike the quick rows, the parcel pickup-method row is added even when
            // buildPickupMethod returns an empty string.
            add(
                OrderDetailOrderInfo(
                    title = resolveString(LogisticsStringIds.logistics_order_detail_quick_order_info_pickup_method),
                    description = buildPickupMethod(order)
                )
            )
            // An empty caution string (no listed cautions and no custom caution) adds no row.
            buildCautions(order)
                .takeIf { it.isNotEmpty() }
                ?.let {
                    add(
                        OrderDetailOrderInfo(
                            title = resolveString(LogisticsStringIds.logistics_order_detail_quick_order_info_caution),
                            description = it
                        )
                    )
                }
        }
    }

    /**
     * Each payment item becomes a name/value pair in the bill's order. A null bill or null item
     * list gives an empty list.
     */
    private fun buildPaymentItems(payment: UserBill?): List<Pair<String, String>> {
        return payment?.paymentItems?.map { Pair(it.name, it.value) } ?: emptyList()
    }

    /**
     * Parcel notices: the cancel-and-refund note appears only outside read-only mode, and the
     * accident note is always added.
     */
    private fun buildCancelAndAccidentItems(
        order: Order,
        isReadOnlyMode: Boolean
    ): List<Pair<String, String>> {
        return buildList {
            if (!isReadOnlyMode) {
                add(
                    Pair(
                        resolveString(LogisticsStringIds.logistics_order_detail_delivery_cancel_and_refund_title),
                        resolveString(LogisticsStringIds.logistics_order_detail_delivery_cancel_and_refund_message)
                    )
                )
            }
            // The customer service number is substituted into the accident message. When the
            // delivery order or its number is missing, an empty string is substituted.
            add(
                Pair(
                    resolveString(LogisticsStringIds.logistics_order_detail_quick_accident_title),
                    resolveFormatString(
                        LogisticsStringIds.logistics_order_detail_delivery_accident_message_common,
                        "number" to (order.properties?.deliveryOrder?.deliveryOrderCustomerServicePhoneNumber
                            ?: "")
                    )
                )
            )
        }
    }

    /**
     * Returns null unless the order has both a signature type and a non-empty signature URL.
     */
    private fun buildSignature(order: Order): DeliveryDetailVo.Signature? {
        if (order.signatureType == null || order.signatureUrl == null) return null
        if (order.signatureUrl!!.isEmpty()) return null

        // A "photo" signature is labelled with the type description alone. Any other key gets the
        // signature title prefixed with a space, e.g. a title T and description D give "T D".
        val label = if (order.signatureType!!.key == "photo") {
            order.signatureType!!.description
        } else {
            "${
                resolveString(LogisticsStringIds.logistics_order_detail_quick_signature_title)
            } ${order.signatureType!!.description}"
        }

        return DeliveryDetailVo.Signature(
            imageUrl = order.signatureUrl!!,
            receiver = label
        )
    }

    /**
     * Quick info rows, in fixed order: order id, reservation time, product detail, item, vehicle
     * option, pickup method, loading options and cautions. Each row except the item title has its
     * own condition.
     */
    private fun buildQuickOrderInfoRows(
        order: Order,
        isReadOnlyMode: Boolean
    ): List<OrderDetailOrderInfo> {
        return buildList {
            if (!isReadOnlyMode) {
                add(
                    OrderDetailOrderInfo(
                        title = resolveString(LogisticsStringIds.logistics_order_detail_quick_order_info_id),
                        description = order.id
                    )
                )
            }

            // The reservation time is shown only for reserved orders outside read-only mode,
            // formatted as "MM.dd(E) HH:mm". A null reservedAt shows an empty value.
            if (order.isReservedOrder() && isReadOnlyMode.not()) {
                add(
                    OrderDetailOrderInfo(
                        title = resolveString(LogisticsStringIds.logistics_order_detail_quick_reserved_at),
                        description = order.reservedAt?.toDateFormat("MM.dd(E) HH:mm") ?: ""
                    )
                )
            }

            if (order.isLargeProduct()) {
                add(
                    OrderDetailOrderInfo(
                        title = resolveString(LogisticsStringIds.logistics_order_detail_quick_product_detail),
                        description = order.properties?.productDetail ?: ""
                    )
                )
            }

            add(
                OrderDetailOrderInfo(
                    title = resolveString(LogisticsStringIds.logistics_order_detail_quick_order_info_item),
                    description = order.orderType.toItemTitle(
                        resourceProvider,
                        order.isRoundTrip,
                        order.isSafe,
                        order?.minFleet?.key
                    )
                )
            )

            // The vehicle option row needs the passenger car option to be enabled on a non-safe
            // order, and it is hidden in read-only mode.
            if (order.isPassengerCarOptionEnabled && !order.isSafe) {
                if (isReadOnlyMode.not()) {
                    add(
                        OrderDetailOrderInfo(
                            title = resolveString(LogisticsStringIds.logistics_order_detail_quick_order_info_option),
                            description = order.minFleet?.description ?: ""
                        )
                    )
                }
            }

            // Here the pickup-method row is skipped when the text is empty, unlike in
            // buildOrderInfoRows.
            if (buildPickupMethod(order).isNotEmpty()) {
                add(
                    OrderDetailOrderInfo(
                        title = resolveString(LogisticsStringIds.logistics_order_detail_quick_order_info_pickup_method),
                        description = buildPickupMethod(order)
                    )
                )
            }

            // Large products may add two rows: the general loading option, if set, and a combined
            // pickup/drop-off loading row.
            if (order.isLargeProduct()) {
                order?.properties?.loadingOption?.let {
                    add(
                        OrderDetailOrderInfo(
                            title = resolveString(LogisticsStringIds.logistics_order_loading_option_title),
                            description = it.description
                        )
                    )
                }

                // Pickup and drop-off loading options are joined one per line, skipping missing
                // ones. With neither set, the joined text is empty, takeIf turns it into null, and
                // no row is added.
                val options = listOfNotNull(
                    order?.properties?.pickupLoadingOption,
                    order?.properties?.dropoffLoadingOption
                )
                    .joinToString(separator = "\n") { it.description }
                    .takeIf { it.isNotEmpty() }

                options?.let {
                    add(
                        OrderDetailOrderInfo(
                            title = resolveString(LogisticsStringIds.logistics_order_detail_quick_loading_option),
                            description = it
                        )
                    )
                }
            }

            buildCautions(order)
                .takeIf { it.isNotEmpty() }
                ?.let {
                    add(
                        OrderDetailOrderInfo(
                            title = resolveString(LogisticsStringIds.logistics_order_detail_quick_picker_caution),
                            description = it
                        )
                    )
                }
        }
    }

    /**
     * Quick notices. In read-only mode only the accident note remains. Otherwise the list adds
     * cancel/refund and contactless notes, a reservation fee note for reserved orders, and the
     * extra-fee notes.
     */
    private fun buildQuickNoticeItems(
        order: Order,
        isReadOnlyMode: Boolean
    ): List<PelriRioVo.StaticExtra> {
        return buildList {
            // The cancel-and-refund and contactless notes are the first two entries whenever the
            // screen is not read-only.
            if (!isReadOnlyMode) {
                add(
                    PelriRioVo.StaticExtra(
                        title = resolveString(LogisticsStringIds.logistics_order_detail_quick_cancel_and_refund_title),
                        description = resolveString(LogisticsStringIds.logistics_order_detail_quick_cancel_and_refund_message)
                    )
                )
                add(
                    PelriRioVo.StaticExtra(
                        title = resolveString(LogisticsStringIds.logistics_order_detail_quick_contactless_title),
                        description = resolveString(LogisticsStringIds.logistics_order_detail_quick_contactless_message)
                    )
                )
            }
            // The clickable text is substituted into the message's url placeholder and also passed
            // as clickableDescriptionText, so both hold the same string.
            add(
                PelriRioVo.StaticExtra(
                    title = resolveString(LogisticsStringIds.logistics_order_detail_quick_accident_title),
                    description = resolveFormatString(
                        LogisticsStringIds.logistics_order_detail_quick_accident_message,
                        "url" to resolveString(LogisticsStringIds.logistics_order_detail_quick_clickable_accident_message)
                    ),
                    clickableDescriptionText = resolveString(LogisticsStringIds.logistics_order_detail_quick_clickable_accident_message)
                )
            )

            // The reservation extra-fee note sits between the accident note and the general
            // extra-fee notes, and only reserved orders outside read-only mode get it.
            if (!isReadOnlyMode && order.isReservedOrder()) {
                add(
                    PelriRioVo.StaticExtra(
                        title = resolveString(LogisticsStringIds.logistics_order_detail_quick_extra_fee_reserve_title),
                        description = resolveString(LogisticsStringIds.logistics_order_detail_quick_extra_fee_reserve_message)
                    )
                )
            }

            // General extra-fee notes, outside read-only mode only. The first one reuses the
            // clickable accident text in its url placeholder, in the same way as the accident
            // note.
            if (!isReadOnlyMode) {
                add(
                    PelriRioVo.StaticExtra(
                        title = resolveString(LogisticsStringIds.logistics_order_detail_quick_extra_fee_title),
                        description = resolveFormatString(
                            LogisticsStringIds.logistics_order_detail_quick_extra_fee_message_1,
                            "url" to resolveString(LogisticsStringIds.logistics_order_detail_quick_clickable_accident_message)
                        ),
                        clickableDescriptionText = resolveString(LogisticsStringIds.logistics_order_detail_quick_clickable_accident_message)
                    ),
                )
                // The overload note's wording depends on whether the order is a large product,
                // while its title and neutral styling stay the same.
                add(
                    PelriRioVo.StaticExtra(
                        title = resolveString(LogisticsStringIds.logistics_order_detail_quick_extra_fee_overload_title),
                        description = resolveString(
                            if (order.isLargeProduct())
                                LogisticsStringIds.logistics_order_detail_quick_extra_fee_overload_message_large
                            else
                                LogisticsStringIds.logistics_order_detail_quick_extra_fee_overload_message_small
                        ),
                        isNeutral3Title = true
                    ),
                )

                add(
                    PelriRioVo.StaticExtra(
                        title = resolveString(LogisticsStringIds.logistics_order_detail_quick_extra_fee_waiting_fee_title),
                        description = resolveString(LogisticsStringIds.logistics_order_detail_quick_extra_fee_waiting_fee_message),
                        isNeutral3Title = true
                    ),
                )

                // Large products get three more fee notes: loading option, car share and driver.
                // The driver note is the only one of these three without isNeutral3Title.
                if (order.isLargeProduct()) {
                    add(
                        PelriRioVo.StaticExtra(
                            title = resolveString(LogisticsStringIds.logistics_order_detail_quick_extra_fee_loading_option_title),
                            description = resolveString(LogisticsStringIds.logistics_order_detail_quick_extra_fee_loading_option_message),
                            isNeutral3Title = true
                        ),
                    )

                    add(
                        PelriRioVo.StaticExtra(
                            title = resolveString(LogisticsStringIds.logistics_order_detail_quick_extra_fee_car_share_title),
                            description = resolveString(LogisticsStringIds.logistics_order_detail_quick_extra_fee_car_share_message),
                            isNeutral3Title = true
                        ),
                    )

                    add(
                        PelriRioVo.StaticExtra(
                            title = resolveString(LogisticsStringIds.logistics_order_detail_quick_extra_fee_driver_title),
                            description = resolveString(LogisticsStringIds.logistics_order_detail_quick_extra_fee_driver_message)
                        ),
                    )
                }
            }
        }
    }

    /**
     * Gives the main cancel text. A failed match gets none, a user cancel gets either a generic
     * text or the user's stated reason, and any other canceller gets the generic cancel reason.
     */
    private fun buildCancelReason(order: Order): String? {
        return when {
            // 배차 실패 예외처리
            order.status === Order.OrderStatus.MATCHING_FAILED -> null

            order.cancelBy === Order.CancelBy.USER -> {

                // When the user gave a reason, it fills the "reason" placeholder of the form
                // string. Without one, a fixed user-cancel text is used.
                when (val reason = order.properties?.cancelReasonText) {
                    null -> resourceProvider.getString(LogisticsStringIds.logistics_order_detail_cancel_reason_by_user)

                    else -> resourceProvider.getString(LogisticsStringIds.logistics_order_detail_cancel_reason_form)
                        .format("reason" to reason)
                        .toString()
                }
            }

            else -> resourceProvider.getString(LogisticsStringIds.logistics_order_detail_cancel_reason)
        }
    }

    /**
     * Combines preset caution descriptions with the custom caution. For example, cautions A and B
     * plus custom "C" give "A, B, C"; with no presets and a blank custom caution, the result is an
     * empty string.
     */
    private fun buildCautions(order: Order): String {
        val cautionStr = order
            .properties
            ?.cautions
            ?.takeIf { it.isNotEmpty() }
            ?.joinToString(separator = ", ") { it.description }

        // A blank custom caution is dropped here, so it adds no trailing ", ".
        val customCautionStr = order.properties?.customCaution?.takeIf { it.isNotBlank() }

        // listOfNotNull skips whichever part is absent, so separators only appear between parts
        // that are present.
        return listOfNotNull(cautionStr, customCautionStr).joinToString(separator = ", ")
    }

    /**
     * For an unmanned box, the preset description comes first and a non-blank custom method is
     * added in parentheses, e.g. "X (door)". Otherwise the custom method wins when present, and
     * the preset description is the fallback.
     */
    private fun buildPickupMethod(order: Order): String {
        return if (order.properties?.isUnmannedBox == true) {
            buildString {
                append(
                    order
                        .properties!!
                        .pickupMethod
                        ?.description
                        .orEmpty()
                )

                // The !! assertions here rely on the isUnmannedBox == true check above, which can
                // only pass when properties is non-null.
                order.properties!!.customPickupMethod
                    ?.takeIf { it.isNotBlank() }
                    ?.let { append(" ($it)") }
            }
        } else {
            // This return exits buildPickupMethod itself, not just the lambda. Any non-null custom
            // method, even a blank one, is returned instead of the preset description.
            order.properties?.customPickupMethod?.let { return it }

            order.properties?.pickupMethod?.description.orEmpty()
        }
    }

    /**
     * Builds a timeline subtitle. A receipt shows the creation time; a pickup or delivery step
     * shows its completion time once DONE, and otherwise its planned date or range. Callers pass a
     * null step only for RECEIPT.
     */
    private fun formatStepTime(
        stepType: DeliveryMethod,
        orderStep: Order.OrderSteps?,
        createdAt: String,
    ): String {
        // For a DONE step, both start and completion times come from endedAt, so finished steps
        // show the actual end time, not the estimates.
        val estimatedStartedAt = when (orderStep?.status) {
            Order.OrderStepsStatus.DONE -> orderStep?.endedAt.orEmpty()
            else -> orderStep?.estimatedStartedAt.orEmpty()
        }

        val estimatedCompletedAt = when (orderStep?.status) {
            Order.OrderStepsStatus.DONE -> orderStep?.endedAt.orEmpty()
            else -> orderStep?.estimatedCompletedAt.orEmpty()
        }

        // Timestamp fields arrive as strings and are passed to toDateFormat, with a time of day
        // for finished or received entries and the date only for pending ones.
        val description = when (stepType) {
            DeliveryMethod.RECEIPT -> {
                String.format("%s", createdAt.toDateFormat("MM.dd(E) HH:mm"))
            }

            DeliveryMethod.PICKUP -> {
                // The !! here relies on callers passing a step whenever the type is PICKUP.
                when (orderStep!!.status) {
                    Order.OrderStepsStatus.DONE -> {
                        String.format("%s", estimatedCompletedAt.toDateFormat("MM.dd(E) HH:mm"))
                    }

                    else -> {
                        // A pending pickup shows a day range from the estimated start to the
                        // estimated completion, such as "03.04(Mon) ~ 03.05(Tue)".
                        val pickupGoal = estimatedCompletedAt.toDateFormat("MM.dd(E)")
                        "${estimatedStartedAt.toDateFormat("MM.dd(E)")} ~ $pickupGoal"
                    }
                }
            }

            DeliveryMethod.DELIVERY -> {
                when (orderStep!!.status) {
                    Order.OrderStepsStatus.DONE -> {
                        String.format("%s", estimatedCompletedAt.toDateFormat("MM.dd(E) HH:mm"))
                    }

                    else -> {
                        // A pending delivery puts only the estimated completion day into the
                        // expected-time string's dropoff_goal placeholder.
                        resourceProvider.getFormatString(
                            LogisticsStringIds.logistics_order_detail_quick_delivery_expect_time,
                            "dropoff_goal" to estimatedCompletedAt.toDateFormat("MM.dd(E)")
                        )
                    }
                }
            }
        }
        return description
    }

    /**
     * Uses the same rule as the timeline: only LOAD_PICK is a departure, and every other action is
     * a destination.
     */
    private fun toStepRole(action: Order.OrderStepsAction): AddressInfoVo.AddressType {
        val role = when (action) {
            Order.OrderStepsAction.LOAD_PICK -> AddressInfoVo.AddressType.DEPARTURE
            else -> AddressInfoVo.AddressType.DESTINATION
        }
        return role
    }

    /**
     * Shorthand for a plain string lookup through the injected provider.
     */
    private fun resolveString(@StringRes id: Int): String {
        return resourceProvider.getString(id)
    }

    /**
     * Gives the timeline title for a step, with the same LOAD_PICK-versus-everything-else split as
     * the step type and address role.
     */
    private fun Order.OrderStepsAction.stepTitle(): String = when (this) {
        Order.OrderStepsAction.LOAD_PICK -> resolveString(LogisticsStringIds.logistics_order_detail_quick_pickup)
        else -> resolveString(LogisticsStringIds.logistics_order_detail_quick_delivery)
    }

    /**
     * Passes named placeholder pairs straight through to the provider's format lookup, keeping
     * their order.
     */
    private fun resolveFormatString(@StringRes id: Int, vararg formatArgs: Pair<String, Any?>): String {
        return resourceProvider.getFormatString(id, *formatArgs)
    }
}
