/*
 * Extension getters that treat a null reason flag as false.
 */
@file:JvmName("CancelCallKt")

package com.kakao.consignment.domain.model.api

val CancelCall.isDriverNoShow: Boolean get() = this.isDriverNoshowReason == true

val CancelCall.isRequireRetry: Boolean get() = this.isRetriableReason == true
