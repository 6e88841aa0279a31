/*
 * Validates, formats and caches the user's phone number. getPhoneNumber blocks on the user
 * repository the first time, formats the number for the KR region and keeps it in memory, so later
 * calls return the cached string.
 */
package app.consign.navigation

import android.telephony.PhoneNumberUtils
import app.util.PhoneNumberFormatter
import com.kakao.consignment.vertical.ConsignKoinComponent
import com.kakao.t.library.user.domain.repository.UserRepository
import org.koin.core.component.inject

/**
 * 전화번호 처리
 */
object PhoneNumberHelper: ConsignKoinComponent {
    private var cachedPhoneNumber: String? = null
    private val userRepository: UserRepository by inject()

    fun checkPhoneNumberValidation(number: String): Boolean = PhoneNumberFormatter.isValidKoreaMobilePhoneNumber(number)

    fun getPhoneNumber(): String = cachedPhoneNumber ?: run {
        makePhoneNumber(userRepository.fetchUser(false).blockingGet().phone)
            .also { cachedPhoneNumber = it }
    }

    /**
     * If formatting returns null, the raw input is returned unchanged.
     */
    fun makePhoneNumber(number: String): String = PhoneNumberUtils.formatNumber(number, "KR") ?: number

    fun makePlainNumber(number: String): String = number.replace("-", "")
}
