/*
 * Converts an optional path and id between this NavArgs value and a Bundle or SavedStateHandle
 * under the keys "path" and "id". Both writers put both keys even when their values are null. Both
 * readers check each key on its own and treat an absent key as null, so either field can be
 * missing without affecting the other.
 */
package app.loyalty.theme

import androidx.navigation.NavArgs
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import kotlin.jvm.JvmStatic

data class LoyaltyNavigateFragmentArgs(
  val path: String? = null,
  val id: String? = null
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("path", this.path)
    result.putString("id", this.id)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("path", this.path)
    result.set("id", this.id)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LoyaltyNavigateFragmentArgs {
      // The class loader is set before any value is read, so unparcelling of the bundle's contents
      // uses this class's loader.
      bundle.classLoader = LoyaltyNavigateFragmentArgs::class.java.classLoader
      val __path : String?
      if (bundle.containsKey("path")) {
        __path = bundle.getString("path")
      } else {
        __path = null
      }
      val __id : String?
      if (bundle.containsKey("id")) {
        __id = bundle.getString("id")
      } else {
        __id = null
      }
      return LoyaltyNavigateFragmentArgs(__path, __id)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        LoyaltyNavigateFragmentArgs {
      val __path : String?
      if (savedStateHandle.contains("path")) {
        __path = savedStateHandle["path"]
      } else {
        __path = null
      }
      val __id : String?
      if (savedStateHandle.contains("id")) {
        __id = savedStateHandle["id"]
      } else {
        __id = null
      }
      return LoyaltyNavigateFragmentArgs(__path, __id)
    }
  }
}
