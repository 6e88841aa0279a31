/*
 * Turns two boolean navigation arguments into a Bundle or a SavedStateHandle and back. Both
 * directions use the same key strings, "needCheckMaxCall" and "isBiz", so a key renamed on one
 * side must be renamed in all four methods. When a key is absent, the readers fall back to true
 * and false, the same as the constructor defaults. A round trip such as
 * fromBundle(args.toBundle()) returns an equal object.
 */
package availability

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class OrderNavigateFragmentArgs(
    val needCheckMaxCall: Boolean = true,
    val isBiz: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("needCheckMaxCall", this.needCheckMaxCall)
        // Stores the flags under the exact keys that fromBundle checks with containsKey.
        result.putBoolean("isBiz", this.isBiz)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("needCheckMaxCall", this.needCheckMaxCall)
        // Writes boxed Booleans under the keys that fromSavedStateHandle reads and null-checks.
        result.set("isBiz", this.isBiz)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OrderNavigateFragmentArgs {
            // Sets this class's loader on the bundle before any read, so any unparcelling of its
            // contents uses that loader.
            bundle.classLoader = OrderNavigateFragmentArgs::class.java.classLoader
            // The containsKey check is needed because getBoolean alone returns false for a missing
            // key, which would override the default of true.
            val needCheckMaxCall =
                if (bundle.containsKey("needCheckMaxCall")) bundle.getBoolean("needCheckMaxCall") else true
            val isBiz: Boolean
            if (bundle.containsKey("isBiz")) {
                isBiz = bundle.getBoolean("isBiz")
            } else {
                isBiz = false
            }

            return OrderNavigateFragmentArgs(needCheckMaxCall, isBiz)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): OrderNavigateFragmentArgs {
            val needCheckMaxCall = if (savedStateHandle.contains("needCheckMaxCall")) {
                // A key that is present but holds null throws instead of falling back to the
                // default. The Bundle path does not make this check.
                savedStateHandle.get<Boolean>("needCheckMaxCall")
                    ?: throw IllegalArgumentException("Argument \"needCheckMaxCall\" of type boolean does not support null values")
            } else {
                true
            }

            val isBiz: Boolean
            if (savedStateHandle.contains("isBiz")) {
                isBiz = savedStateHandle.get<Boolean>("isBiz")
                    ?: throw IllegalArgumentException("Argument \"isBiz\" of type boolean does not support null values")
            } else {
                isBiz = false
            }

            return OrderNavigateFragmentArgs(needCheckMaxCall, isBiz)
        }
    }
}
