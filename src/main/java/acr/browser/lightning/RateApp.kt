/*
 * Shows two image buttons. Like opens this app's store details page through an ACTION_VIEW intent,
 * and dislike only reveals a hidden message layout. Nothing is stored in either case.
 */
package acr.browser.lightning

import acr.browser.lightning.browser.activity.ThemableBrowserActivity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout

class RateApp : ThemableBrowserActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rate_app)
        this.findViewById<ImageButton>(R.id.imageButtonLike).setOnClickListener{
            val appPackageName = applicationContext.packageName
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=${appPackageName}")
                )
            )
        }

        this.findViewById<ImageButton>(R.id.imageButtonDislike).setOnClickListener{
                // This only changes visibility, so pressing it again has no further effect.
                findViewById<LinearLayout>(R.id.message).visibility = View.VISIBLE
        }
    }

}
