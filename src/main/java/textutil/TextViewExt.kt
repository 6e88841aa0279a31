package textutil

import android.widget.TextView

/**
 * Sets the text only when there is some; a null or empty value leaves the current text.
 */
fun TextView.setTextIfNotNullOrEmpty(text: CharSequence?) {
    if (!text.isNullOrEmpty()) {
        setText(text)
    }
}
