/*
 * Property reference to OrderFormState's showProductDetailAnimationEvent, usable as a getter
 * function.
 */
package com.kakao.logistics.feature.order.orderform

private val ShowProductDetailAnimationEventProperty = OrderFormState::showProductDetailAnimationEvent
