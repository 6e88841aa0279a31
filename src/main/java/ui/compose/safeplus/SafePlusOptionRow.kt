package ui.compose.safeplus

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import unnamed.RenbezaTheme

/**
 * One option row of the safe-plus card (share, safe return, 112 report): title and description,
 * and for the safe-return row ([checked] given) a switch showing whether it is on. [id] is the
 * row's position in the card. A tap runs [onClick].
 */
@Composable
fun SafePlusContent(
    title: String,
    description: String,
    id: Int,
    shape: Shape,
    checked: Boolean? = null,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(RenbezaTheme.colors.white1)
            .clickable(role = if (checked != null) Role.Switch else Role.Button, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, color = RenbezaTheme.colors.neutral1, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(4.dp))
            Text(text = description, color = RenbezaTheme.colors.neutral3, fontSize = 14.sp)
        }
        if (checked != null) {
            Switch(checked = checked, onCheckedChange = null)
        }
    }
}
