package app.ext2

import android.os.Bundle
import android.os.Parcelable

/**
 * Appends a [Parcelable] Mavericks Arg key/value to a Bundle
 */
fun Bundle.addToArgsAsMavericksArgs(parcelable: Parcelable) {
    // Mavericks reads its initial state argument from this exact key.
    putParcelable("mavericks:arg", parcelable)
}
