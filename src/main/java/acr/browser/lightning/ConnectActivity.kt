/*
 * Shows a waiting screen whose status texts change six seconds after creation, when a posted timer
 * task also hides the progress bar and reveals an open-browser button and an image. The change is
 * driven by the timer alone, and nothing in this class checks a connection. onCreate starts
 * loading an interstitial ad at once and a native ad after initializing the SDK. Pressing the
 * button starts MainActivity and also shows the interstitial, but only if it has finished loading
 * by then.
 */
package acr.browser.lightning

import acr.browser.lightning.browser.activity.ThemableBrowserActivity
import acr.browser.lightning.natipe.TemplateView

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.formats.UnifiedNativeAd

class ConnectActivity : ThemableBrowserActivity() {
    /**
     * Nothing in this class assigns or reads this field; the lateinit interstitialAd below is the
     * one in use.
     */
    private var mInterstitialAd: InterstitialAd? = null
    /**
     * Assigned in loadInterstitialAd. onCreate calls that before the click listener exists, so the
     * listener never reads the field before it is set.
     */
    internal lateinit var interstitialAd: InterstitialAd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_connect)
        loadInterstitialAd()

        val adRequest = adRequest()

        // Handler() with no argument uses the current thread's Looper, which is the main thread in
        // onCreate, so the delayed block updates views on the UI thread after 6000 ms.
        val handler = Handler()
        handler.postDelayed({
            findViewById<TextView>(R.id.titleStatus).setText("Success Connect Free Premium Server")
            findViewById<TextView>(R.id.loading).setText("Success")
            findViewById<ProgressBar>(R.id.progressBar1).setVisibility(View.GONE)
            findViewById<Button>(R.id.openbrowser).setVisibility(View.VISIBLE)
            findViewById<ImageView>(R.id.connect).setVisibility(View.VISIBLE)
        }, 6000)
        findViewById<Button>(R.id.openbrowser).setOnClickListener {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)

            // isLoaded is false while the request is pending or if it failed, and then only
            // MainActivity opens.
            if (interstitialAd.isLoaded) {
                interstitialAd.show()
            }
        }

        MobileAds.initialize(this, resources.getString(R.string.app_id))
        Native(adRequest)

    }

    /**
     * Creates the interstitial, sets its unit id from resources and starts an asynchronous load
     * with a fresh request from adRequest().
     */
    private fun loadInterstitialAd() {
        Log.d("TAG", "showAd")
        interstitialAd = InterstitialAd(this)
        interstitialAd.adUnitId = resources.getString(R.string.intertitial_id)
        interstitialAd.loadAd(adRequest())
    }


    /**
     * Same loading as ChooseServer.Native, except that the template background is not changed
     * before the ad is bound.
     */
    fun Native(adReg: AdRequest) {
        val template: TemplateView = findViewById(com.vrokepbrowser.makemoneycuk.R.id.nativeAd)
        val adLoader = AdLoader.Builder(this, resources.getString(R.string.native_id))
            .forUnifiedNativeAd { ad: UnifiedNativeAd ->
                // Show the ad.
                template.setNativeAd(ad)
            }
            .build()

        adLoader.loadAd(adReg)

    }

}
