package com.kakao.logistics.feature.order

/**
 * An event of the order form's payment step; SetOrderPaymentReducer keeps the last one in
 * OrderState.orderPayment.
 */
class OrderEvent
