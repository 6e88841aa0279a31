package app.idcard

/**
 * All fields are non-null strings; their formats are not checked here.
 */
data class DisabilityCard(
    val name: String, // 성명
    val grade: String, // 장애 등급
    val birthday: String, // 생년월일
)
