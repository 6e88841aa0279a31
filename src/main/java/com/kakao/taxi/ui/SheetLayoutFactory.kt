/*
 * Returns a new RidingSheetLayout on every call, never a shared instance.
 */
package com.kakao.taxi.ui

import com.kakao.taxi.ui.RidingSheetLayout

object SheetLayoutFactory : () -> RidingSheetLayout {
    override fun invoke(): RidingSheetLayout {
        return RidingSheetLayout()
    }
}
