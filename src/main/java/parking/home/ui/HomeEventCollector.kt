/*
 * Dispatches each parking event by launching, for that event, a ParkingEffectHandler built from
 * the view models, activity, scopes, map binder holder, and UI and filter states.
 */
package parking.home.ui

import app.map.binding.MapStateBinder
import app.parking.ui.ObreZa2
import app.parking.ui.ParkingHomeUiState
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HomeEventCollector(
    private val scope: CoroutineScope,
    private val deepLinkViewModel: ParkingDeepLinkViewModel,
    private val mapViewModel: ParkingMapViewModel,
    private val activity: AppCompatActivity,
    private val effectScope: CoroutineScope,
    private val mapStateBinder: Ref.ObjectRef<MapStateBinder?>,
    private val homeUiState: State<ParkingHomeUiState>,
    private val filterState: State<ObreZa2>,
    private val selectedOptions: MutableState<List<ObreZa2.Filter.ParkingOptionItem>>
) {
    /**
     * Although it is suspend, it only launches in scope and returns at once. A slow handler
     * therefore does not hold up the next event, and handlers for successive events may overlap.
     */
    suspend fun invoke(event: ParkingDeepLinkViewModel.ParkingEvent) {
        scope.launch { ParkingEffectHandler(deepLinkViewModel, event, mapViewModel, activity, effectScope, mapStateBinder, homeUiState, filterState, selectedOptions)() }
    }
}
