/*
 * Shows a screen of four image buttons, plays entry animations on two layouts and loads one native
 * ad into a template view. onCreate must set the layout first, because every findViewById call and
 * the ad template depend on it. It then starts the animations, initializes the mobile ads SDK and
 * hands the request built by adRequest() to Native. Each button plays one shared fade and then
 * starts ConnectActivity with an intent that has no extras, so the next screen cannot tell which
 * button was pressed.
 */
package acr.browser.lightning

import acr.browser.lightning.browser.activity.ThemableBrowserActivity
import acr.browser.lightning.natipe.TemplateView

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.LinearLayout

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.formats.UnifiedNativeAd

class ChooseServer : ThemableBrowserActivity() {
    /**
     * These stay null until onCreate loads them from resources; atgthree is loaded there but is
     * not started on any view in this class.
     */
    var atg: Animation? = null
    var atgtwo: Animation ?= null
    var  atgthree: Animation ?= null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_server)
        atg = AnimationUtils.loadAnimation(this, R.anim.atg)
        atgtwo = AnimationUtils.loadAnimation(this, R.anim.atgtwo)
        atgthree = AnimationUtils.loadAnimation(this, R.anim.atgthree)
        findViewById<LinearLayout>(R.id.iklane).startAnimation(atg)
        findViewById<LinearLayout>(R.id.linearLayout2).startAnimation(atgtwo)
        // One AlphaAnimation from full to half opacity, reused by all four buttons; no duration or
        // fillAfter is set on it here.
        val buttonClick = AlphaAnimation(1f, 0.5f)

        val adReg = adRequest()
        // This runs after the AdRequest has been built but before Native starts loading, and it
        // uses the app id string resource.
        MobileAds.initialize(this, resources.getString(R.string.app_id))

        Native(adReg)

        // The four listeners differ only in which button they animate; every one of them opens
        // ConnectActivity.
        findViewById<ImageButton>(R.id.server1).setOnClickListener {
            findViewById<ImageButton>(R.id.server1).startAnimation(buttonClick)
            val intent = Intent(this, ConnectActivity::class.java)
            startActivity(intent)
        }


        findViewById<ImageButton>(R.id.server2).setOnClickListener {
            findViewById<ImageButton>(R.id.server2).startAnimation(buttonClick)
            val intent = Intent(this, ConnectActivity::class.java)
            startActivity(intent)
        }


        findViewById<ImageButton>(R.id.server3).setOnClickListener {
            findViewById<ImageButton>(R.id.server3).startAnimation(buttonClick)
            val intent = Intent(this, ConnectActivity::class.java)
            startActivity(intent)
        }


        findViewById<ImageButton>(R.id.server4).setOnClickListener {
            findViewById<ImageButton>(R.id.server4).startAnimation(buttonClick)
            val intent = Intent(this, ConnectActivity::class.java)
            startActivity(intent)
        }

    }

    /**
     * Binds a native ad to the TemplateView whose id comes from com.vrokepbrowser.makemoneycuk.R
     * rather than this package's R. When an ad arrives, the callback gives the template a white
     * background and then passes it the ad. No failure listener is set, so on a failed load the
     * template keeps its layout state.
     */
    fun Native(adReg: AdRequest) {
        val template: TemplateView = findViewById(com.vrokepbrowser.makemoneycuk.R.id.nativeAd)
        val adLoader = AdLoader.Builder(this, resources.getString(R.string.native_id))
            .forUnifiedNativeAd { ad: UnifiedNativeAd ->
                template.setBackground(ColorDrawable(Color.WHITE))

                // Show the ad.
                template.setNativeAd(ad)
            }
            .build()

        // The load is asynchronous, so the callback above runs later, not before this method
        // returns.
        adLoader.loadAd(adReg)

    }
}
