/*
 * Property reference to OrderState's itemDialogPreloadData, usable as a getter function.
 */
package com.kakao.logistics.feature.order.orderform

import com.kakao.logistics.feature.order.OrderState

private val ItemDialogPreloadDataProperty = OrderState::itemDialogPreloadData
