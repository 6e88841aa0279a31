/*
 * Shows one photo by hosting SharingPhotoDetailFragment in a single-container layout. getIntent
 * stores the photo Uri as Mavericks arguments. onCreate sets the inflated binding as the content,
 * then passes the args to a new fragment on first creation only.
 */
package com.kakao.rentcar.sharing.presentation.use.photo

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.databinding.SharingActivityOnlyFragmentBinding
import app.resources6.ViewIds
import app.util.putMavericksArgs
import com.kakao.rentcar.common.presentation.core.RentcarBaseActivity
import sharing.photo.detail.SharingPhotoDetailArgs

class SharingPhotoDetailActivity : RentcarBaseActivity() {
    /**
     * The delegate resolves this from the intent on each access and throws if the activity was
     * started without these extras.
     */
    private val args: SharingPhotoDetailArgs by SharingPhotoDetailArgsProperty()
    /**
     * Inflated on first access in onCreate, and the same binding is reused after that.
     */
    private val binding by lazy {
        SharingActivityOnlyFragmentBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // Runs only on first creation; on recreation the restored fragment is kept.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().apply {
            // replace removes any fragment already in the container before adding this one.
            replace(ViewIds.fragment_container_view, SharingPhotoDetailFragment.newInstance(args))
            commit()
        }
    }

    companion object {
        fun getIntent(context: Context, uri: Uri): Intent {
            return Intent(context, SharingPhotoDetailActivity::class.java)
                .putMavericksArgs(SharingPhotoDetailArgs(uri))
        }
    }
}
