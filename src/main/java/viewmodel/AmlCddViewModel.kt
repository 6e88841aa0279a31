package viewmodel

import aml.applyAddress
import aml.toCddAddress
import aml2.AmlRepository
import aml2.CddAddress
import aml2.CddInfo
import app.koin.KoinManager
import app.place.search.PlaceSearchService
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.aml.AmlCddState
import com.kakao.aml.ZipCodeNotFoundException
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchResultItem
import java.util.concurrent.CancellationException
import timber.log.Timber

/**
 * CDD 화면(com.kakao.aml.AmlCddFragment)의 뷰모델.
 * 조회와 전송은 AML 저장소(AmlRepository)를, 우편번호 확인은 장소 검색(PlaceSearchService)을 거친다.
 */
class AmlCddViewModel(
    initState: AmlCddState,
    private val amlRepository: AmlRepository,
    private val searchService: PlaceSearchService
) : MavericksViewModel<AmlCddState>(initState) {

    init {
        // A restored state already carries its data as a Success, so nothing is fetched again.
        if (initState.initialValue() == null) {
            fetchCddInfo()
        }
    }

    fun fetchCddInfo() {
        suspend {
            val info = amlRepository.getCddInfo().dropInvalidEmail()
            val address = info.user.address
            when {
                // Without coordinates the address can't be checked, so it is cleared.
                address?.latLng == null -> info.applyAddress(null)
                !address.zipcode.isNullOrBlank() -> info
                else -> applySearchedAddress(info, address)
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

    /**
     * Sends the form only when it is valid; an invalid or missing form is not sent.
     */
    fun submit() = withState { state ->
        val form = state.form ?: return@withState
        if (!form.isValid) return@withState
        suspend {
            amlRepository.postCddInfo(form)
        }.execute { async ->
            copy(submit = async)
        }
    }

    fun setAddressDetail(detail: String) = setState { applyAddressDetail(detail) }

    fun setJobCode(code: String) = setState { applyJobCode(code) }

    fun setJobCode2(code: String) = setState { applyJobCode2(code) }

    fun setJobInput(input: String) = setState { applyJobInput(input) }

    fun setEmail(email: String) = setState { applyEmail(email) }

    /**
     * Applies a searched place as the address. A place whose zip code can't be found is not
     * applied; invalidSearchResultEvent then carries a ZipCodeNotFoundException.
     */
    fun setSearchResult(result: SearchResultItem) {
        // 이전 검색 결과의 오류는 지운다
        setState { copy(invalidSearchResultEvent = null) }
        suspend {
            ensureZipcode(result.toCddAddress()) ?: throw ZipCodeNotFoundException(result)
        }.execute { async ->
            when (async) {
                is Success -> applyAddress(async())
                is Fail -> copy(invalidSearchResultEvent = async.error)
                else -> this
            }
        }
    }

    /**
     * 등록된 주소의 위치로 검색한 주소(우편번호 포함)를 집 주소로 적용한다. 찾지 못하면 주소를 비운다.
     */
    private suspend fun applySearchedAddress(info: CddInfo, address: CddAddress): CddInfo {
        val latLng = address.latLng ?: return info.applyAddress(null)
        val found = try {
            searchZipCodeAt(latLng)
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            // A failed lookup doesn't fail the screen: the address is cleared instead.
            Timber.w(t)
            null
        }
        return info.applyAddress(
            found?.let { address.applyAddress(it.toCddAddress().copy(isRegisteredHome = true)) }
        )
    }

    /**
     * 위치로 주소를 검색한다. 결과에 우편번호가 없으면 그 주소로 한 번 더 검색하고, 그래도 없으면 null.
     */
    private suspend fun searchZipCodeAt(location: Location): SearchResult? {
        val byLocation = searchService.getByLocation("default", location)
        if (!byLocation.zipCode.isNullOrBlank()) return byLocation
        val byAddress = searchService.getSingleAddress("default", location, byLocation.address)
        return byAddress?.takeUnless { it.zipCode.isNullOrBlank() }
    }

    private suspend fun ensureZipcode(address: CddAddress): CddAddress? {
        if (!address.zipcode.isNullOrBlank()) return address
        val latLng = address.latLng ?: return null
        val zipCode = searchZipCodeAt(latLng)?.zipCode ?: return null
        return address.copy(zipcode = zipCode)
    }

    companion object : MavericksViewModelFactory<AmlCddViewModel, AmlCddState> {
        override fun create(viewModelContext: ViewModelContext, state: AmlCddState): AmlCddViewModel {
            // Persisted job codes and form are restored as the loaded data.
            val initState = if (state.form != null && state.jobCodes != null) {
                state.copy(initialValue = Success(CddInfo(state.jobCodes, state.form)))
            } else {
                state
            }
            return AmlCddViewModel(initState, KoinManager.koin.get(), KoinManager.koin.get())
        }
    }
}
