/*
 * Converts a single optional id between this NavArgs value and a Bundle or SavedStateHandle,
 * always under the key "id". Both writers store the key even when id is null, and both readers
 * turn an absent key into null, so each round trip gives back an equal object.
 */
package app.loyalty.theme

import androidx.navigation.NavArgs
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import kotlin.jvm.JvmStatic

data class LoyaltyBadgeFragmentArgs(
  val id: String? = null
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("id", this.id)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("id", this.id)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LoyaltyBadgeFragmentArgs {
      bundle.classLoader = LoyaltyBadgeFragmentArgs::class.java.classLoader
      val __id : String?
      if (bundle.containsKey("id")) {
        __id = bundle.getString("id")
      } else {
        __id = null
      }
      return LoyaltyBadgeFragmentArgs(__id)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        LoyaltyBadgeFragmentArgs {
      val __id : String?
      if (savedStateHandle.contains("id")) {
        __id = savedStateHandle["id"]
      } else {
        __id = null
      }
      return LoyaltyBadgeFragmentArgs(__id)
    }
  }
}
