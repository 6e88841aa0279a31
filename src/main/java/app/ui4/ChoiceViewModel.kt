/*
 * Holds the state of a picker dialog: one Compose boolean state per option, keyed by item name,
 * plus a hasChecked flag that the UI can observe. The selection handlers change only these states.
 * onSubmit copies them onto the options items and passes the list to submitListener, while
 * onClickNegative clears them and calls cancelListener. Every handler skips items whose name has
 * no entry in states.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.ui3.PickerItem

class ChoiceViewModel : ViewModel() {
  var title: String? = null
  var btnSubmitTxt: String? = null
  var btnCancelTxt: String? = null
  var multiple = true
  var submitListener: (list: List<PickerItem>) -> Unit = {}
  var cancelListener: () -> Unit = {}
  private val hasCheckedState = mutableStateOf(false)
  var hasChecked: Boolean
    get() = hasCheckedState.value
    set(value) {
      hasCheckedState.value = value
    }
  val states = mutableMapOf<String, MutableState<Boolean>>()
  var options: List<PickerItem> = mutableListOf()

  fun onCheckedChangedMultiple(item: PickerItem) {
    states[item.name]?.value = item.checked
    updateHasChecked()
  }

  fun onCheckedChangedSingle(selectedItem: PickerItem) {
    // Only the key equal to the selected name ends up true and every other key becomes false, so
    // at most one option stays checked.
    states.keys.forEach { name -> states[name]?.value = name == selectedItem.name }
    hasChecked = true
  }

  fun onClickNegative() {
    options.forEach { item -> states[item.name]?.value = false }
    cancelListener()
  }

  fun onSubmit() {
    // An item with no state for its name keeps its previous checked value.
    options.forEach { item ->
      states[item.name]?.let { state -> item.checked = state.value }
    }
    submitListener(options)
  }

  fun updateHasChecked() {
    hasChecked = states.values.any { state -> state.value }
  }

}
