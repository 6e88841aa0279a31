package logistics.contact

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory

class ContactFormState(
    logisticsSearchHistory: LogisticsSearchHistory?,
    detailAddress: String = "",
    name: String = "",
    phoneNumber: String = "",
) {
    /**
     * Every call to updateLogisticsSearchHistory replaces this value, even when none of the text
     * fields change.
     */
    val searchHistory = mutableStateOf(logisticsSearchHistory)

    private val detailAddress = mutableStateOf(detailAddress)

    /**
     * The getter returns the same state object, so writes through it change what
     * createLogisticsSearchHistory and the Saver read.
     */
    val detailAddressString: MutableState<String>
        get() = detailAddress

    private val name = mutableStateOf(name)

    val nameString: MutableState<String>
        get() = name

    private val phoneNumber = mutableStateOf(phoneNumber)

    val phoneNumberString: MutableState<String>
        get() = phoneNumber

    /**
     * 변경된 주소 정보를 반영한 {@code LogisticsSearchHistory} 객체를 생성하는 함수입니다.
     *
     * searchHistory 가 null 인 경우 null 를 반환하며,
     * {@code AddressInfo} 가 null 인 경우 null 로 유지됩니다.
     */
    fun createLogisticsSearchHistory(): LogisticsSearchHistory? =
        searchHistory.value?.copy(
            addressInfo = searchHistory.value?.addressInfo?.copy(
                detailAddress = detailAddress.value,
                name = name.value,
                phoneNumber = phoneNumber.value
            )
        )

    fun updateContactInfo(contactInfo: Pair<String, String>) {
        name.value = contactInfo.first ?: ""
        phoneNumber.value = contactInfo.second ?: ""
    }

    fun updateLogisticsSearchHistory(
        logisticsSearchHistory: LogisticsSearchHistory?,
        forceUpdate: Boolean = false,
    ) {
        // Comparing with `== true` makes a null history or a null addressInfo count as false.
        val shouldUpdateNameAndPhone = logisticsSearchHistory?.addressInfo?.hasNameAndPhone() == true
        val shouldUpdateDetailAddress = logisticsSearchHistory?.addressInfo?.hasDetailInfo() == true

        val addressInfo = logisticsSearchHistory?.addressInfo
        // forceUpdate overwrites all three fields and clears them to "" when the history or its
        // addressInfo is null.
        if (forceUpdate) {
            detailAddress.value = addressInfo?.detailAddress ?: ""
            name.value = addressInfo?.name ?: ""
            phoneNumber.value = addressInfo?.phoneNumber ?: ""
        } else if (shouldUpdateNameAndPhone) {
            // The detail address is kept unless the new info carries one, so text the user typed
            // survives.
            if (shouldUpdateDetailAddress) {
                detailAddress.value = addressInfo?.detailAddress ?: ""
            }
            name.value = addressInfo?.name ?: ""
            phoneNumber.value = addressInfo?.phoneNumber ?: ""
        }
        // The new history is stored on every path, including when no field was updated.
        searchHistory.value = logisticsSearchHistory
    }

    companion object {

        /**
         * 처음 생성되는 Saver 는 compose state 의 상태를 저장하는 함수입니다.
         * restore 시점에는 처음 생성된 Saver 와 associated 된 현재 Composable state 의 {@code history} 를 비교 하여,
         * 복원할 사용 데이터를 구분하게 됩니다.
         *
         * 변경이 없는경우 처음 생성 시점에 저장된 값을 그대로 사용하게 되며,
         * {@code searchHistory} 값이 변경된 경우, 변경된 값을 기반으로 값을 재설정 하게 됩니다.
         */
        fun Saver(logisticsSearchHistory: LogisticsSearchHistory?): Saver<ContactFormState, *> {

            // The save order (history, detail, name, phone) must match indexes 0 to 3 read in
            // restore.
            return Saver(
                save = { contactFormState ->
                    listOf(
                        contactFormState.searchHistory.value,
                        contactFormState.detailAddressString.value,
                        contactFormState.nameString.value,
                        contactFormState.phoneNumberString.value,
                    )
                },
                restore = { restored: List<Any?> ->
                    if (logisticsSearchHistory == restored.first()) {
                        // The history equals the saved one, so the text fields are restored as
                        // they were saved.
                        ContactFormState(
                            logisticsSearchHistory = logisticsSearchHistory,
                            detailAddress = restored[1] as String,
                            name = restored[2] as String,
                            phoneNumber = restored[3] as String,
                        )
                    } else {
                        // 새로운 값이 들어왔을 때, 전체로 update 되어야함.
                        val addressInfo = logisticsSearchHistory?.addressInfo
                        ContactFormState(
                            logisticsSearchHistory = logisticsSearchHistory,
                            detailAddress = addressInfo?.detailAddress ?: "",
                            name = addressInfo?.name ?: "",
                            phoneNumber = addressInfo?.phoneNumber ?: ""
                        )
                    }
                }
            )
        }
    }
}
