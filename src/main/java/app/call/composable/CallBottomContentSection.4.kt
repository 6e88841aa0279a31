package app.call.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.Image
import androidx.compose.material.Text
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources8.DrawableResources
import app.resources8.StringIds
import resources.StringResources
import unnamed.RenbezaTheme

// Search empty state: a centred column that shows either a no-result image
// with its message, or a no-history message.
@Composable
private fun SearchEmptySection(noResult: Boolean, modifier: Modifier = Modifier) {
   Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
      if(noResult) {
         // Both branches start with the same 136dp gap from the top, so either state's content
         // begins at a similar height.
         Spacer(modifier = Modifier.height(136.dp))
         // The 30dp padding also applies on top, so the image begins 166dp down (136 + 30), while
         // the no-history text begins at 136dp.
         Column(
            modifier = Modifier.padding(30.dp).fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
         ) {
            // No content description: the image is decorative and the text below carries the
            // message, so screen readers skip it.
            Image(
               painter = painterResource(DrawableResources.img_48_result_none),
               contentDescription = null
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
               text = stringResource(StringIds.base_search_no_result),
               color = RenbezaTheme.colors.neutral2,
               style = RenbezaTheme.typography.body1
            )
         }
      } else {
         Spacer(modifier = Modifier.height(136.dp))
         Text(
            text = stringResource(StringResources.splyt_search_history_no_history_msg),
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body1,
            textAlign = TextAlign.Center
         )
      }
   }
}
