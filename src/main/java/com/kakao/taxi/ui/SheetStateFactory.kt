/*
 * Returns a new RidingSheetState on every call, never a shared instance.
 */
package com.kakao.taxi.ui

import com.kakao.taxi.ui.RidingSheetState

object SheetStateFactory : () -> RidingSheetState{
    override fun invoke(): RidingSheetState {
        return RidingSheetState()
    }
}
