/*
 * Property reference to OrderFormState's pickupMethodList, usable as a getter function.
 */
package com.kakao.logistics.feature.order.orderform

private val PickupMethodListProperty = OrderFormState::pickupMethodList
