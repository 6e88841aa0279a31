/*
 * Property reference to OrderFormState's isOrderFormDisabled, usable as a getter function.
 */
package com.kakao.logistics.feature.order.orderform

private val OrderFormDisabledProperty = OrderFormState::isOrderFormDisabled
