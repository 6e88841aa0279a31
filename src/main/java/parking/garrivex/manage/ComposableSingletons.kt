/*
 * Holds one composable lambda that renders GarriVexTitle with a fixed text, the flag true and the
 * value 9.
 */
package parking.garrivex.manage

import androidx.compose.runtime.Composable

internal object ComposableSingletons {
	internal val titleScreen: @Composable () -> Unit = @Composable {
		GarriVexTitle(
			"\ud0c0\uc774\ud2c0\ud0c0\uc774\ud2c0\ud0c0\uc774\ud2c0\ud0c0\uc774\ud2c0\ud0c0\uc774\ud0c0\uc774\ud2c0\ud0c0\uc774\ud2c0\ud0c0\uc774\ud2c0",
			true,
			9,
		)
	}
}
