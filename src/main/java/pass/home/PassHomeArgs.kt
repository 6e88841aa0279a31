/*
 * Parcelable screen arguments pairing the pass home action to run with the nullable referrer
 * fields that ReferrerArgs requires.
 */
package pass.home

import kotlinx.parcelize.Parcelize
import com.brisavik.newbike.presentation.pass.PassHomeAction
import referrer.ReferrerArgs

@Parcelize
data class PassHomeArgs(
    val passHomeScreenAction: PassHomeAction,
    override val referrerAppScheme: String?,
    override val referrerVertical: String?,
    override val referrerUniqueId: String?,
) : ReferrerArgs
