/*
 * Carries the chosen Brand as Parcelable screen arguments, and writes and reads it through Brand's
 * own parcel methods.
 */
package newbike.recognizecode.entercode

import android.os.Parcel
import android.os.Parcelable
import com.brisavik.newbike.domain.model.Brand

data class RecognizeCodeEnterCodeArgs(val brand: Brand) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the brand's fields are written, so createFromParcel must read them back with
        // Brand.CREATOR in the same order.
        brand.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<RecognizeCodeEnterCodeArgs> {
        override fun createFromParcel(source: Parcel) = RecognizeCodeEnterCodeArgs(
            Brand.CREATOR.createFromParcel(source)
        )

        override fun newArray(size: Int) = arrayOfNulls<RecognizeCodeEnterCodeArgs>(size)
    }
}
