/*
 * Used as a focusProperties block, it marks the node unfocusable, so focus traversal skips it.
 */
package parking.home.ui

import androidx.compose.ui.focus.FocusProperties

private object FocusDisabledCopyLambda : (FocusProperties) -> Unit {
    /**
     * Focus 불가능으로 설정
     */
    override fun invoke(focusProperties: FocusProperties) {
        focusProperties.canFocus = false
    }
}
