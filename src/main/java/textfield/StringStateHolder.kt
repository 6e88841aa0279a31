package textfield

import J0.MutableState
import J0.mutableStateOf

class StringStateHolder {
    private val currentValueState: MutableState<String> = mutableStateOf("")
    /**
     * Every read returns the same state, so writes through it are shared.
     */
    val currentValue: MutableState<String> get() = currentValueState
}
