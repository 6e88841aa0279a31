/*
 * Holds the Mavericks state of a CDD form screen, with jobCodes and form kept across process
 * restore through @PersistState. The flags needJobCode2, needJobInput, readyForSubmit and address
 * are computed once per instance from form. Each apply method returns a copy with an edited form,
 * so the new instance recomputes every flag.
 */
package com.kakao.t.platform_v2.aml

import aml.applyAddress
import aml2.CddAddress
import aml2.CddJobCodeContainer
import aml2.UserProfile
import aml2.AmlAuthInfo
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import app.util.isValidEmail
import aml2.CddInfo

data class AmlCddState(
    val initialValue: Async<CddInfo> = Uninitialized,
    @PersistState val jobCodes: CddJobCodeContainer? = null,
    @PersistState val form: UserProfile? = null,
    val submit: Async<AmlAuthInfo> = Uninitialized,
    val invalidSearchResultEvent: Throwable? = null
) : MavericksState {

    /**
     * False when form is null or jobCode is anything other than "SOLE_TRADER".
     */
    val needJobCode2: Boolean = form?.jobCode == "SOLE_TRADER"

    val needJobInput: Boolean = form?.jobCode == "ETC" || form?.jobCode2 == "ETC"

    /**
     * The short-circuit keeps isValid from being read on a null form.
     */
    val readyForSubmit: Boolean = form != null && form.isValid

    val address: CddAddress? = form?.address

    val showEmailInputError: Boolean
        get() {
            // 이메일이 비어있거나, 유효성 검사 통과시 에러를 보여주지 않음
            val email = form?.email.orEmpty()
            return email.isNotBlank() && isValidEmail(email).not()
        }

    /**
     * Returns this unchanged when form is null, so apply calls made before a form exists are
     * dropped.
     */
    private fun updateForm(transform: (UserProfile) -> UserProfile): AmlCddState = form?.let {
        copy(form = transform(it))
    } ?: this

    /**
     * Merges into the existing address, or into an empty CddAddress when there is none.
     */
    fun applyAddress(address: CddAddress) = updateForm { form ->
        form.copy(
            address = (form.address ?: CddAddress()).applyAddress(address)
        )
    }

    /**
     * Other address fields are kept; with no address yet, the new one holds only the detail.
     */
    fun applyAddressDetail(detail: String) = updateForm { form ->
        form.copy(
            address = form.address?.copy(addressDetail = detail)
                ?: CddAddress(addressDetail = detail)
        )
    }

    fun applyEmail(email: String) = updateForm { form ->
        form.copy(email = email)
    }

    // 직업 코드 변경 시 하위 직업 코드와 직접 입력값을 초기화
    fun applyJobCode(code: String) = updateForm { form ->
        form.copy(jobCode = code, jobCode2 = null, jobInput = null)
    }

    // 하위 직업 코드 변경 시 직접 입력값을 초기화
    fun applyJobCode2(code: String) = updateForm { form ->
        form.copy(jobCode2 = code, jobInput = null)
    }

    fun applyJobInput(input: String) = updateForm { form ->
        form.copy(jobInput = input)
    }
}
