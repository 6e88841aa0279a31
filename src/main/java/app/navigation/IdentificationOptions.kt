/*
 * Parcelable identification options come in two forms. OnlyRecognition carries a chosen set of
 * card types and a flag, while DriverLicenseRegister carries a product code and fixes the card
 * type to LICENSE. Each form has its own creator, so the concrete class decides how it is read
 * back.
 */
package app.navigation

import android.os.Parcel
import android.os.Parcelable

interface IdentificationOptions: Parcelable {
  val idCardTypes: Set<IdCardType>
  val bypassOcrAgreement: Boolean

  data class OnlyRecognition(
      override val idCardTypes: Set<IdCardType>,
      override val bypassOcrAgreement: Boolean = false
  ): IdentificationOptions {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      with(parcel) {
        // Card types travel by name, so renaming a constant breaks valueOf on read.
        val idCardTypeNames = idCardTypes.map { it.name }
        // The count goes first so the reader knows how many strings follow; for example, {LICENSE}
        // writes 1, "LICENSE", then the flag.
        writeInt(idCardTypeNames.count())
        idCardTypeNames.forEach { writeString(it) }
        writeInt(if (bypassOcrAgreement) 1 else 0)
      }
    }

    class OnlyRecognitionCreator: Parcelable.Creator<OnlyRecognition> {
      override fun createFromParcel(parcel: Parcel) =
          parcel.run {
            object {
              val idCardTypeCount = readInt()
              /**
               * When the count is zero, the range 1..0 is empty and no strings are read; the
               * fields must be read in this order.
               */
              val idCardTypeNames = (1..idCardTypeCount).map { readString()!! }
              val bypassOcrAgreement = readInt() != 0
            }.let { OnlyRecognition(
                idCardTypes = it.idCardTypeNames.map { IdCardType.valueOf(it) }.toSet(),
                bypassOcrAgreement = it.bypassOcrAgreement
            ) }
          }

      override fun newArray(size: Int) = arrayOfNulls<OnlyRecognition?>(size)
    }
    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<OnlyRecognition> = OnlyRecognitionCreator()
    }
  }

  data class DriverLicenseRegister(
      val productCode: String
  ): IdentificationOptions {
    /**
     * These values are not parcelled; only productCode is written, and the constructor restores
     * them.
     */
    override val idCardTypes: Set<IdCardType> = setOf(IdCardType.LICENSE)
    override val bypassOcrAgreement: Boolean = false
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      with(parcel) {
        writeString(productCode)
      }
    }

    class DriverLicenseRegisterCreator: Parcelable.Creator<DriverLicenseRegister> {
      override fun createFromParcel(parcel: Parcel) = parcel.run { DriverLicenseRegister(
          productCode = readString()!!
      ) }
      override fun newArray(size: Int) = arrayOfNulls<DriverLicenseRegister?>(size)
    }
    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<DriverLicenseRegister> = DriverLicenseRegisterCreator()
    }
  }

  enum class IdCardType {
    NONE,
    RESIDENCE, // 주민등록증
    LICENSE // 운전면허증
  }
}
