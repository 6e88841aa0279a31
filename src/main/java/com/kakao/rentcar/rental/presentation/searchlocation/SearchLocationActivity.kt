/*
 * Hosts the location search screen by attaching its fragment once and handing it the arguments
 * carried in the launching intent.
 */
package com.kakao.rentcar.rental.presentation.searchlocation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.kakao.rentcar.common.presentation.core.RentcarBaseActivity
import app.databinding.SearchLocationBinding2
import rental.searchlocation.SearchLocationArgs
import app.resources6.ViewIds
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class SearchLocationActivity : RentcarBaseActivity() {

  // Reads the Mavericks argument stored in the launching intent's extras
  private val args: SearchLocationArgs by object : ReadOnlyProperty<AppCompatActivity, SearchLocationArgs> {
    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): SearchLocationArgs {
      val extras = thisRef.intent?.extras ?: throw IllegalArgumentException("There are no intent!")
      // The extras need this class loader to rebuild the parcelled SearchLocationArgs.
      extras.classLoader = SearchLocationArgs::class.java.classLoader
      val arg = extras.get("mavericks:arg")
        ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
      // A value of another type under the key fails here with a ClassCastException.
      return arg as SearchLocationArgs
    }
  }
  /**
   * Lazy, so the inflater is only used once onCreate runs.
   */
  private val binding = lazy { SearchLocationBinding2.inflate(layoutInflater) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.value.root)

    // After recreation the fragment manager restores the fragment under this tag, so the check
    // keeps a second copy from being added.
    if (supportFragmentManager.findFragmentByTag(SEARCH_LOCATION) == null) {
      supportFragmentManager.beginTransaction().replace(
        ViewIds.fragment_container,
        SearchLocationFragment.newInstance(args),
        SEARCH_LOCATION
      ).commit()
    }
  }

  companion object {
    const val SEARCH_LOCATION: String = "SearchLocationFragmnet"
  }
}
