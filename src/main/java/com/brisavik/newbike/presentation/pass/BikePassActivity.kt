/*
 * Hosts the pass screens in a navigation graph, seeding its start destination with PassHomeArgs
 * taken from the launching intent. getIntent packs the arguments under Mavericks.KEY_ARG.
 * IntentArgsDelegate unpacks them from that same key. onCreate then hands them to the nav graph.
 * PASS_PURCHASED is the result code that BikePassNavContract treats as a completed purchase.
 */
package com.brisavik.newbike.presentation.pass

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import app.bike.res.IdResources
import app.bike.res.LayoutResources
import app.bike.res.NavigationResources
import com.airbnb.mvrx.asMavericksArgs
import base.ui.BaseActivity
import com.brisavik.newbike.presentation.pass.PassHomeAction
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import pass.home.PassHomeArgs

class BikePassActivity : BaseActivity() {

  /**
   * Each access re-reads the intent because the delegate caches nothing, so it throws if the
   * activity was started without extras.
   */
  private val args: PassHomeArgs by IntentArgsDelegate()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(LayoutResources.bike_activity_pass)

    // The nav host fragment must exist in the layout set on the line above, otherwise creation
    // fails here.
    val navController =
      supportFragmentManager.findFragmentById(IdResources.nav_host_fragment)?.findNavController()
        ?: throw IllegalStateException("Not found NavHostFragment")
    // asMavericksArgs wraps the args in a Bundle under Mavericks.KEY_ARG, so the start fragment
    // receives them the same way they arrived in the intent.
    navController.setGraph(
      NavigationResources.bike_pass_nav_graph,
      args.asMavericksArgs()
    )
  }

  // Reads the Mavericks arguments from the launching intent's extras
  class IntentArgsDelegate() : ReadOnlyProperty<AppCompatActivity, PassHomeArgs> {
    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): PassHomeArgs {
      val extras = thisRef.intent?.extras
        ?: throw IllegalArgumentException("There are no intent!")
      // Setting the class loader lets the extras rebuild a PassHomeArgs instance when they are
      // unparcelled.
      extras.classLoader = PassHomeArgs::class.java.classLoader
      val arg = extras.get(com.airbnb.mvrx.Mavericks.KEY_ARG)
        ?: throw IllegalArgumentException(
          "MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!"
        )
      // If something other than PassHomeArgs is stored at the key, this unchecked cast throws
      // ClassCastException.
      return arg as PassHomeArgs
    }
  }

  companion object {
    /**
     * parseResult compares against this exact value, and any other result code counts as no
     * purchase.
     */
    @Suppress("MagicNumber")
    const val PASS_PURCHASED: Int = 1000

    fun getIntent(
      context: Context,
      passHomeScreenAction: PassHomeAction,
      referrerAppScheme: String?,
      referrerVertical: String?,
      referrerUniqueId: String?
    ): Intent = Intent(context, BikePassActivity::class.java)
      .putExtra(
        com.airbnb.mvrx.Mavericks.KEY_ARG,
        PassHomeArgs(
          passHomeScreenAction = passHomeScreenAction,
          referrerAppScheme = referrerAppScheme,
          referrerVertical = referrerVertical,
          referrerUniqueId = referrerUniqueId
        )
      )
  }
}
