/*
 * One keypad key, holding an encrypted value, an optional encrypted label and its bitmap.
 */
package app.keypad

import android.graphics.Bitmap

data class SingleKeypadInfo(val encryptedValue: String, val encryptedLabel: String?, val bitmap: Bitmap)
