package app.taxi.payment

import com.kakao.t.library.core.model.LargePoi

/** A gate of a large POI with its index in the POI's gate list (the list the screen scrolls). */
data class PositionedGate(val position: Int, val gateInfo: LargePoi.GateInfo)
