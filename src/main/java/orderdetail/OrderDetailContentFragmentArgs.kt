/*
 * Holds the single popupMode navigation argument and converts it to and from a Bundle or
 * SavedStateHandle under the key "popupMode". The value defaults to false when the key is absent.
 */
package orderdetail

import androidx.navigation.NavArgs
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle

data class OrderDetailContentFragmentArgs(
  val popupMode: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("popupMode", this.popupMode)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("popupMode", this.popupMode)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): OrderDetailContentFragmentArgs {
      bundle.setClassLoader(OrderDetailContentFragmentArgs::class.java.classLoader)
      val __popupMode : Boolean
      // A missing key yields false, which matches the constructor default, so an empty bundle and
      // a default instance compare equal.
      if (bundle.containsKey("popupMode")) {
        __popupMode = bundle.getBoolean("popupMode")
      } else {
        __popupMode = false
      }
      return OrderDetailContentFragmentArgs(__popupMode)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): OrderDetailContentFragmentArgs {
      val __popupMode : Boolean?
      if (savedStateHandle.contains("popupMode")) {
        __popupMode = savedStateHandle["popupMode"]
        // A SavedStateHandle can store an explicit null under the key, which Bundle.getBoolean
        // never returns. A null entry that is present is rejected here instead of being defaulted.
        if (__popupMode == null) {
          throw IllegalArgumentException("Argument \"popupMode\" of type boolean does not support null values")
        }
      } else {
        __popupMode = false
      }
      return OrderDetailContentFragmentArgs(__popupMode)
    }
  }
}
