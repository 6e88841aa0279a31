/*
 * Validates emails, hex color codes, user names and digit-only Korean phone numbers with
 * precompiled regexes, and exposes several of the phone patterns to other code.
 */
package app.util

private val emailRegex = Regex("[a-zA-Z0-9_+.-]{3,60}+@([a-zA-Z0-9-]{2,30}+\\.)+[a-zA-Z0-9]{2,10}+$")
/**
 * Accepts # plus exactly 6 or 8 hex digits; #123 fails.
 */
private val colorCodeRegex = Regex("^(#([a-fA-F0-9]{8}|[a-fA-F0-9]{6}))$")
/**
 * Allows Hangul syllables, Hangul consonants, Latin letters, digits and spaces, with at least one
 * character.
 */
private val userNameRegex = Regex("^[가-힣ㄱ-ㅎa-zA-Z0-9 ]+$")

// 공통 서비스 전화번호(050, 060, 070, 080, 090으로 시작하는 번호)
private val commonServicePhoneRegex = Regex("^[0][5-9][0]\\d{7,8}$")

// 연속 (7개 이상) 0인 값
private val continuousZeroRegex = Regex("^\\d*[0]{7}\\d*$")

// 부가서비스 전화번호(14xx-xxxx, 15xx-xxxx, 16xx-xxxx, 18xx-xxxx)
private val additionalServicePhoneRegex = Regex("^[1][4568]\\d{6}$")

// 서울 전화번호(02-xxx-xxxx, 02-xxxx-xxxx)
private val seoulPhoneRegex = Regex("^[0][2][2-9]\\d{6,7}$")

// 서울외 지역 전화번호(0xx-xxx-xxxx, 0xx-xxxx-xxxx)
private val nonSeoulAreaPhoneRegex = Regex("^[0][2-9]\\d[2-9]\\d{6,7}$")

fun isValidEmail(email: String) = emailRegex.matches(email)

fun isValidColorCode(colorString: String) = colorCodeRegex.matches(colorString)

fun isValidUserName(name: String) = userNameRegex.matches(name)

/**
 * Any run of seven zeros is rejected first, e.g. 01000000000; mobile numbers are checked before
 * the landline and service patterns.
 */
fun isValidKoreanPhoneNumber(phoneNumber: String): Boolean = when {
    continuousZeroRegex.matches(phoneNumber) -> false
    PhoneNumberFormatter.isValidKoreaMobilePhoneNumber(phoneNumber) -> true
    listOf(
        commonServicePhoneRegex,
        additionalServicePhoneRegex,
        seoulPhoneRegex,
        nonSeoulAreaPhoneRegex,
    ).any { it.matches(phoneNumber) } -> true
    else -> false
}

fun getAdditionalServicePhoneNumberRegex() = additionalServicePhoneRegex

fun getSeoulPhoneNumberRegex() = seoulPhoneRegex

fun getNonSeoulAreaPhoneNumberRegex() = nonSeoulAreaPhoneRegex

fun getCommonServicePhoneNumberRegex() = commonServicePhoneRegex

fun getContinuousZeroRegex() = continuousZeroRegex
