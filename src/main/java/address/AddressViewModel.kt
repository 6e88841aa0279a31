/*
 * Holds and updates the state of an address-entry screen. Injected validators check the name,
 * phone and detail address, and their results are written into AddressState through setState.
 * Suspend calls wrapped in execute publish Loading, then Success or Fail, into
 * availableOrderTypeList, isConvDeliveryAvailable or searchHistory. The companion factory builds
 * the view model from the Koin instance, and saveSearchHistory runs its use case in viewModelScope
 * without touching state.
 */
package address

import app.base.viewmodel.BaseViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.logistics.domain.model.conv.ConvPreCheckParams
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.logistics.domain.model.order.isDetailAddressRequired
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import com.kakao.logistics.feature.order.address.AddressState
import com.kakao.t.library.core.model.Location
import app.koin.holder.LogisticsKoin
import kotlinx.coroutines.launch
import activecount.ConvOrderRepository
import app.logistics.usecase.AddSearchHistoryUseCase
import app.logistics.usecase.AvailableItemsUseCase
import app.logistics.usecase.DetailAddressValidator
import app.logistics.usecase.KoreanPhoneValidator
import app.logistics.usecase.UserNameValidator
import app.ui.common3.ValidationResult
import app.place.search.PlaceSearchService
import com.kakao.logistics.domain.model.searchhistory.toLogisticsSearchHistory
import com.kakao.t.library.core.model.SearchTarget

