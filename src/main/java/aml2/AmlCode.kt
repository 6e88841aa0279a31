/*
 * Holds a job code with its display name and writes both to a Parcel as strings; the companion
 * constants are job codes that the repository compares against, with ETC marking a job entered as
 * free text.
 */
package aml2

import android.os.Parcel
import android.os.Parcelable

data class AmlCode(
    /** 직업코드 */
    val code: String,

    /** 직업명 */
    val desc: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AmlCode> = AmlCodeCreator()

        /** 사업자 코드 */
        const val JOB_CODE_SOLE_TRADER = "SOLE_TRADER"

        /** 직장인 코드 */
        const val JOB_CODE_OFFICE_WORKER = "OFFICE_WORKER"

        /** 기타 직업 */
        const val CODE_ETC = "ETC"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.code)
        dest.writeString(this.desc)
    }

    class AmlCodeCreator : Parcelable.Creator<AmlCode> {

        override fun createFromParcel(source: Parcel): AmlCode {
            // Reads in the order writeToParcel wrote, and both strings are required, so a null
            // read throws instead of building a partial code.
            return AmlCode(
                code = source.readString()!!,
                desc = source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AmlCode?> {
            return arrayOfNulls(size)
        }
    }
}
