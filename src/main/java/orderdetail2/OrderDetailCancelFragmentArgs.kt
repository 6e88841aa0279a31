/*
 * Holds one required OrderCancel argument and moves it into and out of a Bundle or a
 * SavedStateHandle under the key "orderCancel". Each direction checks at runtime whether
 * OrderCancel is Parcelable or Serializable and picks the matching store or cast. If it is
 * neither, it throws UnsupportedOperationException. Reading throws IllegalArgumentException when
 * the key is absent or maps to null, so writer and reader must use the same key.
 */
package orderdetail2

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.kakao.logistics.domain.model.order.OrderCancel
import java.io.Serializable

data class OrderDetailCancelFragmentArgs(
  val orderCancel: OrderCancel
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // The test looks at the class, not the instance, so every call takes the same branch. If
    // OrderCancel implements both interfaces, Parcelable wins.
    if (Parcelable::class.java.isAssignableFrom(OrderCancel::class.java)) {
      result.putParcelable("orderCancel", this.orderCancel as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(OrderCancel::class.java)) {
      result.putSerializable("orderCancel", this.orderCancel as Serializable)
    } else {
      throw UnsupportedOperationException(OrderCancel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(OrderCancel::class.java)) {
      // SavedStateHandle.set accepts any value, so this branch stores the object without a cast.
      result.set("orderCancel", this.orderCancel)
    } else if (Serializable::class.java.isAssignableFrom(OrderCancel::class.java)) {
      result.set("orderCancel", this.orderCancel as Serializable)
    } else {
      throw UnsupportedOperationException(OrderCancel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): OrderDetailCancelFragmentArgs {
      // Gives the bundle this class's loader so it can rebuild the OrderCancel class when it
      // unparcels the value.
      bundle.classLoader = OrderDetailCancelFragmentArgs::class.java.classLoader
      val __orderCancel : OrderCancel?
      if (bundle.containsKey("orderCancel")) {
        if (Parcelable::class.java.isAssignableFrom(OrderCancel::class.java) || Serializable::class.java.isAssignableFrom(OrderCancel::class.java)) {
          // This is an untyped get followed by a cast. A value of some other type under this key
          // would fail with ClassCastException here.
          __orderCancel = bundle.get("orderCancel") as OrderCancel?
        } else {
          throw UnsupportedOperationException(OrderCancel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null gets its own error, separate from a missing key.
        if (__orderCancel == null) {
          throw IllegalArgumentException("Argument \"orderCancel\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"orderCancel\" is missing and does not have an android:defaultValue")
      }
      return OrderDetailCancelFragmentArgs(__orderCancel)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): OrderDetailCancelFragmentArgs {
      val __orderCancel : OrderCancel?
      if (savedStateHandle.contains("orderCancel")) {
        if (Parcelable::class.java.isAssignableFrom(OrderCancel::class.java) || Serializable::class.java.isAssignableFrom(OrderCancel::class.java)) {
          // Reads the value under the same key; a null read here leads to the rejection below.
          __orderCancel = savedStateHandle.get<OrderCancel?>("orderCancel")
        } else {
          throw UnsupportedOperationException(OrderCancel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__orderCancel == null) {
          throw IllegalArgumentException("Argument \"orderCancel\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"orderCancel\" is missing and does not have an android:defaultValue")
      }
      return OrderDetailCancelFragmentArgs(__orderCancel)
    }
  }
}
