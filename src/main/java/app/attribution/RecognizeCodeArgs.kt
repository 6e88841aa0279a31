package app.attribution

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Arguments of the code recognition screen (QR scan or typed code). */
@Parcelize
data class RecognizeCodeArgs(
    val title: String,
    val description: String,
    val isSkipButtonVisible: Boolean = false,
) : Parcelable
