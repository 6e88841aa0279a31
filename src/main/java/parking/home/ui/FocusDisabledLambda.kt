/*
 * Applied through focusProperties, it keeps the node from taking focus by traversal or by request.
 */
package parking.home.ui

import androidx.compose.ui.focus.FocusProperties

private object FocusDisabledLambda : (FocusProperties) -> Unit {
    /**
     * Focus 불가능으로 설정
     */
    override fun invoke(focusProperties: FocusProperties) {
        focusProperties.canFocus = false
    }
}
