/*
 * Handles one row's checkbox. It copies the agreed list with the entry at index replaced and
 * stores the copy, then sets all-agreed only when every entry is true.
 */
package ui.compose.safeplus

import androidx.compose.runtime.MutableState

internal class ToggleItemAction(
    private val agreed: MutableState<List<Boolean>>,
    private val index: Int,
    private val allAgreed: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // For example, [true, false, true] with index 1 set to true gives [true, true, true], so
        // all-agreed becomes true.
        val list = agreed.getAgreedList().toMutableList().apply { set(index, value) }
        agreed.setAgreedList(list)
        allAgreed.setAgreed(agreed.getAgreedList().all { it })
    }
}
