package call

/**
 * 호출 정보
 *
 * @param id 콜 아이디
 * @param token 토큰
 */
data class VerticalCallInfo (
    val id: String,        //콜id
    val token: String?,
)
