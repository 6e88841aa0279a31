/*
 * A reflective property reference to RouteMapHomeState.historyAddress, with its JVM getter
 * signature. get casts its receiver, so a receiver that is null or of another type throws.
 */
package syromex

import com.kakao.logistics.feature.order.routemap.RouteMapHomeState
import kotlin.jvm.internal.PropertyReference1Impl

internal object RouteMapHistoryAddressProperty : PropertyReference1Impl(
    RouteMapHomeState::class.java,
    "historyAddress",
    "getHistoryAddress()Lcom/airbnb/mvrx/Async;",
    0,
) {
    override fun get(receiver: Any?): Any? = (receiver as RouteMapHomeState).historyAddress
}
