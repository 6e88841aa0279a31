/*
 * Adapts TextWatcher to a lambda. On each change onTextChanged sends the whole current text as a
 * String, while the before and after callbacks do nothing.
 */
package app.callcancel

import android.text.Editable
import android.text.TextWatcher

// TextWatcher → lambda 연결 래퍼
class TextChangeForwarder(
    private val onValueChange: (String) -> Unit
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {}
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        text?.let { onValueChange(it.toString()) }
    }
}
