/*
 * Builds navigation directions for the address departure and destination actions, each carrying
 * the same five arguments. Callers use the two companion factories, which hide the private data
 * classes and return plain NavDirections. The navigation component then reads actionId and pulls
 * the arguments Bundle. Both classes fill the Bundle the same way, so adding an argument means
 * changing both getters, both factories and the keys the receiving destination expects.
 */
package app.navigation.address

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.kakao.taxi.R
import com.kakao.logistics.domain.model.conv.ConvPreCheckParams
import com.kakao.logistics.domain.model.order.OrderType
import java.io.Serializable

class AddressDirections {
    /**
     * Data class, so two directions with equal argument values compare equal; its defaults mirror
     * those of the factory.
     */
    private data class DestinationAction(
        val isSearchShortcutEnabled: Boolean = false,
        val isRequestAddressDirectInput: Boolean = false,
        val fragmentRequestKey: String? = null,
        val orderType: OrderType = OrderType.QUICK,
        val convPreCheckParams: ConvPreCheckParams? = null,
    ) : NavDirections {
        override val actionId: Int = R.id.action_address_destination

        /**
         * Builds a new Bundle from the current fields on each read, so changing the returned
         * Bundle never changes this object. For example,
         * actionAddressDestination(fragmentRequestKey = "k") gives both booleans false,
         * fragmentRequestKey "k" and orderType QUICK.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("isSearchShortcutEnabled", this.isSearchShortcutEnabled)
                result.putBoolean("isRequestAddressDirectInput", this.isRequestAddressDirectInput)
                result.putString("fragmentRequestKey", this.fragmentRequestKey)
                // The branch depends only on the declared type, so every call takes the same one;
                // if OrderType were neither Parcelable nor Serializable, the orderType key would
                // be left out of the Bundle.
                if (Parcelable::class.java.isAssignableFrom(OrderType::class.java)) {
                    result.putParcelable("orderType", this.orderType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(OrderType::class.java)) {
                    result.putSerializable("orderType", this.orderType as Serializable)
                }
                // putParcelable accepts null, so a missing convPreCheckParams is stored as a null
                // entry rather than dropping the key.
                if (Parcelable::class.java.isAssignableFrom(ConvPreCheckParams::class.java)) {
                    result.putParcelable("convPreCheckParams", this.convPreCheckParams)
                } else if (Serializable::class.java.isAssignableFrom(ConvPreCheckParams::class.java)) {
                    // The nullable cast keeps a null value from throwing here.
                    result.putSerializable("convPreCheckParams", this.convPreCheckParams as Serializable?)
                }

                return result
            }

        /**
         * The text lists every argument under the action's name instead of the class name.
         */
        override fun toString(): String = "ActionAddressDestination(isSearchShortcutEnabled=$isSearchShortcutEnabled, isRequestAddressDirectInput=$isRequestAddressDirectInput, fragmentRequestKey=$fragmentRequestKey, orderType=$orderType, convPreCheckParams=$convPreCheckParams)"
    }

    /**
     * Same arguments and Bundle layout as DestinationAction; only actionId and the toString label
     * differ.
     */
    private data class DepartureAction(
        val isSearchShortcutEnabled: Boolean = false,
        val isRequestAddressDirectInput: Boolean = false,
        val fragmentRequestKey: String? = null,
        val orderType: OrderType = OrderType.QUICK,
        val convPreCheckParams: ConvPreCheckParams? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_address_departure

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("isSearchShortcutEnabled", this.isSearchShortcutEnabled)
                result.putBoolean("isRequestAddressDirectInput", this.isRequestAddressDirectInput)
                result.putString("fragmentRequestKey", this.fragmentRequestKey)
                if (Parcelable::class.java.isAssignableFrom(OrderType::class.java)) {
                    result.putParcelable("orderType", this.orderType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(OrderType::class.java)) {
                    result.putSerializable("orderType", this.orderType as Serializable)
                }
                if (Parcelable::class.java.isAssignableFrom(ConvPreCheckParams::class.java)) {
                    result.putParcelable("convPreCheckParams", this.convPreCheckParams)
                } else if (Serializable::class.java.isAssignableFrom(ConvPreCheckParams::class.java)) {
                    result.putSerializable("convPreCheckParams", this.convPreCheckParams as Serializable?)
                }

                return result
            }

        override fun toString(): String = "ActionAddressDeparture(isSearchShortcutEnabled=$isSearchShortcutEnabled, isRequestAddressDirectInput=$isRequestAddressDirectInput, fragmentRequestKey=$fragmentRequestKey, orderType=$orderType, convPreCheckParams=$convPreCheckParams)"
    }

    /**
     * The only way to create these directions from outside, since both data classes are private.
     */
    companion object {
        /**
         * Arguments are passed positionally, so their order must match the DepartureAction
         * constructor.
         */
        fun actionAddressDeparture(
            isSearchShortcutEnabled: Boolean = false,
            isRequestAddressDirectInput: Boolean = false,
            fragmentRequestKey: String? = null,
            orderType: OrderType = OrderType.QUICK,
            convPreCheckParams: ConvPreCheckParams? = null
        ): NavDirections = DepartureAction(
            isSearchShortcutEnabled,
            isRequestAddressDirectInput,
            fragmentRequestKey,
            orderType,
            convPreCheckParams
        )

        /**
         * Same defaults as actionAddressDeparture, but navigates by action_address_destination.
         */
        fun actionAddressDestination(
            isSearchShortcutEnabled: Boolean = false,
            isRequestAddressDirectInput: Boolean = false,
            fragmentRequestKey: String? = null,
            orderType: OrderType = OrderType.QUICK,
            convPreCheckParams: ConvPreCheckParams? = null
        ): NavDirections = DestinationAction(
            isSearchShortcutEnabled,
            isRequestAddressDirectInput,
            fragmentRequestKey,
            orderType,
            convPreCheckParams
        )
    }
}
