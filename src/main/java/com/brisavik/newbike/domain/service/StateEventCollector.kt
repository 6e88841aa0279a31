/*
 * Reacts to each ArrivalState from a flow by updating the service's tripJob field and its
 * notifications with ids 2 and 3. The tripJob field is shared service state: Departed and Arrived
 * cancel and clear it, while Waiting launches a job only when the field is null, so repeated
 * Waiting values never start a second one. That job runs BluetoothDisconnectWarning for the
 * service on the main dispatcher within the supplied scope.
 */
package com.brisavik.newbike.domain.service

import app.bike.res.BikeStringIds
import app.links.Notification2
import app.sound.SoundType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import trip.state.ArrivalState

// ── StateEventCollector: BikeTripService 상태 반응
// Departed → tripJob cancel + 알림(2, 3) cancel
// Waiting  → 알림(2) cancel + tripJob 이 없으면 시작
// Arrived  → tripJob cancel + 알림(3) cancel + 블루투스 꺼짐 경고 알림 표시
internal class StateEventCollector(
    private val service: BikeTripService,
    private val scope: CoroutineScope,
) : FlowCollector<ArrivalState> {
    override suspend fun emit(value: ArrivalState) {
        when (value) {
            ArrivalState.Departed -> {
                // The job is cancelled before the field is cleared so that it is stopped rather
                // than left running unreferenced, and the null then lets a later Waiting launch
                // anew.
                service.tripJob?.cancel()
                service.tripJob = null
                service.notificationHelper.cancel(2)
                service.notificationHelper.cancel(3)
            }
            ArrivalState.Waiting -> {
                service.notificationHelper.cancel(2)
                if (service.tripJob == null) {
                    service.tripJob = scope.launch(Dispatchers.Main) {
                        BluetoothDisconnectWarning(service)()
                    }
                }
            }
            ArrivalState.Arrived -> {
                service.tripJob?.cancel()
                service.tripJob = null
                // The warning is shown under id 2, the id that Departed and Waiting cancel, so
                // either of those states removes it again.
                service.notificationHelper.cancel(3)
                // 블루투스 경고 알림
                service.notificationHelper.show(
                    notification = Notification2(
                        id = 2,
                        message = service.applicationContext.getString(BikeStringIds.bike_riding_warning_bluetooth_off),
                    ),
                    channel = Notification2.Channel(
                        id = "BLUETOOTH",
                        name = service.applicationContext.getString(BikeStringIds.bike_notification_channel_bluetooth),
                        importance = Notification2.Importance.HIGH,
                        vibration = true,
                        sound = SoundType.BrandWarnSound,
                    ),
                )
            }
            // A received connection changes nothing here.
            ArrivalState.ConnectionReceive -> Unit
        }
    }
}
