package app.idcard

/**
 * Birthday comes first here, unlike DisabilityCard, so positional arguments differ.
 */
data class NationalMeritCard(
    val birthday: String, // 생년월일
    val name: String, // 성명
    val grade: String, // 등급
    val type: String,
)
