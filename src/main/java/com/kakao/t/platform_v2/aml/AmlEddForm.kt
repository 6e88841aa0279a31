/*
 * Holds what a user enters on an AML EDD form (name, SSN parts, purpose, capital source, identity
 * document, image paths) and carries it between Android components as a Parcelable. The three
 * is...Valid checks each judge one form section from the stored fields. writeToParcel and
 * AmlEddFormCreator must keep the same field order so that a parceled form reads back intact.
 */
package com.kakao.t.platform_v2.aml

import android.os.Parcel
import android.os.Parcelable

/**
 * AML EDD(Enhanced Due Diligence) 폼 데이터 클래스
 */
data class AmlEddForm(
    val name: String = "",
    val ssnFirst: String? = null,
    val ssnEnd: String? = null,

    // #1. 이용목적
    val transactionPurposeType: String? = null,
    // "ETC" 선택 시에만 Description 자유기입값이 들어간다.
    val transactionPurposeTypeDesc: String? = null,

    // #2. 거래자금 원천
    val capitalSourceType: String? = null,
    // "ETC" 선택 시에만 Description 자유기입값이 들어간다.
    val capitalSourceTypeDesc: String? = null,

    // #3. 신분증
    // 신분증정보
    val detailInfo: IdentityDocument? = null,

    // edd 이미지 파일 path
    val imageFilePath: String? = null,
    // 업로드된 이미지 파일 Uri
    val uploadedImageUri: String? = null,
) : Parcelable {

    /**
     * Joins the two SSN parts by plain string concatenation with no separator; for example,
     * "900101" and "1234567" give "9001011234567".
     */
    val ssn: String get() = ssnFirst + ssnEnd

    /**
     * 이용목적 폼이 유효한지 확인
     */
    fun isPurposeValid(): Boolean {
        // A type of "ETC" is valid only with a non-blank description, any other non-null type
        // passes without one, and a missing type fails.
        return when (transactionPurposeType) {
            "ETC" -> !transactionPurposeTypeDesc.isNullOrBlank()
            null -> false
            else -> true
        }
    }

    /**
     * 거래자금 원천 폼이 유효한지 확인
     */
    fun isCapitalSourceValid(): Boolean {
        // Uses the same rule as isPurposeValid: "ETC" needs a non-blank capitalSourceTypeDesc,
        // null fails, and any other value passes.
        return when (capitalSourceType) {
            "ETC" -> !capitalSourceTypeDesc.isNullOrBlank()
            null -> false
            else -> true
        }
    }

    /**
     * 신분증 정보가 유효한지 확인
     */
    fun isDetailInfoValid(): Boolean {
        // No document fails. A license needs both a non-blank type and a non-blank number, while a
        // residence card needs only a non-blank issue date. The when has no else branch, so any
        // new IdentityDocument subtype must get a branch here.
        val info = detailInfo ?: return false
        return when (info) {
            is IdentityDocument.LicenseInfo -> info.licenseType.isNotBlank() && info.licenseNumber.isNotBlank()
            is IdentityDocument.ResidenceCardInfo -> info.issueDate.isNotBlank()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the read order in createFromParcel, so adding or moving a field
     * means changing both places together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(ssnFirst)
        parcel.writeString(ssnEnd)
        parcel.writeString(transactionPurposeType)
        parcel.writeString(transactionPurposeTypeDesc)
        parcel.writeString(capitalSourceType)
        parcel.writeString(capitalSourceTypeDesc)
        parcel.writeParcelable(detailInfo, flags)
        parcel.writeString(imageFilePath)
        parcel.writeString(uploadedImageUri)
    }

    class AmlEddFormCreator : Parcelable.Creator<AmlEddForm> {
        override fun createFromParcel(parcel: Parcel): AmlEddForm {
            // The name is read with !! because writeToParcel always writes the non-null name
            // first. detailInfo is read with this class's class loader so that its concrete
            // subtype can be resolved.
            return AmlEddForm(
                name = parcel.readString()!!,
                ssnFirst = parcel.readString(),
                ssnEnd = parcel.readString(),
                transactionPurposeType = parcel.readString(),
                transactionPurposeTypeDesc = parcel.readString(),
                capitalSourceType = parcel.readString(),
                capitalSourceTypeDesc = parcel.readString(),
                detailInfo = parcel.readParcelable(AmlEddForm::class.java.classLoader),
                imageFilePath = parcel.readString(),
                uploadedImageUri = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<AmlEddForm?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = AmlEddFormCreator()
    }
}
