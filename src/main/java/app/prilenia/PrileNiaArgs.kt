package app.prilenia

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every field has a default, so PrileNiaArgs() alone is valid.
 */
@Parcelize
data class PrileNiaArgs(
    val title: String? = null,
    val subtitle: String? = null,
    val contactInputSubtitleRes: Int? = null,
    val isVisibleDivider: Boolean = true,
    val isAgreementNeeded: Boolean = true,
    val defaultContactToMyself: Boolean = false,
    val selectedContactNumber: String? = null,
) : Parcelable
