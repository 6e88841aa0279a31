/*
 * Opens the category_search screen with an Arg passed through putMavericksArgs and returns the
 * SearchResult it sends back, or null. Arg is flattened by writeToParcel and rebuilt by CREATOR,
 * so both must handle fields in the same order.
 */
package app.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import app.identity.internalViewIntent
import app.util.putMavericksArgs
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchCategory
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.locationsearch.model.LocationTarget

class CategorySearchContract :
    ActivityResultContract<CategorySearchContract.Arg, SearchResult?>() {

    override fun createIntent(context: Context, input: Arg): Intent {
        return context.internalViewIntent(Uri.parse("kakaot://category_search"))
            .putMavericksArgs(input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): SearchResult? {
        // Null is returned for any result code other than RESULT_OK or an absent intent; with
        // RESULT_OK, a missing "result" extra also yields null.
        return if (resultCode == Activity.RESULT_OK && intent != null) {
            intent.getParcelableExtra("result")
        } else {
            null
        }
    }

    data class Arg(
        val category: SearchCategory,
        val target: LocationTarget,
        val productCode: String,
        val location: Location? = null,
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Enums travel by name, so createFromParcel depends on valueOf finding that same
            // constant name, and valueOf throws on a name it does not know.
            parcel.writeString(category.name)
            parcel.writeString(target.name)
            parcel.writeString(productCode)
            parcel.writeSerializable(location)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Arg> {
            override fun createFromParcel(parcel: Parcel): Arg {
                // Fields are read in the order they were written: category, target, productCode,
                // location; each !! throws if that string slot holds null.
                return Arg(
                    SearchCategory.valueOf(parcel.readString()!!),
                    LocationTarget.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    parcel.readSerializable() as Location?
                )
            }

            override fun newArray(size: Int): Array<Arg?> {
                return arrayOfNulls(size)
            }

        }
    }
}
