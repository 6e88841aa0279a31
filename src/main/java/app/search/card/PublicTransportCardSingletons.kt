/*
 * Holds composable lambdas that each call one public-transport card component, from the full card
 * and route list down to single badges and a spacer. Every lambda feeds it the shared
 * SearchSamples.publicTransport data, or a fixed value, and passes empty callbacks, so clicks do
 * nothing.
 */
package app.search.card

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.collections.first
import search3.SearchSamples

object PublicTransportCardSingletons {
    internal val publicTransportCardPreview: @Composable () -> Unit = {
        PublicTransportCard(SearchSamples.publicTransport, false, {}, {})
    }
    internal val publicTransportRoutesPreview: @Composable () -> Unit = {
        PublicTransportRouteList(SearchSamples.publicTransport, {})
    }
    internal val publicTransportSectionsPreview: @Composable () -> Unit = {
        MainVehicleRoute(SearchSamples.publicTransport.sectionRoutes.first(), onOpenVehicle = {}, showAllRoutes = false, showEndStations = true, otherSuggestions = SearchSamples.publicTransport.otherSuggestions)
    }
    internal val publicTransportRouteDetailPreview: @Composable () -> Unit = {
        SubVehicleRoute(SearchSamples.publicTransport.sectionRoutes.first(), showEndStations = true)
    }
    internal val publicTransportSpacerPreview: @Composable () -> Unit = {
        VehicleRouteSpacer(modifier = Modifier.height(16.dp))
    }
    internal val publicTransportSuggestionsPreview: @Composable () -> Unit = {
        ExternalRouteList(otherRoutes = SearchSamples.publicTransport.otherSuggestions, onOpenSearch = {})
    }
    internal val publicTransportActionPreview: @Composable () -> Unit = {
        ExternalRoute(transport = SearchSamples.publicTransport, onOpenSearch = {})
    }
    internal val externalRouteButtonPreview: @Composable () -> Unit = {
        ShowExternalRouteButton(otherSuggestions = 10, showAllRoutes = true, onClick = {})
    }
    internal val publicTransportSectionRoutePreview: @Composable () -> Unit = {
        VehicleImageAndName(SearchSamples.publicTransport.sectionRoutes.first())
    }
    internal val publicTransportHeaderPreview: @Composable () -> Unit = {
        MainVehicleBadgeRoute(SearchSamples.publicTransport.getMainVehicleRoutes())
    }
    internal val publicTransportFirstRoutePreview: @Composable () -> Unit = {
        VehicleTypeBadge(SearchSamples.publicTransport.sectionRoutes.first(), showAllRoutes = false)
    }
}
