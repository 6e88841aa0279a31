/*
 * Reads the current state, and only when it is Success, logs a parking pass guide event with the
 * place id, name and a status label. It then routes the pass to one of three callbacks.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import app.analytics3.ScreenEventSender
import app.analytics3.ScreenEventSender.CompositeScreenEvent
import androidx.compose.runtime.State
import app.parking11.CompositePoiParkingInfo
import app.place2.CompositePoiSummary

internal class ParkingPassActionHandler(
    private val sender: ScreenEventSender,
    private val onPoiSummary: (CompositePoiSummary) -> Unit,
    private val onAction: () -> Unit,
    private val onOther: () -> Unit,
    private val state: State<PoiDetailState>,
) : (CompositePoiParkingInfo.ParkingPass) -> Unit {

    override fun invoke(parkingPass: CompositePoiParkingInfo.ParkingPass) {
        // Any other state returns before logging or routing.
        val success = state.value as? PoiDetailState.Success
            ?: return
        success.poiSummary.apply {
            val id = cid ?: ""
            val name = this.name

            val type = when {
                parkingPass.isParkingPathUser.not() -> "주차패스등록"
                parkingPass.isIdRegistered.not() -> "신분증등록"
                else -> "주차패스확인"
            }
            sender.sendEventMeta(
                compositeScreenEvent = CompositeScreenEvent.PoiDetailEvent.PoiDetailParkingPassGuideEvent,
                eventMeta = mapOf("id" to id, "name" to name),
                customProps = mapOf("type" to type),
            )
        }.run {
            // apply returns the summary, so this refers to it here. When isAutoDeDuction is
            // exactly false, users without a pass go to onPoiSummary and pass users go to
            // onAction; a null value takes the else branch.
            if (parkingPass.isAutoDeDuction == false) {
                if (!parkingPass.isParkingPathUser) {
                    onPoiSummary(this)
                } else {
                    onAction()
                }
            } else {
                // In this branch, onOther is reached only by a pass user whose ID is not
                // registered.
                when {
                    parkingPass.isParkingPathUser && parkingPass.isIdRegistered -> onAction()
                    !parkingPass.isParkingPathUser -> onPoiSummary(this)
                    else -> onOther()
                }
            }
        }
    }

}
