/*
 * Drives a due-diligence form screen by loading saved info, filling in a missing zipcode from the
 * user's coordinates, holding edits in state, and posting the form once it is valid. Loads and
 * address picks run as suspend blocks whose Async result is folded into state by execute. The
 * factory seeds a Success when form and job codes already exist, so init skips the fetch.
 */
package aml

import aml2.AmlRepository
import aml2.CddAddress
import aml2.CddInfo
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchResultItem
import com.kakao.t.platform_v2.aml.AmlCddState
import com.kakao.t.platform_v2.aml.ZipCodeNotFoundException
import app.koin.KoinManager
import java.util.concurrent.CancellationException
import app.place.search.PlaceSearchService
import timber.log.Timber

class AmlCddViewModel(
    initState: AmlCddState,
    private val amlAuthRepository: AmlRepository,
    private val searchRepository: PlaceSearchService
) : MavericksViewModel<AmlCddState>(initState) {

    init {
        // initialValue() gives null while nothing has loaded, so a Success seeded by the factory
        // prevents a second load.
        if (initState.initialValue() == null) {
            fetchCddInfo()
        }
    }

    fun fetchCddInfo() {
        suspend {
            // There are three outcomes: missing coordinates clear the address, a non-blank zipcode
            // keeps the info unchanged, and otherwise the zipcode is searched from the
            // coordinates.
            amlAuthRepository.getCddInfo().dropInvalidEmail().let { info ->
                val address = info.user.address
                if (address?.latLng == null) return@let info.applyAddress(null)
                if (!address.zipcode.isNullOrBlank()) return@let info

                applySearchedAddress(info)
            }
        }.execute { async ->
            when (async) {
                is Success -> copy(
                    initialValue = async,
                    jobCodes = async().jobCodeContainer,
                    form = async().user
                )
                else -> copy(initialValue = async)
            }
        }
    }

    fun submit() {
        // A null or invalid form is ignored without any state change.
        withState { state ->
            if (state.form?.isValid == true) {
                suspend {
                    amlAuthRepository.postCddInfo(state.form)
                }.execute { async ->
                    copy(submit = async)
                }
            }
        }
    }

    fun setAddressDetail(detail: String) {
        setState { applyAddressDetail(detail) }
    }

    fun setJobCode(code: String) {
        setState { applyJobCode(code) }
    }

    fun setJobInput(input: String) {
        setState { applyJobInput(input) }
    }

    fun setJobCode2(code: String) {
        setState { applyJobCode2(code) }
    }

    fun setEmail(email: String) {
        setState { applyEmail(email) }
    }

    fun setSearchResult(result: SearchResultItem) {
        // 이전 검색결과 오류를 초기화
        setState { copy(invalidSearchResultEvent = null) }
        suspend {
            // A pick without coordinates or without a findable zipcode fails with
            // ZipCodeNotFoundException, which is stored in invalidSearchResultEvent, while Loading
            // leaves the state as it is.
            result.toCddAddress().let { ensureZipcode(it) } ?: throw ZipCodeNotFoundException(result)
        }.execute { async ->
            when (async) {
                is Fail -> copy(invalidSearchResultEvent = async.error)
                is Success -> applyAddress(async())
                else -> this
            }
        }
    }

    /**
     * 사용자 주소의 위치로 검색한 주소를 적용함
     */
    private suspend fun applySearchedAddress(cddInfo: CddInfo): CddInfo {
        val address = cddInfo.user.address ?: return cddInfo.applyAddress(null)
        val latLng = address.latLng ?: return cddInfo.applyAddress(null)

        // Search errors are logged and treated as no result, but cancellation is rethrown so the
        // coroutine still stops.
        val result = try {
            searchZipCodeAt(latLng)
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            Timber.w(t)
            null
        }

        // A found result is merged into the user's address and marked as the registered home,
        // while no result clears the address.
        return cddInfo.applyAddress(result?.let { address.applyAddress(it.toCddAddress().copy(isRegisteredHome = true)) })
    }

    /**
     * 위치로 주소를 검색해서 우편번호를 가져옴
     */
    private suspend fun searchZipCodeAt(location: Location): SearchResult? {
        // Uses the location result if it has a zipcode, otherwise looks up again with that
        // result's address text, and returns null when neither has one.
        val addressResult = searchRepository.getByLocation("default", location)
        if (addressResult.zipCode.isNullOrBlank()) {
            val fullResult = searchRepository.getSingleAddress("default", location, addressResult.address)
            if (fullResult?.zipCode.isNullOrBlank()) {
                return null
            } else {
                return fullResult
            }
        } else {
            return addressResult
        }
    }

    /**
     * 검색정보로부터 우편번호 가져옴
     */
    private suspend fun ensureZipcode(address: CddAddress): CddAddress? {
        // Only a blank zipcode triggers a search, and an address without coordinates yields null.
        if (address.zipcode.isNullOrBlank()) {
            val latLng = address.latLng ?: return null
            val zipCode = searchZipCodeAt(latLng)?.zipCode ?: return null
            return address.copy(zipcode = zipCode)
        }
        return address
    }

    companion object : MavericksViewModelFactory<AmlCddViewModel, AmlCddState> {
        override fun create(viewModelContext: ViewModelContext, state: AmlCddState): AmlCddViewModel {
            // Both form and jobCodes are needed to build the seed; otherwise the state passes
            // through unchanged and init calls fetchCddInfo.
            val initState = if (state.form != null && state.jobCodes != null) {
                state.copy(
                    initialValue = Success(CddInfo(state.jobCodes, state.form))
                )
            } else {
                state
            }
            // Both dependencies are resolved by type from the Koin container.
            return AmlCddViewModel(
                initState,
                KoinManager.koin.get(),
                KoinManager.koin.get()
            )
        }
    }

}
