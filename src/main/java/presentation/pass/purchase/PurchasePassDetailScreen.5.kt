package presentation.pass.purchase

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.brisavik.newbike.domain.model.UserProperties
import com.brisavik.newbike.presentation.pass.purchase.PassPurchasePaymentSetupState
import com.brisavik.newbike.presentation.pass.purchase.PurchasePassState
import unnamed.RenbezaTheme
import compose.widget.text.RenbezaText
import app.resources8.DrawableResources
import app.compose2.throttledClickable

// Clickable policy title row; the content card is shown below it only while expanded.
@Composable
private fun PolicyDetailContent(
    text: String,
    onClick: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier,
    expanded: Boolean = false
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .throttledClickable(onClick = onClick)
                .padding(20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            RenbezaText(
                text = text,
                modifier = Modifier.weight(1f),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1B
            )
            Icon(
                painter = painterResource(
                    when (expanded) {
                        true -> DrawableResources.ic_16_arrow_unfold
                        else -> DrawableResources.ic_16_arrow_down
                    }
                ),
                contentDescription = null
            )
        }

        // Content is only composed while expanded, so any state it remembers is dropped on
        // collapse.
        if (expanded) {
            Card(
                modifier = Modifier.padding(horizontal = 20.dp),
                shape = RenbezaTheme.shapes.shape8,
                backgroundColor = RenbezaTheme.colors.bg2,
                elevation = 0.dp
            ) {
                Column(
                    modifier = Modifier
                        .padding(20.dp)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    content()
                }
            }
        }
    }
}

/**
 * Both this and toggle read and write the same underlying value.
 */
private var MutableState<Boolean>.flag: Boolean
    get() = value
    set(value) {
        this.value = value
    }

private var MutableState<Boolean>.toggle: Boolean
    get() = value
    set(value) {
        this.value = value
    }

/**
 * Read-only shorthand for the current value; reading it inside a composable still subscribes to
 * changes.
 */
private val State<PurchasePassState>.passState: PurchasePassState
    get() = value

private val State<PassPurchasePaymentSetupState>.state: PassPurchasePaymentSetupState
    get() = value

private val State<UserProperties>.userProperties: UserProperties
    get() = value
