/*
 * Carries a screen's arguments as a Parcelable with hand-written serialization. writeToParcel and
 * Creator.createFromParcel must visit the fields in the same order with the same encodings, since
 * any mismatch shifts every later read. Enums travel by name, the company list as a count followed
 * by its items, nullable parcelable fields behind a 0/1 presence flag, and the location as a
 * Serializable.
 */
package talnetec

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.kakao.logistics.domain.model.conv.ConvPreCheckParams
import com.kakao.logistics.domain.model.conv.ConvServiceType
import com.kakao.logistics.domain.model.conv.ConvStepType
import com.kakao.logistics.domain.model.conv.ConvStore
import com.kakao.logistics.domain.model.conv.ConvStoreCompany
import com.kakao.t.library.core.model.Location

data class TalneTecArgs(
    val convServiceType: ConvServiceType,
    val convStepType: ConvStepType,
    val convCompanyList: List<ConvStoreCompany>,
    val selectedConvCompanyCode: String,
    val convPreCheckParams: ConvPreCheckParams?,
    val defaultLocation: Location?,
    val selectedConvStore: ConvStore?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // On read, valueOf throws if the stored name matches no constant.
        out.writeString(convServiceType.name)
        out.writeString(convStepType.name)
        // The count written first tells the reader how many items follow; an empty list writes
        // just 0.
        out.writeInt(convCompanyList.size)
        convCompanyList.forEach { it.writeToParcel(out, flags) }
        out.writeString(selectedConvCompanyCode)
        // The 0/1 flag tells the reader whether a ConvPreCheckParams payload follows;
        // selectedConvStore below uses the same scheme.
        if (convPreCheckParams == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            convPreCheckParams.writeToParcel(out, flags)
        }
        out.writeSerializable(defaultLocation)
        if (selectedConvStore == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            selectedConvStore.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<TalneTecArgs> {
        override fun createFromParcel(parcel: Parcel): TalneTecArgs {
            // readString()!! throws if the string comes back null.
            val convServiceType = ConvServiceType.valueOf(parcel.readString()!!)
            val convStepType = ConvStepType.valueOf(parcel.readString()!!)
            val convCompanyListSize = parcel.readInt()
            val convCompanyList = mutableListOf<ConvStoreCompany>()
            for (i in 0 until convCompanyListSize) {
                convCompanyList.add(parcelableCreator<ConvStoreCompany>().createFromParcel(parcel))
            }
            val selectedConvCompanyCode = parcel.readString()!!
            val convPreCheckParams = if (parcel.readInt() != 0) ConvPreCheckParams.CREATOR.createFromParcel(
                parcel
            ) else null
            // A null location is written as a null Serializable and reads back as null.
            val defaultLocation = parcel.readSerializable() as Location?
            val selectedConvStore = if (parcel.readInt() != 0) parcelableCreator<ConvStore>().createFromParcel(
                parcel
            ) else null
            return TalneTecArgs(
                convServiceType,
                convStepType,
                convCompanyList,
                selectedConvCompanyCode,
                convPreCheckParams,
                defaultLocation,
                selectedConvStore
            )
        }

        override fun newArray(size: Int): Array<TalneTecArgs?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
