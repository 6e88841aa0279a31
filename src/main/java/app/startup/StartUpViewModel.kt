/*
 * Passes the startup screen's tutorial-shown flag straight to the startup API.
 */
package app.startup

import app.feed.AppStartupApi
import app.listdialog.DisposingViewModel

class StartUpViewModel(private val startUpRepository: AppStartupApi) : DisposingViewModel() {
	fun setTutorialHasShown() {
		startUpRepository.setTutorialHasShown()
	}
}
