/*
 * Makes a bottom sheet dialog open fully expanded with no collapsed stop, using the screen height
 * as its peek height.
 */
package app.dialog

import app.keyboard.getScreenSize
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

fun BottomSheetDialog.forceExpanded() {
    val screenSize = context.getScreenSize()
    behavior.apply {
        peekHeight = screenSize.height
        skipCollapsed = true
        isFitToContents = true
        state = BottomSheetBehavior.STATE_EXPANDED
    }
}
