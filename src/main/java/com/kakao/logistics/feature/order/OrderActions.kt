/*
 * Builds navigation directions for three destinations, each pairing a fixed action id with an
 * argument Bundle. The two order-form actions share the same argument logic and differ only in
 * action id. The route map action carries one flag. The private classes are reached only through
 * the companion's factory functions.
 */
package com.kakao.logistics.feature.order

import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import com.kakao.taxi.R.id as ActionIds
import com.kakao.logistics.domain.model.preset.OrderFormPreset
import java.io.Serializable

public class OrderActions {
  public companion object ActionFactory {
    public fun actionOrderForm(orderFormPreset: OrderFormPreset? = null): NavDirections =
        ActionOrderForm(orderFormPreset)

    public fun actionOrderFormWithTempOrder(orderFormPreset: OrderFormPreset? = null): NavDirections
        = ActionOrderFormWithTempOrder(orderFormPreset)

    public fun actionRouteMap(skipResetAddress: Boolean = false): NavDirections =
        ActionRouteMap(skipResetAddress)
  }

  private data class ActionOrderForm(
    val orderFormPreset: OrderFormPreset? = null,
  ) : NavDirections {
    override val actionId: Int = ActionIds.action_order_form

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // The Bundle is rebuilt on each read. The preset goes under the key orderFormPreset as a
        // Parcelable or a Serializable, whichever the type implements, with Parcelable checked
        // first. A null preset is still stored as null. If the type implements neither, the key is
        // left out.
        if (Parcelable::class.java.isAssignableFrom(OrderFormPreset::class.java)) {
          result.putParcelable("orderFormPreset", this.orderFormPreset as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(OrderFormPreset::class.java)) {
          result.putSerializable("orderFormPreset", this.orderFormPreset as Serializable?)
        }
        return result
      }
  }

  private data class ActionOrderFormWithTempOrder(
    val orderFormPreset: OrderFormPreset? = null,
  ) : NavDirections {
    override val actionId: Int = ActionIds.action_order_form_with_temp_order

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // Uses the same key and storage rule as the plain order form, so a destination reading
        // orderFormPreset works with either action.
        if (Parcelable::class.java.isAssignableFrom(OrderFormPreset::class.java)) {
          result.putParcelable("orderFormPreset", this.orderFormPreset as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(OrderFormPreset::class.java)) {
          result.putSerializable("orderFormPreset", this.orderFormPreset as Serializable?)
        }
        return result
      }
  }

  private data class ActionRouteMap(
    val skipResetAddress: Boolean = false,
  ) : NavDirections {
    override val actionId: Int = ActionIds.action_route_map

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The flag is always written, so the destination sees false when the caller passed
        // nothing.
        result.putBoolean("skipResetAddress", this.skipResetAddress)
        return result
      }
  }
}
