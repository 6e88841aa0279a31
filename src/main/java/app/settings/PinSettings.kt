/*
 * A mutable setting holding a list of PinDto, read and replaced as a whole.
 */
package app.settings

import com.kakao.t.library.pluginimpls.data.model.remote.PinDto

interface PinSettings {
    var pins: List<PinDto>
}
