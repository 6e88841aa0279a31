/*
 * Holds a property reference to the order state's available order type list.
 */
package com.kakao.logistics.feature.order

internal val AvailableOrderTypeListProperty = OrderState::availableOrderTypeList
