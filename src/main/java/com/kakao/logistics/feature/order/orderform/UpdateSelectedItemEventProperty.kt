/*
 * Property reference to OrderFormState's updateSelectedItemEvent, usable as a getter function.
 */
package com.kakao.logistics.feature.order.orderform

private val UpdateSelectedItemEventProperty = OrderFormState::updateSelectedItemEvent
