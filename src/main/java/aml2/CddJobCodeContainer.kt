/*
 * Holds the job-type and business-type code lists and flattens them into a Parcel as two
 * length-prefixed sequences. CddJobCodeContainerCreator reads them back in the same order.
 */
package aml2

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class CddJobCodeContainer(val jobTypes: List<AmlCode>, val businessTypes: List<AmlCode>) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // Each count comes before its entries. For example, two job types and one business
            // type write 2, two entries, 1, then one entry.
            writeInt(jobTypes.size)
            jobTypes.forEach {
                // Each AmlCode writes itself straight into the same parcel, so list order is kept.
                it.writeToParcel(dest, flags)
            }

            writeInt(businessTypes.size)
            businessTypes.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CddJobCodeContainer> = CddJobCodeContainerCreator()
    }

    class CddJobCodeContainerCreator : Parcelable.Creator<CddJobCodeContainer> {
        override fun createFromParcel(parcel: Parcel): CddJobCodeContainer {
            // Each list is written as its size followed by that many entries
            return CddJobCodeContainer(
                parcel.readInt().let { size ->
                    ArrayList<AmlCode>(size).apply {
                        repeat(size) {
                            // This must mirror AmlCode.writeToParcel exactly, or every later entry
                            // and the second count would be misread.
                            add(AmlCode.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                parcel.readInt().let { size ->
                    ArrayList<AmlCode>(size).apply {
                        repeat(size) {
                            add(AmlCode.CREATOR.createFromParcel(parcel))
                        }
                    }
                })
        }

        override fun newArray(size: Int): Array<CddJobCodeContainer?> {
            // This supplies typed arrays for the Parcelable framework, with every slot starting as
            // null.
            return arrayOfNulls(size)
        }
    }
}
