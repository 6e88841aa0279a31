/*
 * Carries the action code and optional user message returned after an identity check, and writes
 * them into a Parcel as two strings so they can be passed between Android components.
 */
package aml2

import android.os.Parcel
import android.os.Parcelable

data class AmlAuthInfo(
    /** 신원 확인 후 필요한 액션에 대한 코드 */
    val statusCode: CddAction,

    /** 신원 확인 후 유저에게 전달되는 메시지(ex. 보완이 필요한 항목에 대해 안내) */
    val message: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AmlAuthInfo> = AmlAuthInfoCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum is written by name and must be read back in the same order, so
        // createFromParcel's valueOf fails if the name is not a current CddAction constant.
        dest.writeString(this.statusCode.name)
        dest.writeString(this.message)
    }

    class AmlAuthInfoCreator : Parcelable.Creator<AmlAuthInfo> {

        override fun createFromParcel(source: Parcel): AmlAuthInfo {
            return AmlAuthInfo(
                statusCode = CddAction.valueOf(source.readString()!!),
                message = source.readString()
            )
        }

        override fun newArray(size: Int): Array<AmlAuthInfo?> {
            return arrayOfNulls(size)
        }
    }
}
