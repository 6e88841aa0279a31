/*
 * Mavericks state for the CDD form screen: loaded initial data, job codes and the form (the last
 * two persisted), plus the submit result and an invalid-search error. Each apply method returns a
 * new state with one form field changed through updateForm, and the derived flags below are read
 * from whatever form the state holds.
 */
package com.kakao.aml

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Uninitialized
import location.AddressApplier
import aml2.CddAddress as Address
import aml2.AmlAuthInfo as AmlSubmitInfo
import aml2.UserProfile as CddForm
import aml2.CddInfo as CddInitialData
import aml2.CddJobCodeContainer as JobCodes
import validation.EmailValidator

data class AmlCddState(
    val initialValue: Async<CddInitialData> = Uninitialized,
    @PersistState
    val jobCodes: JobCodes? = null,
    @PersistState
    val form: CddForm? = null,
    val submit: Async<AmlSubmitInfo> = Uninitialized,
    val invalidSearchResultEvent: Throwable? = null
) : MavericksState {
    /**
     * These flags are false while form is null, since null never equals either code string.
     */
    val needJobCode2 = form?.jobCode == "SOLE_TRADER"

    val needJobInput = form?.jobCode == "ETC" || form?.jobCode2 == "ETC"

    /**
     * A null form counts as not ready.
     */
    val readyForSubmit: Boolean = form?.isValid == true

    val address get() = form?.address

    fun applyAddress(address: Address): AmlCddState = updateForm {
        copy(address = AddressApplier.applyAddress(this.address ?: Address(), address))
    }

    fun applyAddressDetail(detail: String): AmlCddState = updateForm {
        copy(address = (this.address ?: Address()).copy(addressDetail = detail))
    }

    fun applyEmail(email: String): AmlCddState = updateForm {
        copy(email = email)
    }

    // 상위 직업 코드가 바뀌면 하위 입력값은 초기화된다
    fun applyJobCode(code: String): AmlCddState = updateForm {
        copy(jobCode = code, jobCode2 = null, jobInput = null)
    }

    fun applyJobCode2(code: String): AmlCddState = updateForm {
        copy(jobCode2 = code, jobInput = null)
    }

    fun applyJobInput(input: String): AmlCddState = updateForm {
        copy(jobInput = input)
    }

    /**
     * A blank email shows no error; a non-blank one such as "a@" shows an error only if
     * EmailValidator rejects it.
     */
    val showEmailInputError
        get() = form?.email.orEmpty().let { !(it.isBlank() || EmailValidator.isValidEmail(it)) }

    private fun updateForm(block: CddForm.() -> CddForm): AmlCddState {
        // With no form loaded yet, every apply method returns this same state unchanged.
        val f = form ?: return this
        return copy(form = block(f))
    }
}
