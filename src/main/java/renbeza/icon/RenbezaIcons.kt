package renbeza.icon

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.kakao.taxi.R

/** An icon of the design system: the drawable that draws it. */
class RenbezaIcon(@DrawableRes val imageId: Int)

/** The design system's icons, named by size and meaning. */
object RenbezaIcons {
    val icon18MicDefault = RenbezaIcon(R.drawable.ic_24_voice)
}

/** Draws [icon] tinted with the current content colour. */
@Composable
fun Icon(icon: RenbezaIcon, contentDescription: String?, modifier: Modifier = Modifier) =
    androidx.compose.material.Icon(painterResource(icon.imageId), contentDescription, modifier)
