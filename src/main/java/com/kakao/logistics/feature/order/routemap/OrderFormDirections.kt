/*
 * Builds navigation directions toward the order form. One action carries an optional preset in its
 * argument bundle, and the other carries no arguments. Callers get both from the companion
 * factory, and navigation reads actionId and arguments from the returned object.
 */
package com.kakao.logistics.feature.order.routemap

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.kakao.logistics.domain.model.preset.OrderFormPreset
import com.kakao.taxi.R
import java.io.Serializable

class OrderFormDirections {
  companion object {
    public fun actionOrderForm(orderFormPreset: OrderFormPreset? = null): NavDirections =
        ActionOrderForm(orderFormPreset)

    /**
     * Action only
     */
    public fun actionConvOrderForm(): NavDirections =
        ActionOnlyNavDirections(R.id.action_conv_order_form)
  }

  private data class ActionOrderForm(
    val orderFormPreset: OrderFormPreset? = null,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_order_form

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // The put method is chosen at runtime from the preset's declared type. If the type is
        // neither Parcelable nor Serializable, the bundle stays empty. A null preset is still
        // stored under the key.
        if (Parcelable::class.java.isAssignableFrom(OrderFormPreset::class.java)) {
          result.putParcelable("orderFormPreset", this.orderFormPreset as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(OrderFormPreset::class.java)) {
          result.putSerializable("orderFormPreset", this.orderFormPreset as Serializable?)
        }
        return result
      }
  }
}
