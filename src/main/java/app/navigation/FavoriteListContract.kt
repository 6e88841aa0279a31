/*
 * Defines an activity result contract that opens the favorite list screen through an internal view
 * intent, with the Arg packed as Mavericks arguments. It also turns the returned intent into a
 * selection. parseResult reads a FavoriteListSelection stored under EXTRA_DATA, giving the caller
 * either a saved favorite place or a map search result, or null.
 */
package app.navigation

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import app.favorite2.FavoritePlace
import app.identity.internalViewIntent
import app.util.putMavericksArgs
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import kotlinx.parcelize.Parcelize

class FavoriteListContract : ActivityResultContract<FavoriteListContract.Arg, FavoriteListContract.FavoriteListSelection?>() {
    sealed interface FavoriteListSelection : Parcelable {
        @Parcelize
        data class ListItemSelection(
            val favoritePlace: FavoritePlace,
        ) : FavoriteListSelection

        @Parcelize
        data class FromMapSelection(
            val searchResult: SearchResult,
        ) : FavoriteListSelection
    }

    @Parcelize
    data class Arg(
        val screenNamePrefix: String,
        val searchTarget: SearchTarget,
    ) : Parcelable

    override fun createIntent(context: Context, input: Arg): Intent {
        val uri = Uri.parse("kakaot://favorite_list")
        return context.internalViewIntent(uri).putMavericksArgs(input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): FavoriteListSelection? {
        return when (resultCode) {
            // A missing intent, a missing extra, or a parcelable of another type all yield null,
            // the same as a result code other than OK.
            RESULT_OK -> intent?.getParcelableExtra<Parcelable>(EXTRA_DATA) as? FavoriteListSelection
            else -> null
        }
    }

    companion object {
        const val EXTRA_DATA = "data"
    }
}
