/*
 * Converts the three arguments of an error screen between a typed object and a navigation Bundle
 * or SavedStateHandle, using the keys "errorMessage", "title" and "requestKey" in both directions.
 * toBundle and toSavedStateHandle write all three keys. fromBundle and fromSavedStateHandle read
 * them back and throw IllegalArgumentException when any key is absent, or when errorMessage or
 * requestKey holds null. An object written by either writer and read back by the matching reader
 * therefore equals the original.
 */
package app.inbooking

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class InBookingErrorFragmentArgs(
  public val errorMessage: String,
  public val title: String?,
  public val requestKey: String,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("errorMessage", this.errorMessage)
    // title is written even when it is null, so the key still exists and the readers accept it.
    result.putString("title", this.title)
    result.putString("requestKey", this.requestKey)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["errorMessage"] = this.errorMessage
    result["title"] = this.title
    result["requestKey"] = this.requestKey
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): InBookingErrorFragmentArgs {
      // Sets the bundle's class loader to this class's loader before any value is read from it.
      bundle.classLoader = InBookingErrorFragmentArgs::class.java.classLoader
      val __errorMessage : String?
      if (bundle.containsKey("errorMessage")) {
        __errorMessage = bundle.getString("errorMessage")
        if (__errorMessage == null) {
          throw IllegalArgumentException("Argument \"errorMessage\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"errorMessage\" is missing and does not have an android:defaultValue")
      }
      val __title : String?
      if (bundle.containsKey("title")) {
        __title = bundle.getString("title")
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      val __requestKey : String?
      if (bundle.containsKey("requestKey")) {
        __requestKey = bundle.getString("requestKey")
        if (__requestKey == null) {
          throw IllegalArgumentException("Argument \"requestKey\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"requestKey\" is missing and does not have an android:defaultValue")
      }
      return InBookingErrorFragmentArgs(__errorMessage, __title, __requestKey)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): InBookingErrorFragmentArgs {
      // Mirrors fromBundle with the same keys and null rules, but the values come from the
      // handle's map instead of a Bundle.
      val __errorMessage : String?
      if (savedStateHandle.contains("errorMessage")) {
        // The stored value is read as String? with no type check at this point.
        __errorMessage = savedStateHandle["errorMessage"]
        if (__errorMessage == null) {
          throw IllegalArgumentException("Argument \"errorMessage\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"errorMessage\" is missing and does not have an android:defaultValue")
      }
      val __title : String?
      if (savedStateHandle.contains("title")) {
        __title = savedStateHandle["title"]
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      val __requestKey : String?
      if (savedStateHandle.contains("requestKey")) {
        __requestKey = savedStateHandle["requestKey"]
        if (__requestKey == null) {
          throw IllegalArgumentException("Argument \"requestKey\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"requestKey\" is missing and does not have an android:defaultValue")
      }
      return InBookingErrorFragmentArgs(__errorMessage, __title, __requestKey)
    }
  }
}
