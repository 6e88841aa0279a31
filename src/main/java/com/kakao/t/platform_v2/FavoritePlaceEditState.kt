/*
 * Holds the Mavericks state for editing one favorite place: the async initial load, the editable
 * form, its validation errors, and the delete and update results. Every edit method goes through
 * applyToForm, which rebuilds the form and recomputes validationErrors through withForm, so
 * readyToSubmit matches the current form. Edits do nothing until applyInitState gets a Success,
 * which seeds the form and the agreement flag. The form, errors, preset type and agreement flag
 * are marked to persist across process restarts.
 */
package com.kakao.t.platform_v2

import app.favorite2.FavoritePlaceDetail
import app.favorite2.FavoritePlaceMemo
import app.favorite2.PlaceType
import app.favoriteplace.needAgreement
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import app.util.isValidKoreanPhoneNumber
import app.util.isValidUserName
import com.kakao.t.library.core.model.SearchResultItem

data class FavoritePlaceEditState(
    val initValue: Async<Pair<FavoritePlaceDetail, Boolean>> = Uninitialized,
    @PersistState val form: FavoritePlaceDetail? = null,
    @PersistState val validationErrors: Set<ValidationError> = emptySet(),
    val delete: Async<Unit> = Uninitialized,
    val update: Async<FavoritePlaceDetail> = Uninitialized,
    @PersistState val presetType: PlaceType?,
    @PersistState val isAgreed: Boolean = false
) : MavericksState {
    enum class ValidationError {
        NAME_WRONG,
        NAME_SIZE,
        ADDRESS_DETAIL_SIZE,
        PHONE_WRONG
    }

    val readyToSubmit = validationErrors.isEmpty()
    /**
     * True only when the user has not agreed yet and a form exists whose own needAgreement flag is
     * set. Before the form loads it is false.
     */
    val needAgreement: Boolean
        get() = !isAgreed && form != null && form.needAgreement

    private fun withForm(form: FavoritePlaceDetail) =
        copy(form = form, validationErrors = validateForm(form))

    // Applies the block to the current form and revalidates; no-op while there is no form yet.
    private fun applyToForm(block: FavoritePlaceDetail.() -> FavoritePlaceDetail): FavoritePlaceEditState {
        form?.let {
            return withForm(block(it))
        }
        return this
    }


    /**
     * The nickname is checked only when it is non-empty. An invalid nickname gets NAME_WRONG and
     * skips the length check, so it never gets both errors. A valid 11-character nickname gets
     * NAME_SIZE. A 41-character addressDetail gives ADDRESS_DETAIL_SIZE, and an empty or null
     * contact is never flagged.
     */
    private fun validateForm(form: FavoritePlaceDetail?): Set<ValidationError> {
        if (form == null) return emptySet()
        val errors = mutableSetOf<ValidationError>()
        if (form.nickname.isNullOrEmpty().not()) {
            val nickname = form.nickname.orEmpty()
            if (isValidUserName(nickname).not()) {
                errors.add(ValidationError.NAME_WRONG)
            } else if (nickname.length > 10) {
                errors.add(ValidationError.NAME_SIZE)
            }
        }
        if ((form.addressDetail?.length ?: 0) > 40) {
            errors.add(ValidationError.ADDRESS_DETAIL_SIZE)
        }
        if (!form.contact.isNullOrEmpty() && isValidKoreanPhoneNumber(form.contact).not()) {
            errors.add(ValidationError.PHONE_WRONG)
        }
        return errors
    }


    fun applyInitState(initValue: Async<Pair<FavoritePlaceDetail, Boolean>>): FavoritePlaceEditState {
        // On Success, the pair's second value becomes isAgreed. Loading or Fail only records the
        // async value and leaves the existing form and errors untouched.
        if (initValue is Success) {
            return withForm(initValue().first).copy(
                initValue = initValue,
                isAgreed = initValue().second
            )
        } else {
            return copy(
                initValue = initValue
            )
        }
    }

    // Preset places keep their own nickname; only the contact number is taken over.
    fun applyPhoneContact(
        nickName: String,
        number: String
    ): FavoritePlaceEditState = applyToForm {
        if (presetType == null)
            copy(contact = number, nickname = nickName)
        else
            copy(contact = number)
    }

    fun applyPhone(phone: String) = this.applyToForm { copy(contact = phone) }

    fun applyLocation(location: SearchResultItem) = applyToForm {
        val place = location.toNewFavoritePlace()
        copy(
            location = place.location,
            name = place.name,
            address = place.address,
            zoneNum = place.zoneNum,
            poiId = place.poiId
        )
    }

    /**
     * Only memos whose productCode matches get the new contents. A null memoList stays null, and
     * an unknown productCode changes nothing but still triggers revalidation.
     */
    fun updateMemo(productCode: String, content: String): FavoritePlaceEditState =
        applyToForm {
            val newMemoList =
                memoList?.map {
                    if (it.productCode == productCode) it.copy(contents = content) else it
                }
            this.copy(memoList = newMemoList)
        }

    /**
     * Clears the matching memo's contents instead of removing the entry, so memoList keeps its
     * size and order.
     */
    fun deleteMemo(memo: FavoritePlaceMemo): FavoritePlaceEditState = applyToForm {
        val tmpProduct = memo.productCode
        copy(memoList =
            this.memoList?.map {
                if (it.productCode == tmpProduct) {
                    it.copy(contents = "")
                } else it
            }
        )
    }

    /**
     * Even when the nickname is left unchanged, applyToForm still revalidates the form.
     */
    fun applyNickName(nickName: String) = applyToForm {
        if (this.presetType == null) this.copy(nickname = nickName) else this
    }

    fun applyAddressDetail(addressDetail: String) = applyToForm {
        copy(addressDetail = addressDetail)
    }
}
