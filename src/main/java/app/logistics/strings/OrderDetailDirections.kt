/*
 * Builds the NavDirections for the navigation actions that leave the order detail screen. The
 * companion factories are the only public entry point. Each factory returns either a private data
 * class that builds a fresh Bundle every time arguments is read, or an ActionOnlyNavDirections
 * when the action carries no arguments.
 */
package app.logistics.strings

import com.kakao.taxi.R
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.kakao.logistics.domain.model.order.OrderCancel
import java.io.Serializable

class OrderDetailDirections {
  private data class ActionOrderDetail(
    val popupMode: Boolean = false
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_order_detail

    override val arguments: Bundle get() {
      val result = Bundle()
      // The default false is written too, so the popupMode key is always present in the Bundle.
      result.putBoolean("popupMode", this.popupMode)
      return result
    }
  }

  private data class ActionOrderDetailCancel(
    val orderCancel: OrderCancel
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_order_detail_cancel

    override val arguments: Bundle get() {
      val result = Bundle()
      // The check looks at the declared class, not at the instance. If OrderCancel is Parcelable,
      // it is stored as Parcelable even when it is also Serializable. If it is neither, every read
      // of arguments throws.
      if (Parcelable::class.java.isAssignableFrom(OrderCancel::class.java)) {
        result.putParcelable("orderCancel", this.orderCancel as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(OrderCancel::class.java)) {
        result.putSerializable("orderCancel", this.orderCancel as Serializable)
      } else {
        throw UnsupportedOperationException(OrderCancel::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  private data class ActionOrderDetailMap(
    val orderId: String = ""
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_order_detail_map

    override val arguments: Bundle get() {
      val result = Bundle()
      // An omitted orderId is stored under its key rather than left out of the Bundle.
      result.putString("orderId", this.orderId)
      return result
    }
  }

  companion object {
    public fun actionOrderDetail(popupMode: Boolean = false): NavDirections =
        ActionOrderDetail(popupMode)

    public fun actionOrderDetailCancel(orderCancel: OrderCancel): NavDirections =
        ActionOrderDetailCancel(orderCancel)

    /**
     * These three actions carry no arguments, so only the action id travels with them.
     */
    public fun actionOrderDetailCanceled(): NavDirections =
        ActionOnlyNavDirections(R.id.action_order_detail_canceled)

    public fun actionOrderDetailCanceledShare(): NavDirections =
        ActionOnlyNavDirections(R.id.action_order_detail_canceled_share)

    public fun actionOrderDetailError(): NavDirections = ActionOnlyNavDirections(R.id.action_order_detail_error)

    public fun actionOrderDetailMap(orderId: String = ""): NavDirections =
        ActionOrderDetailMap(orderId)
  }
}
