/*
 * Carries the four navigation arguments of the address search screen and converts them to and from
 * a Bundle and a SavedStateHandle. The two writers store every key, and the two readers rebuild
 * the object from those keys. A missing key falls back to the same default that the constructor
 * declares. A key that is present but holds null is rejected for the boolean and string arguments.
 * All four methods repeat the same literal key strings, so renaming a key means changing it in
 * every method.
 */
package logistics.searchaddress

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import java.io.Serializable

data class SearchAddressArgs(
    val isDeparture: Boolean = true,
    val searchHistoryResult: LogisticsSearchHistory? = null,
    val tiaraOrderType: String = "",
    val fromConvStore: Boolean = false,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchAddressArgs {
            // The bundle is given this class's loader before any read so that it can unmarshal the
            // LogisticsSearchHistory value stored under searchHistoryResult.
            bundle.classLoader = SearchAddressArgs::class.java.classLoader
            return SearchAddressArgs(
                when {
                    // getBoolean returns false for a missing key, so the containsKey check is what
                    // gives the default of true.
                    bundle.containsKey("isDeparture") -> bundle.getBoolean("isDeparture")
                    else -> true
                },
                when {
                    bundle.containsKey("searchHistoryResult") -> {
                        // The check looks only at the declared class, so it has the same outcome
                        // on every call; if it failed, reading would throw even when the stored
                        // value is null.
                        if (Parcelable::class.java.isAssignableFrom(LogisticsSearchHistory::class.java) ||
                            Serializable::class.java.isAssignableFrom(LogisticsSearchHistory::class.java)
                        ) {
                            // The cast is to a nullable type, so a stored null yields null, while
                            // a stored value of another type throws ClassCastException.
                            bundle.get("searchHistoryResult") as LogisticsSearchHistory?
                        } else {
                            throw UnsupportedOperationException(
                                LogisticsSearchHistory::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                            )
                        }
                    }
                    else -> null
                },
                when {
                    bundle.containsKey("tiaraOrderType") -> {
                        // When the key exists but holds null, this throws instead of falling back
                        // to the empty string.
                        bundle.getString("tiaraOrderType")
                            ?: throw IllegalArgumentException("Argument \"tiaraOrderType\" is marked as non-null but was passed a null value.")
                    }
                    else -> ""
                },
                when {
                    // This check matters for the same reason as isDeparture, although here the
                    // fallback happens to equal getBoolean's own default of false.
                    bundle.containsKey("fromConvStore") -> bundle.getBoolean("fromConvStore")
                    else -> false
                }
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SearchAddressArgs {
            return SearchAddressArgs(
                when {
                    savedStateHandle.contains("isDeparture") -> {
                        // Unlike fromBundle, where getBoolean reads a null value as false, a
                        // stored null here throws.
                        savedStateHandle.get<Boolean>("isDeparture") ?: throw IllegalArgumentException("Argument \"isDeparture\" of type boolean " +
                                "does not support null values")
                    }
                    else -> true
                },
                when {
                    savedStateHandle.contains("searchHistoryResult") -> {
                        if (Parcelable::class.java.isAssignableFrom(LogisticsSearchHistory::class.java) ||
                            Serializable::class.java.isAssignableFrom(LogisticsSearchHistory::class.java)
                        ) {
                            // No cast is written here; the expected type is inferred from the
                            // constructor parameter.
                            savedStateHandle["searchHistoryResult"]
                        } else {
                            throw UnsupportedOperationException(
                                LogisticsSearchHistory::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                            )
                        }
                    }
                    else -> null
                },
                when {
                    savedStateHandle.contains("tiaraOrderType") -> {
                        savedStateHandle.get<String>("tiaraOrderType")
                            ?: throw IllegalArgumentException("Argument \"tiaraOrderType\" is marked as non-null but was passed a null value")
                    }
                    else -> ""},
                when {
                    savedStateHandle.contains("fromConvStore") -> {
                        savedStateHandle.get<Boolean>("fromConvStore") ?: throw IllegalArgumentException("Argument \"fromConvStore\" of type boolean " +
                                "does not support null values")
                    }
                    else -> false
                }
            )
        }
    }

    /**
     * Every key is written, including a null searchHistoryResult, so fromBundle on the result
     * never takes its else branches.
     */
    fun toBundle(): Bundle = Bundle().apply {
        putBoolean("isDeparture", this@SearchAddressArgs.isDeparture)
        if (Parcelable::class.java.isAssignableFrom(LogisticsSearchHistory::class.java)) {
            // Parcelable is checked first, so a class implementing both interfaces is stored as
            // Parcelable; if it implements neither, the key is not written and fromBundle returns
            // null for it.
            putParcelable("searchHistoryResult", this@SearchAddressArgs.searchHistoryResult as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LogisticsSearchHistory::class.java)) {
            putSerializable("searchHistoryResult", this@SearchAddressArgs.searchHistoryResult as Serializable?)
        }
        putString("tiaraOrderType", this@SearchAddressArgs.tiaraOrderType)
        putBoolean("fromConvStore", this@SearchAddressArgs.fromConvStore)
    }

    /**
     * Mirrors toBundle with the same keys and the same Parcelable-first order, producing what
     * fromSavedStateHandle reads back.
     */
    fun toSavedStateHandle(): SavedStateHandle = SavedStateHandle().apply {
        set("isDeparture", this@SearchAddressArgs.isDeparture)
        if (Parcelable::class.java.isAssignableFrom(LogisticsSearchHistory::class.java)) {
            set("searchHistoryResult", this@SearchAddressArgs.searchHistoryResult as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LogisticsSearchHistory::class.java)) {
            set("searchHistoryResult", this@SearchAddressArgs.searchHistoryResult as Serializable?)
        }
        set("tiaraOrderType", this@SearchAddressArgs.tiaraOrderType)
        set("fromConvStore", this@SearchAddressArgs.fromConvStore)
    }

    override fun toString(): String =
        "SearchAddressFragmentArgs(isDeparture=${this.isDeparture}, searchHistoryResult=${this.searchHistoryResult}, " +
                "tiaraOrderType=${this.tiaraOrderType}, fromConvStore=${this.fromConvStore})"
}
