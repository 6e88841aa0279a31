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
     * Fixed sample order. Addresses, progress and info rows come from the getSample helpers.
     * payAmount is 10000 while paymentItems and refundTypes are empty lists. Nullable fields such
     * as userMemo, changeAddressInfo, estimatedDeliveryDate and additionalOrderUrl are null.
     */
    override fun invoke(): ConvOrder = ConvOrder(
        invoiceNumber = "ABCD",
        billId = 1234,
        orderStatus = "progress",
        doorToDoor = false,
        serviceType = ConvServiceType.TO_CONV_STORE,
        storeCompany = ConvStoreCompany(
            code = "CU",
            name = "CU",
            iconUrl = "",
            bgColor = "",
        ),
        userMemo = null,
        orderProgress = getSampleOrderProgress(),
        changeAddressInfo = null,
        addressInfo = getSampleSenderAddress(),
        pickupAddressInfo = getSampleAddressInfo(),
        returnAddressInfo = getSampleReturnAddress(),
        orderInfoRows = getSampleOrderInfoRows(),
        productUrl = "",
        estimatedDeliveryDate = null,
        refundTypes = listOf(),
        additionalOrderUrl = null,
        userBill = UserBill(
            saleId = null,
            addressBookId = 0,
            companyName = null,
            phoneNumber = "",
            numericInvoiceNumber = 0,
            orderInfosCount = 0,
            payAmount = 10000,
            payType = "",
            hashtagPayAmount = null,
            billCard = null,
            paymentExtraInfo = null,
            paidAt = null,
            paymentItems = listOf(),
        ),
    )
}
