/*
 * Property reference that reads MapState.popBottomSheet, typed as BottomSheet rather than Async.
 * Its get casts the receiver to MapState, so any other receiver throws ClassCastException.
 */
package com.kakao.galnemex.presentation.map

import kotlin.jvm.internal.PropertyReference1Impl

internal object PopBottomSheetProperty : PropertyReference1Impl(
    MapState::class.java,
    "popBottomSheet",
    "getPopBottomSheet()Lcom/kakao/galnemex/presentation/map/model/BottomSheet;",
    0,
) {
    override fun get(receiver: Any?): Any? = (receiver as MapState).popBottomSheet
}
