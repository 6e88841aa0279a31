/*
 * Handles the select-all checkbox. It stores the new value in the all-agreed state, then writes a
 * list of the same length with every entry set to that value.
 */
package ui.compose.safeplus

import androidx.compose.runtime.MutableState

private class SetAllCheckedAction(
    private val allAgreed: MutableState<Boolean>,
    private val agreed: MutableState<List<Boolean>>,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        allAgreed.setAgreed(checked)
        agreed.setAgreedList(agreed.getAgreedList().map { checked })
    }
}
