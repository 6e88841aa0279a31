/*
 * Invokes callback with track only when track is non-null; a null track does nothing.
 */
package app.reservation.dialog

import com.brisavik.newbike.domain.model.LastTrack

internal class TrackCallbackAction(
    private val track: LastTrack?,
    private val callback: (LastTrack) -> Unit
) : () -> Unit {
    override fun invoke() {
        track?.let(callback)
    }
}
