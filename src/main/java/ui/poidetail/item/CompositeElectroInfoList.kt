package ui.poidetail.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.design.typography.TDesignTheme
import app.design.typography.body1Bold
import app.electro.model.PlugType
import app.operatingtime.ElectroInfo
import app.resources.R
import app.review2.ChargerCondition
import app.text.styled.semanticsMerge
import poidetail.item.common.ButtonType
import poidetail.item.common.MoreButton

/**
 * Preview of ElectroInfoList, not ElectroChargerNewCondition, filled with fixed sample data.
 */
@BvPreviewLightDarkModes
@Composable
fun PreviewCompositeElectroInfoList() {
    TDesignTheme {
        ProvideBvMsComponentComposition {
            Surface(
                modifier = Modifier
            ) {

                // A fixed 300dp width keeps the preview the same size on any preview device.
                Column(
                    modifier = Modifier.width(300.dp)
                        .padding(horizontal = 20.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    ElectroInfoList(
                        electroInfo = ElectroInfo(
                            capacity = listOf("60%", "66%", "73%", "80%"),
                            availableEnergy = "72.8km",
                            rapidBatteryChargingTime = "11分",
                            standardBatteryChargingTime = "80分",
                            rapidChargerDetailText = "已客製化",
                            slowChargerDetailText = "市民、低月客群",
                            rapidChargerList = List(4) { i ->
                                ElectroInfo.Charger(
                                    if (i == 2)
                                        listOf(PlugType.SUPER_CHARGER, PlugType.CHAdeMO)
                                    else
                                        listOf((PlugType.SUPER_CHARGER)),
                                    "65kw",
                                    if (i == 3)
                                        listOf("-", "-")
                                    else
                                        listOf("${20 - i * 2}", "${100 - i * 2}")
                                )
                            },
                            slowChargerList = List(4) { i ->
                                ElectroInfo.Charger(
                                    if (i == 2)
                                        listOf(PlugType.CCS, PlugType.CHAdeMO, PlugType.CCS)
                                    else if (i == 3)
                                        listOf(
                                            PlugType.SUPER_CHARGER,
                                            PlugType.CHAdeMO,
                                            PlugType.CCS
                                        )
                                    else
                                        listOf(PlugType.CCS),
                                    "65kw",
                                    if (i == 3)
                                        listOf("-", "-")
                                    else
                                        listOf("${20 - i * 2}", "${100 - i * 2}")
                                )
                            },
                            rapidChargerTypes = listOf(
                                PlugType.SUPER_CHARGER,
                                PlugType.CHAdeMO,
                                PlugType.CCS,
                                PlugType.SUPER_CHARGER
                            ),
                            slowChargerTypes = listOf(
                                PlugType.CCS,
                                PlugType.CHAdeMO,
                                PlugType.CCS,
                                PlugType.CHAdeMO
                            ),
                            rapidChargerTotal = "8",
                            slowChargerTotal = "6",
                            rapidChargerAvailable = "5",
                            slowChargerAvailable = "5"
                        ),
                        showMore = true
                    )
                }
            }
        }
    }
}

/**
 * Shows a rapid section and a slow section, each only when its item list is non-empty. Both
 * sections share the same onShowMoreClick and onCloseClick, so a callback alone does not tell
 * which section was tapped.
 */
@Composable
private fun ElectroChargerNewCondition(
    condition: ChargerCondition,
    onShowMoreClick: () -> Unit,
    onCloseClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // An empty rapidItems hides the heading, counts, table and button together, even if rapid
        // or super-charger counts are non-zero.
        if (condition.rapidItems.isNotEmpty()) {
            // Only the heading and the count summary sit inside this merged column. The table and
            // the more button are outside it and stay separate.
            Column(
                modifier = Modifier.semanticsMerge(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.navi_vertical_composite_poi_electro_condition_rapid),
                    style = body1Bold,
                )
                Spacer(modifier = Modifier.height(12.dp))
                // Rapid counts include super chargers; missing counts are taken as 0
                val rapidChargerTotal = condition.chargerAvailables.rapid.total.run {
                    this ?: 0
                } + (condition.chargerAvailables.superCharger.total.run {
                    this ?: 0
                })
                // Ready is summed on its own, so nothing here keeps ready at or below total.
                val rapidChargerReady = condition.chargerAvailables.rapid.ready.run {
                    this ?: 0
                } + (condition.chargerAvailables.superCharger.ready.run {
                    this ?: 0
                })
                newChargerAvailable(
                    title = stringResource(R.string.navi_vertical_composite_poi_electro_rapid),
                    total = rapidChargerTotal,
                    ready = rapidChargerReady,
                    types = condition.rapidChargerTypes
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
            // The table receives the full list plus a visible count, so the number of rows shown
            // comes from rapidVisibleItemCount, not the list size.
            ElectroChargerRowTable(condition.rapidItems, condition.rapidVisibleItemCount)
            // ShowMoreState shows an expand button that calls onShowMoreClick, and AllShownState
            // shows a collapse button that calls onCloseClick. NoMoreState adds neither the button
            // nor its 18dp spacer, leaving only the trailing gap.
            when (condition.rapidMoreState) {
                is ChargerCondition.MoreState.ShowMoreState -> {
                    Spacer(modifier = Modifier.height(18.dp))
                    MoreButton(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        buttonType = ButtonType.ExpandButtonType(stringResource(R.string.navi_vertical_composite_poi_electro_charger_more)),
                        onMoreClick = onShowMoreClick
                    )
                }

                is ChargerCondition.MoreState.AllShownState -> {
                    Spacer(modifier = Modifier.height(18.dp))
                    MoreButton(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        buttonType = ButtonType.CollapseButtonType(stringResource(R.string.navi_vertical_close)),
                        onMoreClick = onCloseClick
                    )
                }

                is ChargerCondition.MoreState.NoMoreState -> {}
            }
            // This 40dp gap also separates the rapid section from the slow heading below. The slow
            // section ends with 34dp instead.
            Spacer(modifier = Modifier.height(40.dp))
        }
        // Independent of the rapid section. If there are no rapid items, this heading starts at
        // the top with no gap above it.
        if (condition.slowItems.isNotEmpty()) {
            Column(
                modifier = Modifier.semanticsMerge(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.navi_vertical_composite_poi_electro_condition_slow),
                    style = body1Bold,
                )
                Spacer(modifier = Modifier.height(12.dp))
                // Slow counts include destination chargers; missing counts are taken as 0
                val slowChargerTotal = condition.chargerAvailables.slow.total.run {
                    this ?: 0
                } + (condition.chargerAvailables.destinationCharger.total.run {
                    this ?: 0
                })
                val slowChargerReady = condition.chargerAvailables.slow.ready.run {
                    this ?: 0
                } + (condition.chargerAvailables.destinationCharger.ready.run {
                    this ?: 0
                })

                newChargerAvailable(
                    title = stringResource(R.string.navi_vertical_composite_poi_electro_standard),
                    total = slowChargerTotal,
                    ready = slowChargerReady,
                    types = condition.slowChargerTypes
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
            ElectroChargerRowTable(condition.slowItems, condition.slowVisibleItemCount)
            // Same three-way choice as the rapid section, driven by slowMoreState but sending taps
            // to the same shared callbacks.
            when (condition.slowMoreState) {
                is ChargerCondition.MoreState.ShowMoreState -> {
                    Spacer(modifier = Modifier.height(18.dp))
                    MoreButton(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        buttonType = ButtonType.ExpandButtonType(stringResource(R.string.navi_vertical_composite_poi_electro_charger_more)),
                        onMoreClick = onShowMoreClick
                    )
                }

                is ChargerCondition.MoreState.AllShownState -> {
                    Spacer(modifier = Modifier.height(18.dp))
                    MoreButton(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        buttonType = ButtonType.CollapseButtonType(stringResource(R.string.navi_vertical_close)),
                        onMoreClick = onCloseClick
                    )
                }

                is ChargerCondition.MoreState.NoMoreState -> {}
            }
            Spacer(modifier = Modifier.height(34.dp))
        }
    }

}
