/*
 * Holds the single navigation argument skipResetAddress for the route map home screen. It writes
 * that argument into, and reads it back from, a Bundle or a SavedStateHandle under the same key.
 * Both read paths fall back to false when the key is absent, which matches the constructor
 * default.
 */
package app.routemap

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class RouteMapHomeFragmentArgs @JvmOverloads constructor(
    val skipResetAddress: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("skipResetAddress", this.skipResetAddress)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("skipResetAddress", this.skipResetAddress)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RouteMapHomeFragmentArgs {
            // The class loader is set before any read, so values in the bundle resolve with this
            // class's loader.
            bundle.classLoader = RouteMapHomeFragmentArgs::class.java.classLoader
            val __skipResetAddress: Boolean
            // The explicit containsKey check keeps the absent-key default at false, which the
            // constructor default also uses.
            if (bundle.containsKey("skipResetAddress")) {
                __skipResetAddress = bundle.getBoolean("skipResetAddress")
            } else {
                __skipResetAddress = false
            }
            return RouteMapHomeFragmentArgs(skipResetAddress = __skipResetAddress)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RouteMapHomeFragmentArgs {
            val __skipResetAddress: Boolean?
            if (savedStateHandle.contains("skipResetAddress")) {
                __skipResetAddress = savedStateHandle["skipResetAddress"]
                // A key that is present but holds null is rejected, because the field is a
                // non-null Boolean. The Bundle path cannot hit this case, since getBoolean never
                // returns null.
                if (__skipResetAddress == null) {
                    throw IllegalArgumentException("Argument \"skipResetAddress\" of type boolean does not support null values")
                }
            } else {
                __skipResetAddress = false
            }
            return RouteMapHomeFragmentArgs(skipResetAddress = __skipResetAddress)
        }
    }
}
