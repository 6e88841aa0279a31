/*
 * Carries the five navigation arguments of the address destination screen and converts them to and
 * from a Bundle or a SavedStateHandle. The two writers store each property under its own property
 * name. The two companion readers look up those same key strings, so the keys are the contract
 * between writing and reading. On read, an absent key falls back to the constructor default, while
 * a present but null orderType is rejected with IllegalArgumentException.
 */
package address

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.kakao.logistics.domain.model.conv.ConvPreCheckParams
import com.kakao.logistics.domain.model.order.OrderType
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * The defaults here are repeated as the fallbacks in fromBundle and fromSavedStateHandle, so a
 * changed default has to be changed in all three places.
 */
public data class AddressDestinationFragmentArgs(
    public val isSearchShortcutEnabled: Boolean = false,
    public val isRequestAddressDirectInput: Boolean = false,
    public val fragmentRequestKey: String? = null,
    public val orderType: OrderType = OrderType.QUICK,
    public val convPreCheckParams: ConvPreCheckParams? = null
) : NavArgs {
    /**
     * Builds the Bundle that fromBundle reads back: booleans and the key string go in directly,
     * and each custom type goes in by whichever of Parcelable or Serializable it implements.
     */
    public fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isSearchShortcutEnabled", this.isSearchShortcutEnabled)
        result.putBoolean("isRequestAddressDirectInput", this.isRequestAddressDirectInput)
        result.putString("fragmentRequestKey", this.fragmentRequestKey)
        // The setter is picked by a runtime type check; if OrderType were neither Parcelable nor
        // Serializable, no orderType key would be written and fromBundle would yield QUICK.
        if (Parcelable::class.java.isAssignableFrom(OrderType::class.java)) {
            result.putParcelable("orderType", this.orderType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OrderType::class.java)) {
            result.putSerializable("orderType", this.orderType as Serializable)
        }
        if (Parcelable::class.java.isAssignableFrom(ConvPreCheckParams::class.java)) {
            // The nullable cast lets a null convPreCheckParams be stored as a present key holding
            // null, which fromBundle accepts.
            result.putParcelable("convPreCheckParams", this.convPreCheckParams as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ConvPreCheckParams::class.java)) {
            result.putSerializable("convPreCheckParams",
                this.convPreCheckParams as Serializable?)
        }
        return result
    }

    /**
     * Uses the same keys and the same Parcelable-then-Serializable choice as toBundle, so
     * fromSavedStateHandle can rebuild an equal instance.
     */
    public fun toSavedStateHandle(): SavedStateHandle {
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
            result.set("convPreCheckParams",
                this.convPreCheckParams as Serializable?)
        }
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): AddressDestinationFragmentArgs {
            // The Bundle needs the app's class loader to unmarshal Parcelable or Serializable
            // values of app classes such as OrderType.
            bundle.classLoader = AddressDestinationFragmentArgs::class.java.classLoader
            val __searchShortcutEnabled : Boolean
            // containsKey separates a missing key, which gets the default false, from a stored
            // value.
            if (bundle.containsKey("isSearchShortcutEnabled")) {
                __searchShortcutEnabled = bundle.getBoolean("isSearchShortcutEnabled")
            } else {
                __searchShortcutEnabled = false
            }
            val __requestAddressDirectInput : Boolean
            if (bundle.containsKey("isRequestAddressDirectInput")) {
                __requestAddressDirectInput = bundle.getBoolean("isRequestAddressDirectInput")
            } else {
                __requestAddressDirectInput = false
            }
            val __fragmentRequestKey : String?
            if (bundle.containsKey("fragmentRequestKey")) {
                __fragmentRequestKey = bundle.getString("fragmentRequestKey")
            } else {
                __fragmentRequestKey = null
            }
            val __orderType : OrderType?
            if (bundle.containsKey("orderType")) {
                if (Parcelable::class.java.isAssignableFrom(OrderType::class.java) ||
                        Serializable::class.java.isAssignableFrom(OrderType::class.java)) {
                    // bundle.get returns an untyped value, so a stored value of some other type
                    // fails this cast with ClassCastException.
                    __orderType = bundle.get("orderType") as OrderType?
                } else {
                    throw UnsupportedOperationException(OrderType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // orderType is non-null, so a key that is present but holds null is an error
                // rather than a reason to use the default.
                if (__orderType == null) {
                    throw IllegalArgumentException("Argument \"orderType\" is marked as non-null but was passed a null value.")
                }
            } else {
                // Same default as the constructor parameter.
                __orderType = OrderType.QUICK
            }
            val __convPreCheckParams : ConvPreCheckParams?
            if (bundle.containsKey("convPreCheckParams")) {
                if (Parcelable::class.java.isAssignableFrom(ConvPreCheckParams::class.java) ||
                        Serializable::class.java.isAssignableFrom(ConvPreCheckParams::class.java)) {
                    // Unlike orderType, a stored null is kept here as null.
                    __convPreCheckParams = bundle.get("convPreCheckParams") as ConvPreCheckParams?
                } else {
                    throw UnsupportedOperationException(ConvPreCheckParams::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __convPreCheckParams = null
            }
            // Example: a bundle holding only fragmentRequestKey = "k" gives (false, false, "k",
            // OrderType.QUICK, null).
            return AddressDestinationFragmentArgs(__searchShortcutEnabled, __requestAddressDirectInput,
                    __fragmentRequestKey, __orderType, __convPreCheckParams)
        }

        /**
         * Mirrors fromBundle over a SavedStateHandle, but a boolean key that is present and holds
         * null also throws, since the handle can hold a null where a Bundle boolean cannot.
         */
        @JvmStatic
        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                AddressDestinationFragmentArgs {
            val __searchShortcutEnabled : Boolean?
            if (savedStateHandle.contains("isSearchShortcutEnabled")) {
                // The generic get takes its type from the Boolean? declaration; a stored value of
                // another type fails at this assignment.
                __searchShortcutEnabled = savedStateHandle["isSearchShortcutEnabled"]
                if (__searchShortcutEnabled == null) {
                    throw IllegalArgumentException("Argument \"isSearchShortcutEnabled\" of type boolean does not support null values")
                }
            } else {
                __searchShortcutEnabled = false
            }
            val __requestAddressDirectInput : Boolean?
            if (savedStateHandle.contains("isRequestAddressDirectInput")) {
                __requestAddressDirectInput = savedStateHandle["isRequestAddressDirectInput"]
                if (__requestAddressDirectInput == null) {
                    throw IllegalArgumentException("Argument \"isRequestAddressDirectInput\" of type boolean does not support null values")
                }
            } else {
                __requestAddressDirectInput = false
            }
            val __fragmentRequestKey : String?
            if (savedStateHandle.contains("fragmentRequestKey")) {
                // A stored null stays null here, the same as an absent key.
                __fragmentRequestKey = savedStateHandle["fragmentRequestKey"]
            } else {
                __fragmentRequestKey = null
            }
            val __orderType : OrderType?
            if (savedStateHandle.contains("orderType")) {
                if (Parcelable::class.java.isAssignableFrom(OrderType::class.java) ||
                        Serializable::class.java.isAssignableFrom(OrderType::class.java)) {
                    // Read with the type OrderType? from the declaration, then checked for null
                    // below.
                    __orderType = savedStateHandle["orderType"]
                } else {
                    throw UnsupportedOperationException(OrderType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__orderType == null) {
                    throw IllegalArgumentException("Argument \"orderType\" is marked as non-null but was passed a null value")
                }
            } else {
                __orderType = OrderType.QUICK
            }
            val __convPreCheckParams : ConvPreCheckParams?
            if (savedStateHandle.contains("convPreCheckParams")) {
                if (Parcelable::class.java.isAssignableFrom(ConvPreCheckParams::class.java) ||
                        Serializable::class.java.isAssignableFrom(ConvPreCheckParams::class.java)) {
                    // A stored null is accepted here, as in fromBundle.
                    __convPreCheckParams = savedStateHandle.get<ConvPreCheckParams?>("convPreCheckParams")
                } else {
                    throw UnsupportedOperationException(ConvPreCheckParams::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __convPreCheckParams = null
            }
            return AddressDestinationFragmentArgs(__searchShortcutEnabled, __requestAddressDirectInput,
                    __fragmentRequestKey, __orderType, __convPreCheckParams)
        }
    }
}
