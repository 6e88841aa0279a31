/*
 * Puts a Parcelable into a Bundle under the key Mavericks reads screen arguments from.
 */
package app.reservation

import android.os.Bundle
import android.os.Parcelable

fun Bundle.addToArgsAsMavericksArgs(parcelable: Parcelable) {
    putParcelable("mavericks:arg", parcelable)
}
