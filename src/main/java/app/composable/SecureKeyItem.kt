package app.composable

import android.graphics.Bitmap

/**
 * Data class representing a single key in the secure keypad.
 *
 * @property bitmap The bitmap image to display for the key.
 * @property secureKey The secure representation of the key.
 * @property label The optional label for the key.
 */
data class SecureKeyItem(
    val bitmap: Bitmap,
    val secureKey: String,
    val label: String?
) {
    /**
     * KEY_EMPTY keys add nothing when pressed, and KEY_DELETE removes the last value instead of
     * being appended.
     */
    companion object {
        const val KEY_EMPTY = ""
        const val KEY_DELETE = "-1"
    }
}
