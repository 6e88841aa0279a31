/*
 * Models a temporary order with a status, an expiry string, business-use fields and an ordered
 * list of steps. Each step is either filled, carrying coordinates and a full address, or
 * requested, carrying a phone number and waiting on its status. Callers use isFilled and
 * isRequested to tell the kinds apart without type checks. EnumDataSet is a key and description
 * pair that can be passed through a Parcel.
 */
package com.kakao.logistics.domain.model.temporder

import android.os.Parcel
import android.os.Parcelable
import com.kakao.logistics.domain.model.order.Order

data class TempOrder(
    val id: String,
    val status: TempOrderStatus,
    val expiredAt: String,
    val steps: List<TempStep>,
    val isBiz: Boolean,
    val bizGroupId: String?,
    val bizUseReason: String?,
    val subInfos: List<String>
) {
    /**
     * isRequested is fixed by each subclass: false for FilledTempStep and true for
     * RequestedTempStep.
     */
    sealed class TempStep(open val action: Order.OrderStepsAction, val isRequested: Boolean) {
        abstract fun isFilled(): Boolean
        data class FilledTempStep(
            val id: String,
            val userName: String?,
            val userPhone: String?,
            val status: TempStepStatus,
            override val action: Order.OrderStepsAction,
            val createdAt: String,
            val updatedAt: String,
            val latitude: Double,
            val longitude: Double,
            val basicAddress: String,
            val detailAddress: String?,
            val poi: String?,
            val details: TempStepDetail?
        ) : TempStep(action = action, isRequested = false) {
            override fun isFilled(): Boolean {
                return true
            }

            /**
             * True only when detailAddress, userName and userPhone are all non-null and non-empty.
             * For example, an empty detailAddress gives false even when name and phone are set.
             */
            fun hasDetailInfo(): Boolean {
                return detailAddress.isNullOrEmpty().not() &&
                        userName.isNullOrEmpty().not() &&
                        userPhone.isNullOrEmpty().not()
            }

            /**
             * Same check as hasDetailInfo, but the address is ignored.
             */
            fun hasNameAndPhone(): Boolean {
                return userName.isNullOrEmpty().not() &&
                        userPhone.isNullOrEmpty().not()
            }
        }

        data class RequestedTempStep(
            val id: String,
            val inputtedUserName: String?,
            val userPhone: String,
            val status: TempStepStatus,
            override val action: Order.OrderStepsAction,
            val createdAt: String,
            val updatedAt: String,
            val basicAddress: String?,
            val details: TempStepDetail?
        ) : TempStep(action = action, isRequested = true) {
            /**
             * A requested step counts as filled only once its status is DONE, so INIT and WAITING
             * give false.
             */
            override fun isFilled(): Boolean {
                return status == TempStepStatus.DONE
            }
        }

        data class TempStepDetail(
            val addressType: String?,
            val name3: String?,
            val fullName: String?
        )

        enum class TempStepStatus {
            INIT, WAITING, DONE
        }
    }

    data class EnumDataSet(
        val key: String,
        val description: String
    ) : Parcelable {
        /**
         * Writes key before description, and createFromParcel reads them back in that same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(key)
            parcel.writeString(description)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<EnumDataSet> {
            override fun createFromParcel(parcel: Parcel): EnumDataSet {
                // The !! throws if either string read from the parcel is null.
                return EnumDataSet(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<EnumDataSet?> {
                return arrayOfNulls(size)
            }
        }

    }

    enum class TempOrderStatus {
        INIT,           // 기본 상태
        WAITING,
        DONE,
        COMPLETED,
        CANCELED,       // 취소
        FAILED,
    }
}
