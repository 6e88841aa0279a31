package app.util

import android.content.Intent
import android.os.Parcelable
import com.airbnb.mvrx.Mavericks
import java.io.Serializable

/** Stores [args] under the key from which Mavericks screens read their arguments. */
fun Intent.putMavericksArgs(args: Any): Intent = when (args) {
    is Parcelable -> putExtra(Mavericks.KEY_ARG, args)
    is Serializable -> putExtra(Mavericks.KEY_ARG, args)
    else -> throw IllegalArgumentException("Mavericks args must be Parcelable or Serializable: $args")
}
