package presenter

import contract.ErrorCapable
import contract.LoadingCapable

/** The screen a [ParkingPickPresenter] drives: the car shown and the way back home. */
interface ParkingPickView : LoadingCapable, ErrorCapable {

    fun setCarText(text: String)

    fun goParkingHome()
}
