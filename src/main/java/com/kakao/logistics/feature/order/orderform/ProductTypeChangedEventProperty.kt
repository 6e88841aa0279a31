/*
 * Property reference to OrderFormState's productTypeChangedEvent, usable as a getter function.
 */
package com.kakao.logistics.feature.order.orderform

private val ProductTypeChangedEventProperty = OrderFormState::productTypeChangedEvent
