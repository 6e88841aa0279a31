/*
 * Activity whose only job is to show the ERROR_MESSAGE extra in a dialog that cannot be cancelled
 * and to close once that dialog is confirmed. getIntent builds the launching intent, and a null or
 * blank message finishes the activity immediately. Every finish suppresses the exit animation.
 */
package co.vellezo.offerwall.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import co.vellezo.offerwall.ui.dialog.DialogBuilder

class VellezoDialogActivity : AppCompatActivity() {
    private fun showErrorDialog() {
        val errorMessage = intent.getStringExtra("ERROR_MESSAGE")
        // isNotBlank also rejects messages made only of whitespace, so these close the screen
        // without a dialog.
        if (errorMessage != null && errorMessage.isNotBlank()) {
            DialogBuilder(this)
                    .setMessage(errorMessage)
                    .setSubmitButton("확인") { _, _ ->
                        onDialogConfirm()
                    }
                    .setCancelable(false)
                    .create()
                    .show()
        } else {
            finish()
        }
    }

    private fun onDialogConfirm() {
        finish()
    }

    companion object {
        fun getIntent(context: Context, message: String): Intent {
            return Intent(context, VellezoDialogActivity::class.java)
                    .putExtra("ERROR_MESSAGE", message)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showErrorDialog()
    }

    /**
     * The transition override comes right after super.finish, so every close path, including the
     * blank-message one, skips the exit animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

}
