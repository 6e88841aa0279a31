/*
 * Checks whether a string is a vehicle plate number. A valid number is either a listed region name
 * followed by one or two digits, or two or three digits alone, and then one listed Hangul letter
 * and four digits.
 */
package app.consign.navigation

object VehicleNumberValidator {
    private val regionPattern = listOf(
        "서울", "부산", "대구", "인천", "광주", "대전", "울산", "세종",
        "경기", "강원", "충북", "충남", "전북", "전남", "경북", "경남", "제주"
    ).joinToString("|", prefix = "(", postfix = ")")
    private val plateLetters = listOf(
        "가", "나", "다", "라", "마", "거", "너", "더", "러", "머", "버", "서", "어", "저",
        "고", "노", "도", "로", "모", "보", "소", "오", "조",
        "구", "누", "두", "루", "무", "부", "수", "우", "주",
        "아", "바", "사", "자", "배",
        "하", "허", "호"
    ).joinToString("|", prefix = "(", postfix = ")")

    // 차량 번호 정규 표현식
    private val vehicleNumberRegex = Regex("($regionPattern[0-9]{1,2}|[0-9]{2,3})$plateLetters[0-9]{4}")

    // 차량 번호 유효성 확인 함수
    fun checkVehicleNumValidation(number: String): Boolean {
        // matches needs the whole string to fit, so "12가3456" passes and "12가345" fails. An empty
        // string also counts as valid.
        return vehicleNumberRegex.matches(number) || number.isEmpty()
    }

}
