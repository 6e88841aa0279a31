/*
 * Parcelable arguments naming a trip and its device, passable through Android bundles via
 * @Parcelize.
 */
package accident.dialog

import android.os.Parcelable
import com.brisavik.newbike.domain.model.Device
import kotlinx.parcelize.Parcelize

@Parcelize
data class CompleteArgs(
    val tripId: String,
    val device: Device,
    val deviceModelName: String,
) : Parcelable
