/*
 * Holds prebuilt composable lambdas for the address section widgets: a caption label for the
 * modify action, hint texts for the name, phone and detail address fields, and three sample
 * layouts for the Quick, Parcel and Conv incomplete address sections. Because they are stored as
 * object properties, callers can reuse the same lambda instance across recompositions. The sample
 * layouts feed each section previewOrderSteps, a default-constructed AddressValidation and empty
 * callbacks, so they show the section without acting on any input.
 */
package app.address

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.logistics.strings.LogisticsStringIds
import app.ui.common3.AddressValidation
import androidx.compose.material.Text
import androidx.compose.ui.res.stringResource
import unnamed.RenbezaTheme
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.Alignment

// Composable lambda singletons used by the incomplete address section widgets.
object AddressSectionSingletons {
  /**
   * These lambdas live in an object, so each one is built once and the same instance is reused on
   * every recomposition. The RowScope receiver is ignored here.
   */
  internal val lambda_1: @Composable (RowScope.() -> Unit) = {
        val text = stringResource(LogisticsStringIds.logistics_address_modify)
        Text(
          text = text,
          color = RenbezaTheme.colors.neutral1,
          style = RenbezaTheme.typography.caption1,
        )
      }

  /**
   * Uses the same name resource as lambda_5, but builds its text through getHintText with true
   * instead of reading the plain string resource.
   */
  internal val lambda_2: @Composable () -> Unit = @Composable {
        Text(text = getHintText(LogisticsStringIds.logistics_address_departure_input_guide_pure_name, true))
      }

  /**
   * Uses the same phone resource as lambda_6, but routes it through getHintText with true rather
   * than a direct stringResource lookup.
   */
  internal val lambda_3: @Composable () -> Unit = @Composable {
        Text(text = getHintText(LogisticsStringIds.logistics_address_input_guide_phone, true))
      }

  /**
   * Shows the detail address guide as a plain string resource. No lambda here pairs this resource
   * with getHintText.
   */
  internal val lambda_4: @Composable () -> Unit = @Composable {
        Text(text = stringResource(LogisticsStringIds.logistics_address_departure_input_guide_detail_address))
      }

  internal val lambda_5: @Composable () -> Unit = @Composable {
        Text(text = stringResource(LogisticsStringIds.logistics_address_departure_input_guide_pure_name))
      }

  internal val lambda_6: @Composable () -> Unit = @Composable {
        Text(text = stringResource(LogisticsStringIds.logistics_address_input_guide_phone))
      }

  // Sample sections below use placeholder data and no-op callbacks.
  internal val lambda_7: @Composable () -> Unit = @Composable {
        // Background is applied before padding, so the primary2 color fills the full width while
        // the section content sits 20dp in from each side. Swapping the two modifiers would leave
        // the padded margins uncolored.
        Column(
          modifier = Modifier.background(RenbezaTheme.colors.primary2).padding(
              horizontal = 20.dp),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start,
        ) {
          // The Quick section receives the order steps, a validation state, five separate click
          // callbacks and a change listener. Every callback passed here does nothing.
          QuickIncompleteAddressSection(
            orderAddress = previewOrderSteps,
            addressValidation = AddressValidation(),
            onSearchClick = {
            },
            onDetailAddressClick = {
            },
            onNameClick = {
            },
            onContactClick = {
            },
            onContactSearchClick = {
            },
            listener = object : AddressChangeListener {
              // Each listener member is a getter that returns a new empty lambda on every read, so
              // two reads never yield the same instance.
              override val onDetailAddressChanged: (String) -> Unit
                get() = {}

              override val onNameChanged: (String) -> Unit
                get() = {}

              override val onPhoneChanged: (String) -> Unit
                get() = {}
            }
          )
        }
      }

  internal val lambda_8: @Composable () -> Unit = @Composable {
        Column(
          modifier = Modifier.background(RenbezaTheme.colors.primary2).padding(
              horizontal = 20.dp),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start,
        ) {
          // The Parcel section takes the same parameter set as the Quick section and is wired the
          // same way, so the two render side by side with identical sample input.
          ParcelIncompleteAddressSection(
            orderAddress = previewOrderSteps,
            addressValidation = AddressValidation(),
            onSearchClick = {
            },
            onDetailAddressClick = {
            },
            onNameClick = {
            },
            onContactClick = {
            },
            onContactSearchClick = {
            },
            listener = object : AddressChangeListener {
              override val onDetailAddressChanged: (String) -> Unit
                get() = {}

              override val onNameChanged: (String) -> Unit
                get() = {}

              override val onPhoneChanged: (String) -> Unit
                get() = {}
            }
          )
        }
      }

  internal val lambda_9: @Composable () -> Unit = @Composable {
        Column(
          modifier = Modifier.background(RenbezaTheme.colors.primary2).padding(
              horizontal = 20.dp),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start,
        ) {
          // Unlike the other two sections, the Conv section takes a single onEditClick in place of
          // the five click callbacks. It also takes initialIncompleteOrderSteps, which here is the
          // same previewOrderSteps object passed as orderAddress.
          ConvIncompleteAddressSection(
            orderAddress = previewOrderSteps,
            addressValidation = AddressValidation(),
            onEditClick = {
            },
            listener = object : AddressChangeListener {
              override val onDetailAddressChanged: (String) -> Unit
                get() = {}

              override val onNameChanged: (String) -> Unit
                get() = {}

              override val onPhoneChanged: (String) -> Unit
                get() = {}
            },
            initialIncompleteOrderSteps = previewOrderSteps
          )
        }
      }
}
