/*
 * Carries the full insurance list and the initially selected subset across a Parcel as dialog
 * arguments. writeToParcel writes each collection as a count followed by that many InsuranceType
 * entries. CREATOR reads them back in the same order, so the two methods must change together.
 */
package age.filter.ui

import android.os.Parcel
import android.os.Parcelable
import com.kakao.rentcar.rental.domain.entity.InsuranceType
import kotlinx.parcelize.parcelableCreator

data class InsuranceFilterDialogArgs(
    val totalInsurance: List<InsuranceType>,
    val initSelectedInsurance: Set<InsuranceType>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The size prefix tells the reader how many entries to consume before the next collection
        // begins; an empty list writes only 0.
        out.writeInt(totalInsurance.size)
        totalInsurance.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeInt(initSelectedInsurance.size)
        initSelectedInsurance.forEach {
            it.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InsuranceFilterDialogArgs> {
            override fun createFromParcel(parcel: Parcel): InsuranceFilterDialogArgs {
                val totalInsuranceSize = parcel.readInt()
                // Capacity is preset from the count that was read; a negative count makes the
                // ArrayList constructor throw.
                val totalInsurance = ArrayList<InsuranceType>(totalInsuranceSize)
                repeat(totalInsuranceSize) {
                    totalInsurance.add(
                        parcelableCreator<InsuranceType>().createFromParcel(parcel)
                    )
                }
                val selectedInsuranceSize = parcel.readInt()
                // LinkedHashSet keeps the selected entries in the order they were written.
                val selectedInsurance = LinkedHashSet<InsuranceType>(selectedInsuranceSize)
                repeat(selectedInsuranceSize) {
                    selectedInsurance.add(
                        parcelableCreator<InsuranceType>().createFromParcel(parcel)
                    )
                }
                return InsuranceFilterDialogArgs(totalInsurance, selectedInsurance)
            }

            override fun newArray(size: Int): Array<InsuranceFilterDialogArgs?> {
                return arrayOfNulls(size)
            }
        }
    }
}
