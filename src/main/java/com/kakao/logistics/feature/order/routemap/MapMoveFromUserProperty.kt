/*
 * Reflective reference to RouteMapState.isMapMoveFromUser, a Boolean getter whose value is boxed
 * when read through get.
 */
package com.kakao.logistics.feature.order.routemap

import kotlin.jvm.internal.PropertyReference1Impl

/** RouteMapState.isMapMoveFromUser 프로퍼티 참조 */
internal object MapMoveFromUserProperty : PropertyReference1Impl(RouteMapState::class.java, "isMapMoveFromUser", "isMapMoveFromUser()Z", 0) {
    override fun get(receiver: Any?): Any? = (receiver as RouteMapState).isMapMoveFromUser
}
