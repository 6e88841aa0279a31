/*
 * Bundles a user's prices, group and report state, with a nested charging pass.
 */
package charging

data class UserInfo(
    val savePrePay: Boolean,
    val id: Int?,
    val nonMemberPrice: Long,
    val chargingPrice: Long,
    val group: UserGroup,
    val chargingPass: ChargingPass,
    val hasNewReport: Boolean,
    val reportDistance: Int
) {
    /**
     * Defaults describe an unsubscribed pass with fixed title and message text.
     */
    data class ChargingPass(
        val subscribe: Boolean = false,
        val title: String = "주차하고, 커넥터 연결하면 끝!",
        val message: String = "초간단 충전패스"
    )
}
