/*
 * Represents a divider row, whose data field can only ever be null.
 */
package agreement

data class AgreementDividerVo(
    val data: Void? = null
) : AgreementVo(ViewType.DIVIDER)
