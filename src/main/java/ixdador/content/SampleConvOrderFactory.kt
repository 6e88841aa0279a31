/*
 * Builds one complete sample ConvOrder with service type TO_CONV_STORE, filling every constructor
 * argument with fixed values. Nested parts such as progress, sender, receiver, return address and
 * info rows come from sample helpers. The store company and the bill are built inline, optional
 * fields are null and several strings are empty.
 */
package ixdador.content

import com.kakao.logistics.domain.model.conv.ConvOrder
import com.kakao.logistics.domain.model.conv.ConvServiceType
import com.kakao.logistics.domain.model.conv.ConvStoreCompany
import com.kakao.logistics.domain.model.payment.UserBill

/**
 * 샘플 ConvOrder 를 만든다.
 *
 * @return 샘플 ConvOrder 인스턴스
 */
internal object SampleConvOrderFactory : () -> ConvOrder {
    /**
     * The bill adds up: a total of 10000 minus a zero discount and zero points equals payAmount
     * 10000. paymentItems is an empty list, not null.
     */
    override fun invoke(): ConvOrder = ConvOrder(
        orderId = "ABCD",
        userId = 1234,
        status = "progress",
        isBiz = false,
        serviceType = ConvServiceType.TO_CONV_STORE,
        convStoreCompany = ConvStoreCompany(
            code = "CU",
            displayNameText = "CU",
            imageUrl = "",
            mapPinImageUrl = "",
        ),
        tracking = null,
        orderProgress = getSampleOrderProgress(),
        posInstruction = null,
        sender = getSampleSenderAddress(),
        receiver = getSampleAddressInfo(),
        `return` = getSampleReturnAddress(),
        orderInfoRows = getSampleOrderInfoRows(),
        createdAt = "",
        currentServerTime = null,
        guideText = listOf(),
        cancelInfo = null,
        userBill = UserBill(
            billingStatus = null,
            totalFareAmount = 10000,
            cancellationFee = null,
            status = "",
            discountAmount = 0,
            pointAmount = 0,
            payAmount = 10000,
            createdAt = "",
            canceledAt = null,
            paymentMethodName = null,
            bizGroupName = null,
            extraAmounts = null,
            paymentItems = listOf(),
        ),
    )
}
