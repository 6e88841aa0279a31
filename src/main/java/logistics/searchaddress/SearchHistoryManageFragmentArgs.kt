/*
 * Carries an optional "type" string between a navigation destination and whoever opens it,
 * converting to and from a Bundle or a SavedStateHandle under the same "type" key. The writers
 * always store the key, even when type is null, and the readers fall back to null when the key is
 * missing, so a round trip keeps the value.
 */
package logistics.searchaddress

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class SearchHistoryManageFragmentArgs(
    val type: String? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val __outBundle = Bundle()
        // A null type is still stored under the key, so containsKey reports true when it is read
        // back.
        __outBundle.putString("type", this.type)
        return __outBundle
    }


    fun toSavedStateHandle(): SavedStateHandle {
        val __outSavedStateHandle = SavedStateHandle()
        __outSavedStateHandle["type"] = this.type
        return __outSavedStateHandle
    }


    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchHistoryManageFragmentArgs {
            // The bundle's class loader is set to this class's loader before any value is read
            // from it.
            bundle.classLoader = SearchHistoryManageFragmentArgs::class.java.classLoader
            val __type : String?
            if (bundle.containsKey("type")) {
                __type = bundle.getString("type")
            } else {
                __type = null
            }
            return SearchHistoryManageFragmentArgs(
                type = __type
            )
        }


        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SearchHistoryManageFragmentArgs {
            val __type : String?
            if (savedStateHandle.contains("type")) {
                __type = savedStateHandle["type"]
            } else {
                __type = null
            }
            return SearchHistoryManageFragmentArgs(
                type = __type
            )
        }

    }

}
