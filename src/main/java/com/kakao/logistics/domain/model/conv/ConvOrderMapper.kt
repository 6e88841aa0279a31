/*
 * Converts the conv-order response DTO into the domain ConvOrder by copying fields one to one.
 * Nested addresses, progress steps, info rows and guide texts go through the private helpers
 * below, and the bill goes through toUserBill. Nested objects and lists are built fresh rather
 * than reusing DTO instances.
 */
package com.kakao.logistics.domain.model.conv

import com.kakao.logistics.data.source.remote.model.conv.ConvOrderDto
import com.kakao.logistics.domain.model.payment.toUserBill

/**
 * service_type is upper-cased and then looked up with valueOf, so "abc" is matched against a
 * constant named ABC. Any text that matches no ConvServiceType constant throws
 * IllegalArgumentException and aborts the whole mapping. Optional lists that arrive null become
 * empty lists. Tracking, posInstruction and cancelInfo stay null when their DTO is absent.
 */
fun ConvOrderDto.toConvOrder(): ConvOrder = this.run {
    ConvOrder(
        orderId = order_id,
        userId = user_id,
        status = status,
        isBiz = is_biz,
        serviceType = ConvServiceType.valueOf(service_type.uppercase()),
        convStoreCompany = ConvStoreCompany(
            code = conv_store_company.code,
            displayNameText = conv_store_company.display_name_text,
            imageUrl = conv_store_company.image_url,
            mapPinImageUrl = conv_store_company.map_pin_image_url,
        ),
        tracking = tracking?.run {
            // This block runs only when tracking is non-null, and inside it tracking_no and
            // tracking_url resolve against the tracking DTO rather than the outer order.
            ConvOrder.Tracking(
                trackingNo = tracking_no,
                trackingUrl = tracking_url,
            )
        },
        orderProgress = ConvOrder.OrderProgress(
            title = order_progress.title,
            description = order_progress.description,
            steps = order_progress.steps?.map { it.toStep() } ?: emptyList(),
        ),
        posInstruction = pos_instruction?.run {
            ConvOrder.PosInstruction(
                reservationNo = reservation_no,
                posInstructionText = pos_instruction_text,
                posInstructionImageUrl = pos_instruction_image_url,
            )
        },
        sender = sender.toAddressInfo(),
        receiver = receiver.toAddressInfo(),
        `return` = `return`.toAddressInfo(),
        orderInfoRows = order_info_rows?.map { it.toOrderInfoRow() }
            ?: emptyList(),
        createdAt = created_at,
        currentServerTime = current_server_time,
        guideText = guide_text?.map { it.toGuideText() } ?: emptyList(),
        cancelInfo = cancel_info?.run {
            ConvOrder.CancelInfo(
                reasonText = reason_text,
                cancellationFee = cancellation_fee,
            )
        },
        userBill = user_bill.toUserBill(),
    )
}

/**
 * Used for sender, receiver and return alike, so a change here affects all three addresses.
 */
private fun ConvOrderDto.AddressInfoDto.toAddressInfo(): ConvOrder.AddressInfo =
    ConvOrder.AddressInfo(
        mainText = main_text,
        sub1Text = sub1_text,
        sub2Text = sub2_text,
    )

private fun ConvOrderDto.OrderProgressDto.Step.toStep(): ConvOrder.OrderProgress.Step =
    ConvOrder.OrderProgress.Step(
        mainText = main_text,
        subText = sub_text,
        isHighlighted = is_highlighted,
    )

private fun ConvOrderDto.OrderInfoRowDto.toOrderInfoRow(): ConvOrder.OrderInfoRow =
    ConvOrder.OrderInfoRow(
        title = title,
        description = description,
    )

private fun ConvOrderDto.GuideTextDto.toGuideText(): ConvOrder.GuideText =
    ConvOrder.GuideText(
        title = title,
        description = description,
    )
