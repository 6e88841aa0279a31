/*
 * Opens the favorite-register screen through an internal view intent for a fixed deep link,
 * passing an Arg as Mavericks arguments, and converts the screen's reply into a ParseResult. Arg
 * carries an optional preset plus a Session recording the source, and fromProduct builds the
 * product-sourced variant.
 */
package app.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import app.favorite2.PlaceType
import app.identity.internalViewIntent
import app.util.putMavericksArgs
import kotlinx.parcelize.Parcelize

class FavoriteRegisterContract : ActivityResultContract<FavoriteRegisterContract.Arg, FavoriteRegisterContract.ParseResult>() {
    override fun createIntent(context: Context, input: Arg): Intent {
        val uri = Uri.parse("exampleapp://favorite_register")
        val intent = context.internalViewIntent(uri).putMavericksArgs(input)
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ParseResult {
        return if (resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK counts as success; an OK reply without a "preset" extra, or with one
            // that is not a PlaceType, still yields Success with a null preset.
            ParseResult.Success(intent?.getSerializableExtra("preset") as? PlaceType)
        } else {
            ParseResult.Cancelled
        }
    }

    sealed class ParseResult {
        object Cancelled : ParseResult()
        data class Success(val preset: PlaceType?) : ParseResult()
    }

    companion object {
        fun fromProduct(preset: PlaceType?, productCode: String) =
            Arg(preset, Arg.Session.Product(productCode))
    }

    @Parcelize
    data class Arg(val preset: PlaceType?, val source: Session): Parcelable {
        sealed class Session: Parcelable {
            @Parcelize
            object DefaultSource: Session()

            @Parcelize
            data class Product(val productCode: String): Session()
        }
    }
}
