/*
 * Hosts the location search screen: it inflates its layout, reads SearchLocationArgs from the
 * intent through ArgsProperty and puts a SearchLocationFragment built from them into the fragment
 * container.
 */
package com.kakao.rentcar.sharing.presentation.fentevia.search.location

import android.os.Bundle
import app.databinding.SharingActivityDestinationSearchBinding
import app.location2.SearchLocationArgs
import app.resources6.ViewIds
import com.kakao.rentcar.common.presentation.core.RentcarBaseActivity

class SearchLocationActivity : RentcarBaseActivity() {

    private val bindingLazy = lazy { SharingActivityDestinationSearchBinding.inflate(layoutInflater) }
    private val binding: SharingActivityDestinationSearchBinding by bindingLazy

    private val argsDelegate = ArgsProperty()
    private val args: SearchLocationArgs by argsDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        val tag = "SearchLocationFragment"
        // Skips the transaction when a fragment with this tag already exists, as after recreation,
        // so the restored fragment is kept.
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            supportFragmentManager.beginTransaction()
                    .replace(ViewIds.fragment_container, SearchLocationFragment.newInstance(args), tag)
                    .commit()
        }
    }
}
