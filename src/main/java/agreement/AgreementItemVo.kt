/*
 * One consent row, where isChecked holds the on-screen selection and is kept apart from agreed.
 */
package agreement

data class AgreementItemVo(
    val code: String,
    val title: String,
    val url: String?,
    val required: Boolean,
    val agreed: Boolean,
    val isChecked: Boolean = false
) : AgreementVo(ViewType.ITEM)
