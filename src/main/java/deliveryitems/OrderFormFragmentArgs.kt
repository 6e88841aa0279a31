/*
 * Carries one optional order-form preset between navigation destinations by writing it to, and
 * reading it from, a Bundle or a SavedStateHandle under the key "orderFormPreset". The writers
 * check at runtime whether the preset class implements Parcelable or Serializable and store it
 * that way. The readers reverse this and return null when the key is absent. Writers and readers
 * must share the same key string, or the preset silently comes back as null.
 */
package deliveryitems

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.kakao.logistics.domain.model.preset.OrderFormPreset
import java.io.Serializable

data class OrderFormFragmentArgs(
  val orderFormPreset: OrderFormPreset? = null
) : NavArgs {
  @SuppressWarnings("CyclomaticComplexMethod")
  fun toBundle(): Bundle {
    val __result = Bundle()
    // Parcelable is checked first, so a class implementing both interfaces is stored as
    // Parcelable. If it implements neither, nothing is put, and fromBundle later yields null
    // because the key is missing.
    if (Parcelable::class.java.isAssignableFrom(OrderFormPreset::class.java)) {
      __result.putParcelable("orderFormPreset", this.orderFormPreset as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(OrderFormPreset::class.java)) {
      __result.putSerializable("orderFormPreset", this.orderFormPreset as Serializable?)
    }
    return __result
  }

  @SuppressWarnings("CyclomaticComplexMethod")
  fun toSavedStateHandle(): SavedStateHandle {
    val __result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(OrderFormPreset::class.java)) {
      __result.set("orderFormPreset", this.orderFormPreset as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(OrderFormPreset::class.java)) {
      __result.set("orderFormPreset", this.orderFormPreset as Serializable?)
    }
    return __result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): OrderFormFragmentArgs {
      // The class loader is set before reading so a Parcelable preset can be rebuilt using this
      // app's classes.
      bundle.classLoader = OrderFormFragmentArgs::class.java.classLoader
      val __orderFormPreset : OrderFormPreset?
      if (bundle.containsKey("orderFormPreset")) {
        if (Parcelable::class.java.isAssignableFrom(OrderFormPreset::class.java) ||
            Serializable::class.java.isAssignableFrom(OrderFormPreset::class.java)) {
          // A stored null is returned as null, since the cast is to a nullable type.
          __orderFormPreset = bundle.get("orderFormPreset") as OrderFormPreset?
        } else {
          // This throws only when the key is present but the preset class implements neither
          // interface.
          throw UnsupportedOperationException(OrderFormPreset::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __orderFormPreset = null
      }
      return OrderFormFragmentArgs(__orderFormPreset)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): OrderFormFragmentArgs {
      val __orderFormPreset : OrderFormPreset?
      if (savedStateHandle.contains("orderFormPreset")) {
        if (Parcelable::class.java.isAssignableFrom(OrderFormPreset::class.java) ||
            Serializable::class.java.isAssignableFrom(OrderFormPreset::class.java)) {
          __orderFormPreset = savedStateHandle.get<OrderFormPreset?>("orderFormPreset")
        } else {
          throw UnsupportedOperationException(OrderFormPreset::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __orderFormPreset = null
      }
      return OrderFormFragmentArgs(__orderFormPreset)
    }
  }
}