class AddressViewModel(
    initialState: AddressState,
    private val userPhoneValidator: KoreanPhoneValidator,
    private val userNameValidator: UserNameValidator,
    private val detailAddressValidator: DetailAddressValidator,
    private val searchHistorySaver: AddSearchHistoryUseCase,
    private val availableItemsChecker: AvailableItemsUseCase,
    private val convOrderRepository: ConvOrderRepository,
) :
    BaseViewModel<AddressState>(initialState) {

    /**
     * Passed to userNameValidator only by checkUserName; setSearchHistory validates a stored name
     * without this limit.
     */
    val maxNameLength: Int = 10

    fun setSearchHistory(logisticsSearchHistory: LogisticsSearchHistory?, orderType: OrderType?) {
        // A null history leaves state unchanged. A missing or empty phone or name yields
        // ValidationResult.None, so that field shows as not yet checked instead of invalid.
        logisticsSearchHistory?.let { history ->
            val validPhone = history.addressInfo?.phoneNumber?.takeIf { it.isNotEmpty() }?.let { phoneNo ->
                userPhoneValidator(phoneNo)
            } ?: ValidationResult.None
            val validUserName = history.addressInfo?.name?.takeIf { it.isNotEmpty() }?.let { name ->
                userNameValidator(name)
            } ?: ValidationResult.None
            // A missing detail address on an order type that requires one is left as None rather
            // than flagged. In every other case the validator runs, with "" standing in for a
            // missing value. For example, a null detailAddress with a null orderType fails the
            // condition, because null == true is false, so the result is
            // detailAddressValidator("", null).
            val validDetailAddress =
                if (history.addressInfo?.detailAddress.isNullOrEmpty() && orderType?.isDetailAddressRequired() == true) {
                    ValidationResult.None
                } else {
                    detailAddressValidator(history.addressInfo?.detailAddress ?: "", orderType)
                }
            // All three results and the history itself are applied in one state copy. The history
            // is wrapped as Success so it matches the Async type that
            // fetchSearchDeepLinkAddressByPoint also writes.
            setState {
                copy(
                    searchHistory = Success(history),
                    isValidationUserName = validUserName,
                    isValidationUserPhone = validPhone,
                    isValidDetailAddress = validDetailAddress
                )
            }
        }
    }

    fun clearContactInfo() = setState {
        copy(contactInfo = null)
    }

    /**
     * Stored as a Pair, with the name first and the phone second.
     */
    fun updateContactInfo(name: String, phone: String) = setState {
        copy(contactInfo = name to phone)
    }

    fun setShortCutForce(isShortcutForce: Boolean) = setState {
        copy(isShortcutForce = isShortcutForce)
    }

    /**
     * Only a non-null, non-empty string counts as valid: null or "" gives false and "Seoul" gives
     * true.
     */
    fun checkAddress(basicAddress: String?) =
        setState {
            copy(isValidAddress = basicAddress.isNullOrEmpty().not())
        }

    fun checkDetailAddress(detailAddress: String, orderType: OrderType?) = setState {
        copy(isValidDetailAddress = detailAddressValidator(detailAddress, orderType))
    }

    fun checkUserPhone(userPhone: String) = setState {
        copy(isValidationUserPhone = userPhoneValidator(userPhone))
    }

    fun checkUserName(userName: String) = setState {
        // Applies maxNameLength, so a name longer than 10 characters is judged by the validator
        // against that limit.
        copy(isValidationUserName = userNameValidator(userName, maxNameLength))
    }

    /**
     * Resets name and phone to None. When the order type does not require a detail address, the
     * empty value is validated at once. When it does require one, the field stays None until the
     * user types, which matches the empty-field handling in setSearchHistory.
     */
    fun initValidation(orderType: OrderType) = setState {
        copy(
            isValidationUserName = ValidationResult.None,
            isValidationUserPhone = ValidationResult.None,
            isValidDetailAddress = if (!orderType.isDetailAddressRequired()) {
                detailAddressValidator("", orderType)
            } else {
                ValidationResult.None
            }
        )
    }

    fun saveSearchHistory(
        logisticsSearchHistory: LogisticsSearchHistory?,
        orderType: OrderType?
    ) {
        // Runs in the background and writes nothing to state, so callers get no result or error
        // from this call.
        viewModelScope.launch {
            searchHistorySaver(logisticsSearchHistory, orderType)
        }
    }

    fun fetchAvailableItems(
        firstAddress: String,
        firstLatLng: Location,
        secondAddress: String? = null,
        secondLatLng: Location? = null,
        detailAddress: String? = null,
        orderType: OrderType,
    ) {
        // execute stores the use case's outcome in availableOrderTypeList as Loading, then Success
        // or Fail.
        suspend {
            availableItemsChecker(
                firstAddress,
                firstLatLng,
                secondAddress,
                secondLatLng,
                detailAddress,
                orderType
            )
        }.execute { copy(availableOrderTypeList = it) }
    }

    fun preCheckConvAddress(newPreCheckParams: ConvPreCheckParams) {
        // The !! turns a null preCheck result into an exception inside the block, which execute
        // records as Fail in isConvDeliveryAvailable.
        suspend {
            convOrderRepository.preCheck(
                newPreCheckParams.serviceType,
                newPreCheckParams.convStoreCompanyCode,
                newPreCheckParams.returnBasicAddress,
                newPreCheckParams.returnDetailAddress,
                newPreCheckParams.receiverBasicAddress,
                newPreCheckParams.receiverDetailAddress,
                newPreCheckParams.receiverConvStoreBasicAddress,
                newPreCheckParams.receiverConvStoreDetailAddress,
                newPreCheckParams.receiverConvStoreZipcode,
            )!!
        }.execute { copy(isConvDeliveryAvailable = it) }
    }

    /**
     * Resolves the address at a deep link's point (searched under serviceKey) as the picked place
     * of the target side; searchHistory goes Loading, then Success or Fail.
     */
    fun fetchSearchDeepLinkAddressByPoint(serviceKey: String, lat: Double, lng: Double, target: SearchTarget) {
        suspend {
            // PlaceSearchService is looked up from Koin on each call instead of being injected
            // through the constructor.
            LogisticsKoin.logisticsKoinInstance.koin.get<PlaceSearchService>()
                .getByLocation(serviceKey, Location(lat, lng))
                .toLogisticsSearchHistory(newTarget = target)
        }.execute { copy(searchHistory = it) }
    }

    /** Asks the screen for the toast that says the deep link's address was applied. */
    fun showDeepLinkApplyToast() = setState { copy(deepLinkApplyToast = Unit) }

    /**
     * Each koin.get() is resolved by the type of the constructor parameter at its position. The
     * six calls therefore supply the phone, name and detail-address validators, the history saver,
     * the available-items checker and the repository, in that order.
     */
    companion object : MavericksViewModelFactory<AddressViewModel, AddressState> {
        override fun create(viewModelContext: ViewModelContext, state: AddressState): AddressViewModel {
            val koin = LogisticsKoin.logisticsKoinInstance.koin
            return AddressViewModel(
                state,
                koin.get(),
                koin.get(),
                koin.get(),
                koin.get(),
                koin.get(),
                koin.get()
            )
        }
    }
}
