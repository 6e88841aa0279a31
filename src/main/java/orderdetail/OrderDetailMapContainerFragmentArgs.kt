/*
 * Holds the orderId navigation argument and converts it to and from a Bundle or SavedStateHandle
 * under the key "orderId". An absent key falls back to an empty string, while a key that is
 * present with a null value throws.
 */
package orderdetail

import androidx.navigation.NavArgs
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle

data class OrderDetailMapContainerFragmentArgs(
  val orderId: String = ""
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("orderId", this.orderId)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("orderId", this.orderId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): OrderDetailMapContainerFragmentArgs {
      bundle.setClassLoader(OrderDetailMapContainerFragmentArgs::class.java.classLoader)
      val __orderId : String?
      if (bundle.containsKey("orderId")) {
        // getString returns null both for an explicit null and for a non-string value stored under
        // the key, and either case throws below instead of taking the empty default.
        __orderId = bundle.getString("orderId")
        if (__orderId == null) {
          throw IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.")
        }
      } else {
        // The empty string matches the constructor default, so a missing key and a
        // default-constructed instance compare equal.
        __orderId = ""
      }
      return OrderDetailMapContainerFragmentArgs(__orderId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        OrderDetailMapContainerFragmentArgs {
      val __orderId : String?
      if (savedStateHandle.contains("orderId")) {
        __orderId = savedStateHandle["orderId"]
        if (__orderId == null) {
          throw IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value")
        }
      } else {
        __orderId = ""
      }
      return OrderDetailMapContainerFragmentArgs(__orderId)
    }
  }
}
