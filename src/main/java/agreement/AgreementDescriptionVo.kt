/*
 * Holds an optional message for a description row in the agreement list.
 */
package agreement

data class AgreementDescriptionVo(
    val message: String? = null
) : AgreementVo(ViewType.DESCRIPTION)
