/*
 * Carries the five navigation arguments of the address-departure destination and converts them to
 * and from a Bundle or a SavedStateHandle under the same string keys. The to-methods write every
 * field. The from-methods read a key only if it is present and otherwise use the constructor
 * defaults (false, false, null, OrderType.QUICK, null). When OrderType and ConvPreCheckParams are
 * Parcelable or Serializable, a round trip through either container gives an equal instance. Which
 * of the two interfaces is used is chosen at runtime by checking their classes, and both readers
 * reject an orderType key that is present but null.
 */
package address

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.kakao.logistics.domain.model.conv.ConvPreCheckParams
import com.kakao.logistics.domain.model.order.OrderType
import androidx.navigation.NavArgs
import java.io.Serializable

/**
 * The defaults declared here are repeated literally in both readers' else branches, so changing
 * one default means changing those branches too.
 */
data class AddressDepartureFragmentArgs(
    val isSearchShortcutEnabled: Boolean = false,
    val isRequestAddressDirectInput: Boolean = false,
    val fragmentRequestKey: String? = null,
    val orderType: OrderType = OrderType.QUICK,
    val convPreCheckParams: ConvPreCheckParams? = null
) : NavArgs {
    /**
     * Writes all five keys every time. fragmentRequestKey is put even when null, so fromBundle
     * finds the key and reads null, which is the same result as its absent-key branch.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isSearchShortcutEnabled", this.isSearchShortcutEnabled)
        result.putBoolean("isRequestAddressDirectInput", this.isRequestAddressDirectInput)
        result.putString("fragmentRequestKey", this.fragmentRequestKey)
        // Parcelable is tested first, so a class implementing both interfaces is stored as
        // Parcelable. The Serializable branch runs only for classes that are not Parcelable.
        if (Parcelable::class.java.isAssignableFrom(OrderType::class.java)) {
            result.putParcelable("orderType", this.orderType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OrderType::class.java)) {
            result.putSerializable("orderType", this.orderType as Serializable)
        }

        if (Parcelable::class.java.isAssignableFrom(ConvPreCheckParams::class.java)) {
            // The nullable cast lets a null convPreCheckParams be stored under its key. The
            // readers then return null for it without complaint, unlike orderType.
            result.putParcelable("convPreCheckParams", this.convPreCheckParams as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ConvPreCheckParams::class.java)) {
            result.putSerializable("convPreCheckParams", this.convPreCheckParams as Serializable?)
        }

        return result
    }

    /**
     * Uses the same keys and the same Parcelable-first choice as toBundle, but stores the values
     * in a SavedStateHandle.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("isSearchShortcutEnabled", this.isSearchShortcutEnabled)
        result.set("isRequestAddressDirectInput", this.isRequestAddressDirectInput)
        result.set("fragmentRequestKey", this.fragmentRequestKey)
        if (Parcelable::class.java.isAssignableFrom(OrderType::class.java)) {
            result.set("orderType", this.orderType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OrderType::class.java)) {
            result.set("orderType", this.orderType as Serializable)
        }

        if (Parcelable::class.java.isAssignableFrom(ConvPreCheckParams::class.java)) {
            result.set("convPreCheckParams", this.convPreCheckParams as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ConvPreCheckParams::class.java)) {
            result.set("convPreCheckParams", this.convPreCheckParams as Serializable?)
        }

        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddressDepartureFragmentArgs {
            // The class loader is set before any read so the Bundle can unparcel OrderType and
            // ConvPreCheckParams, whose classes the default loader may not resolve.
            bundle.classLoader = AddressDepartureFragmentArgs::class.java.getClassLoader()
            val isSearchShortcutEnabled: Boolean
            // An absent key gives false. getBoolean also returns false when the key holds a value
            // of another type.
            if (bundle.containsKey("isSearchShortcutEnabled")) {
                isSearchShortcutEnabled = bundle.getBoolean("isSearchShortcutEnabled")
            } else {
                isSearchShortcutEnabled = false
            }

            val isRequestAddressDirectInput: Boolean
            if (bundle.containsKey("isRequestAddressDirectInput")) {
                isRequestAddressDirectInput = bundle.getBoolean("isRequestAddressDirectInput")
            } else {
                isRequestAddressDirectInput = false
            }

            val fragmentRequestKey: String?
            if (bundle.containsKey("fragmentRequestKey")) {
                fragmentRequestKey = bundle.getString("fragmentRequestKey")
            } else {
                fragmentRequestKey = null
            }

            val orderType: OrderType?
            if (bundle.containsKey("orderType")) {
                // The type check runs only when the key is present, so a missing orderType never
                // reaches this throw.
                if (!Parcelable::class.java.isAssignableFrom(OrderType::class.java) && !Serializable::class.java.isAssignableFrom(
                        OrderType::class.java
                    )
                ) {
                    throw UnsupportedOperationException(
                        "" + OrderType::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }

                // get returns an untyped value. The nullable cast lets a stored null through, and
                // that null is rejected just below because the property is non-null.
                orderType = bundle.get("orderType") as OrderType?
                if (orderType == null) {
                    throw IllegalArgumentException(
                        "Argument \"orderType\" is marked as non-null but was passed a null value."
                    )
                }
            } else {
                orderType = OrderType.QUICK
            }

            val convPreCheckParams: ConvPreCheckParams?
            if (bundle.containsKey("convPreCheckParams")) {
                if (!Parcelable::class.java.isAssignableFrom(ConvPreCheckParams::class.java) && !Serializable::class.java.isAssignableFrom(
                        ConvPreCheckParams::class.java
                    )
                ) {
                    throw UnsupportedOperationException(
                        "" + ConvPreCheckParams::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }

                // There is no null check here: a present key holding null gives a null
                // convPreCheckParams, which the nullable property accepts.
                convPreCheckParams = bundle.get("convPreCheckParams") as ConvPreCheckParams?
            } else {
                convPreCheckParams = null
            }

            return AddressDepartureFragmentArgs(
                isSearchShortcutEnabled,
                isRequestAddressDirectInput,
                fragmentRequestKey,
                orderType,
                convPreCheckParams
            )
        }

        /**
         * A SavedStateHandle returns boxed objects rather than primitives, so each present Boolean
         * is checked for null. For example, a handle holding isSearchShortcutEnabled = null throws
         * here, whereas fromBundle would read false.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AddressDepartureFragmentArgs {
            val isSearchShortcutEnabled: Boolean?
            if (savedStateHandle.contains("isSearchShortcutEnabled")) {
                isSearchShortcutEnabled = savedStateHandle.get<Boolean>("isSearchShortcutEnabled")
                if (isSearchShortcutEnabled == null) {
                    throw IllegalArgumentException(
                        "Argument \"isSearchShortcutEnabled\" of type boolean does not support null values"
                    )
                }
            } else {
                isSearchShortcutEnabled = false
            }

            val isRequestAddressDirectInput: Boolean?
            if (savedStateHandle.contains("isRequestAddressDirectInput")) {
                isRequestAddressDirectInput = savedStateHandle.get<Boolean>("isRequestAddressDirectInput")
                if (isRequestAddressDirectInput == null) {
                    throw IllegalArgumentException(
                        "Argument \"isRequestAddressDirectInput\" of type boolean does not support null values"
                    )
                }
            } else {
                isRequestAddressDirectInput = false
            }

            val fragmentRequestKey: String?
            if (savedStateHandle.contains("fragmentRequestKey")) {
                // A stored null is accepted, because fragmentRequestKey is nullable.
                fragmentRequestKey = savedStateHandle.get<String>("fragmentRequestKey")
            } else {
                fragmentRequestKey = null
            }

            val orderType: OrderType?
            if (savedStateHandle.contains("orderType")) {
                if (!Parcelable::class.java.isAssignableFrom(OrderType::class.java) && !Serializable::class.java.isAssignableFrom(
                        OrderType::class.java
                    )
                ) {
                    throw UnsupportedOperationException(
                        "" + OrderType::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }

                orderType = savedStateHandle.get<OrderType>("orderType")
                // Same rule as fromBundle: a present but null orderType is an error, while an
                // absent one falls back to OrderType.QUICK.
                if (orderType == null) {
                    throw IllegalArgumentException(
                        "Argument \"orderType\" is marked as non-null but was passed a null value"
                    )
                }
            } else {
                orderType = OrderType.QUICK
            }

            val convPreCheckParams: ConvPreCheckParams?
            if (savedStateHandle.contains("convPreCheckParams")) {
                if (!Parcelable::class.java.isAssignableFrom(ConvPreCheckParams::class.java) && !Serializable::class.java.isAssignableFrom(
                        ConvPreCheckParams::class.java
                    )
                ) {
                    throw UnsupportedOperationException(
                        "" + ConvPreCheckParams::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }

                // As in fromBundle, a null under this key becomes a null property and does not
                // throw.
                convPreCheckParams = savedStateHandle.get<ConvPreCheckParams>("convPreCheckParams")
            } else {
                convPreCheckParams = null
            }

            // Both booleans have been checked non-null above, and orderType has been checked or
            // defaulted, so they pass smart-cast into the non-null constructor parameters.
            return AddressDepartureFragmentArgs(
                isSearchShortcutEnabled,
                isRequestAddressDirectInput,
                fragmentRequestKey,
                orderType,
                convPreCheckParams
            )
        }
    }
}
