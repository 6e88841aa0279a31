/*
 * Property reference that reads MapState.bottomSheet. Its get casts the receiver to MapState, so
 * any other receiver throws ClassCastException.
 */
package com.kakao.galnemex.presentation.map

import kotlin.jvm.internal.PropertyReference1Impl

internal object BottomSheetProperty3 : PropertyReference1Impl(
    MapState::class.java,
    "bottomSheet",
    "getBottomSheet()Lcom/airbnb/mvrx/Async;",
    0,
) {
    override fun get(receiver: Any?): Any? = (receiver as MapState).bottomSheet
}
