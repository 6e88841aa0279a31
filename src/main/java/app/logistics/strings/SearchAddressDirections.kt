/*
 * Builds the NavDirections for the search-address action and packs its four arguments into a new
 * Bundle each time arguments is read. Only the companion factory is public, and its defaults match
 * those of the data class.
 */
package app.logistics.strings

import com.kakao.taxi.R
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import java.io.Serializable

class SearchAddressDirections {
  private data class ActionSearchAddress(
    val isDeparture: Boolean = true,
    val searchHistoryResult: LogisticsSearchHistory? = null,
    val tiaraOrderType: String = "",
    val fromConvStore: Boolean = false
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_search_address

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putBoolean("isDeparture", this.isDeparture)
      // Parcelable wins when the type implements both interfaces, and a null searchHistoryResult
      // is still written under its key. If LogisticsSearchHistory were neither, the key would be
      // silently left out instead of throwing.
      if (Parcelable::class.java.isAssignableFrom(LogisticsSearchHistory::class.java)) {
        result.putParcelable("searchHistoryResult",
            this.searchHistoryResult as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(LogisticsSearchHistory::class.java)) {
        result.putSerializable("searchHistoryResult",
            this.searchHistoryResult as Serializable?)
      }
      result.putString("tiaraOrderType", this.tiaraOrderType)
      result.putBoolean("fromConvStore", this.fromConvStore)
      return result
    }
  }

  companion object {
    public fun actionSearchAddress(
      isDeparture: Boolean = true,
      searchHistoryResult: LogisticsSearchHistory? = null,
      tiaraOrderType: String = "",
      fromConvStore: Boolean = false
    ): NavDirections = ActionSearchAddress(isDeparture, searchHistoryResult, tiaraOrderType,
        fromConvStore)
  }
}
