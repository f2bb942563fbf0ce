/*
 * Shows the app's start screen, animates its panels in, and fills its ad slots from whichever
 * network the adsNetwork preference names: "goads" runs a consent check and loads a Google
 * interstitial plus a templated native ad, "fbads" loads an Audience Network native ad and
 * interstitial, and "noads" hides both ad containers. The open-browser button goes to MainActivity
 * when the launching intent's "name" extra is "ok" and to NewApp otherwise. It then shows a loaded
 * interstitial of the active network and at once requests the next one. The ad objects live in
 * fields so that click handlers and onDestroy reach the instances created at setup.
 */
package acr.browser.lightning

import acr.browser.lightning.browser.activity.ThemableBrowserActivity
import acr.browser.lightning.natipe.NativeTemplateStyle
import acr.browser.lightning.natipe.TemplateView

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds

import java.net.MalformedURLException
import java.net.URL
import java.util.ArrayList
import kotlin.system.exitProcess

class StartMenu : ThemableBrowserActivity() {

    val TAG = StartMenu::class.java.simpleName
    /**
     * The Audience Network native ad being loaded or shown; onAdLoaded compares callbacks against
     * this reference and onDestroy releases it. It stays null unless adsNetwork is "fbads".
     */
    private var fanNativeAd: NativeAd? = null
    /**
     * Both layout fields are set only by inflateAd, once an Audience Network native ad has loaded.
     */
    private var fanNativeAdLayout: NativeAdLayout? = null
    private var fanAdView: LinearLayout? = null
    /**
     * Built only in the UNKNOWN consent branch inside the EEA-or-unknown case, which is why
     * showform checks it for null.
     */
    internal var form: ConsentForm? = null
    /**
     * Reassigned by every loadInterstitialAd call, so the click handlers see the most recent
     * request; it is initialized and read only on the "goads" path.
     */
    internal lateinit var interstitialAd: InterstitialAd
    /**
     * Assigned only in fanLoadInterstitial, which runs only for "fbads"; it is read only under
     * that check, or in onDestroy once it is initialized.
     */
    lateinit var fanInterstitialAd: com.facebook.ads.InterstitialAd

    /**
     * Each of the three animations is loaded in onCreate and started once on its own view.
     */
    var atg: Animation? = null
    var atgtwo: Animation? = null
    var atgthree: Animation? = null

    companion object {
        private const val TAG = "Start Menu ----- : "
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.start_menu)
        // May be null when the intent has no "name" extra; Kotlin's nullable equals then returns
        // false for "ok", so a missing extra takes the NewApp branch.
        val name: String? = this.intent.getStringExtra("name")


        val context = this

        // load animations
        atg = AnimationUtils.loadAnimation(context, R.anim.atg)
        atgtwo = AnimationUtils.loadAnimation(context, R.anim.atgtwo)
        atgthree = AnimationUtils.loadAnimation(context, R.anim.atgthree)

        //Anim
        val buttonClick = AlphaAnimation(1f, 0.5f)

        findViewById<View>(R.id.viewBanner).startAnimation(atg)
        findViewById<LinearLayout>(R.id.linearLayout2).startAnimation(atgtwo)
        findViewById<LinearLayout>(R.id.iklane).startAnimation(atgthree)


        if (userPreferences.adsNetwork == "goads") {
            // Asks for the consent status of the publisher id in admob_id; the answer arrives
            // later through this listener, after the ad requests below have been sent.
            ConsentInformation.getInstance(context)
                .requestConsentInfoUpdate(arrayOf(resources.getString(R.string.admob_id)), object : ConsentInfoUpdateListener {
                    override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {
                        Log.d(TAG, "onConsentInfoUpdated")
                        when (consentStatus) {
                            ConsentStatus.PERSONALIZED -> {
                                Log.d(TAG, "PERSONALIZED")
                                // A known status is written back unchanged; no form is shown.
                                ConsentInformation.getInstance(this@StartMenu).consentStatus = ConsentStatus.PERSONALIZED
                            }
                            ConsentStatus.NON_PERSONALIZED -> {
                                Log.d(TAG, "NON_PERSONALIZED")
                                ConsentInformation.getInstance(this@StartMenu).consentStatus = ConsentStatus.NON_PERSONALIZED
                            }
                            ConsentStatus.UNKNOWN -> {
                                Log.d(TAG, "UNKNOWN")
                                // Only users placed in the EEA, or whose location is unknown, get
                                // the form; all others are recorded as PERSONALIZED in the else
                                // branch.
                                if (ConsentInformation.getInstance(this@StartMenu).isRequestLocationInEeaOrUnknown) {
                                    var url: URL? = null
                                    try {
                                        // If the constructor throws, url stays null and is handed
                                        // to the builder as is.
                                        url = URL("https://policy.example/")
                                    } catch (e: MalformedURLException) {
                                        e.printStackTrace()
                                    }

                                    form = ConsentForm.Builder(this@StartMenu, url).withListener(object : ConsentFormListener() {
                                        override fun onConsentFormLoaded() {
                                            Log.d(TAG, "onConsentFormLoaded")
                                            showform()
                                        }

                                        override fun onConsentFormOpened() {
                                            Log.d(TAG, "onConsentFormOpened")
                                        }

                                        // Only logs; consentStatus is not written anywhere in this
                                        // class after the form closes.
                                        override fun onConsentFormClosed(consentStatus: ConsentStatus?, userPrefersAdFree: Boolean?) {
                                            Log.d(TAG, "onConsentFormClosed")
                                        }

                                        override fun onConsentFormError(errorDescription: String?) {
                                            Log.d(TAG, "onConsentFormError")
                                            Log.d(TAG, errorDescription)
                                        }
                                    }).withPersonalizedAdsOption().withNonPersonalizedAdsOption().build()
                                    // form is assigned before load() runs, so when
                                    // onConsentFormLoaded calls showform the field is already set.
                                    form!!.load()
                                } else {
                                    Log.d(TAG, "PERSONALIZED else")
                                    ConsentInformation.getInstance(this@StartMenu).consentStatus = ConsentStatus.PERSONALIZED
                                }
                            }
                        }
                    }

                    // Only logs; the ads requested below keep the status stored before this
                    // update.
                    override fun onFailedToUpdateConsentInfo(errorDescription: String) {
                        Log.d(TAG, "onFailedToUpdateConsentInfo")
                        Log.d(TAG, errorDescription)
                    }
                })

            // The consent update above is asynchronous, so these ad requests start at once with the
            // status stored so far; adRequest asks for personalized ads only when it is PERSONALIZED.
            val adReg = adRequest()
            // Initialization is issued before the interstitial and native requests; adReg was
            // built first and is reused by Native.
            MobileAds.initialize(context, resources.getString(R.string.app_id))
            loadInterstitialAd()
            Native(adReg)


        } else if (userPreferences.adsNetwork == "fbads") {
            // The Google template slot is hidden because this path never fills it; the Audience
            // Network container stays visible for inflateAd.
            AudienceNetworkAds.initialize(context)
            findViewById<TemplateView>(R.id.nativeAd).visibility = View.GONE
            loadNativeAd()
            fanLoadInterstitial()

        } else if (userPreferences.adsNetwork == "noads") {
            // No ads are requested here. Any other adsNetwork value hides nothing and loads
            // nothing.
            findViewById<TemplateView>(R.id.nativeAd).visibility = View.GONE
            findViewById<NativeAdLayout>(R.id.native_ad_container).visibility = View.GONE
        }

        findViewById<ImageButton>(R.id.openbrowser).setOnClickListener(object : View.OnClickListener {
            override fun onClick(arg0: View) {
                findViewById<ImageButton>(R.id.openbrowser).startAnimation(buttonClick)
                // The next activity starts first; the interstitial is then shown over it if one is
                // ready.
                if (name.equals("ok")) {
                    val openBrowser = Intent(this@StartMenu, MainActivity::class.java)
                    this@StartMenu.startActivity(openBrowser)

                    if (userPreferences.adsNetwork == "goads") {
                        // If the ad has not loaded yet, nothing is shown and no new request is
                        // made, so the pending load continues.
                        if (interstitialAd.isLoaded) {
                            interstitialAd.show()
                            // Replaces the just-shown ad with a fresh request so the next click
                            // has one to show.
                            loadInterstitialAd()
                        }
                    } else if (userPreferences.adsNetwork == "fbads") {
                        // This branch shares the "fbads" condition under which fanInterstitialAd
                        // was assigned in onCreate.
                        if (fanInterstitialAd.isAdLoaded) {
                            fanInterstitialAd.show()
                            fanLoadInterstitial()
                        }
                    }

                } else {
                    val newApp = Intent(this@StartMenu, NewApp::class.java)
                    // Forwards the extra as received, including a null one.
                    newApp.putExtra("name", name)
                    this@StartMenu.startActivity(newApp)

                    if (userPreferences.adsNetwork == "goads") {
                        if (interstitialAd.isLoaded) {
                            interstitialAd.show()
                            loadInterstitialAd()
                        }
                    } else if (userPreferences.adsNetwork == "fbads") {
                        if (fanInterstitialAd.isAdLoaded) {
                            fanInterstitialAd.show()
                            fanLoadInterstitial()
                        }
                    }

                }
            }
        })

        findViewById<ImageButton>(R.id.rateApp).setOnClickListener(object : View.OnClickListener {
            override fun onClick(arg0: View) {
                findViewById<ImageButton>(R.id.rateApp).startAnimation(buttonClick)
                val rateApp = Intent(this@StartMenu, RateApp::class.java)
                // Both secondary screens use request code 0.
                startActivityForResult(rateApp, 0)
            }
        })

        findViewById<ImageButton>(R.id.privacyPolicy).setOnClickListener(object : View.OnClickListener {
            override fun onClick(arg0: View) {
                findViewById<ImageButton>(R.id.privacyPolicy).startAnimation(buttonClick)
                val privacyPolicy = Intent(this@StartMenu, PolicyActivity::class.java)
                startActivityForResult(privacyPolicy, 0)
            }
        })
    }

    /**
     * Requests one native ad for the native_id unit with the AdRequest built in onCreate. When it
     * arrives it goes to the TemplateView with a style built with no options set, so the look
     * comes from the template layout.
     */
    fun Native(adReg: AdRequest) {
        val template = findViewById<TemplateView>(R.id.nativeAd)

        val adLoader = AdLoader.Builder(this, resources.getString(R.string.native_id))
            .forUnifiedNativeAd { unifiedNativeAd ->

                val styles = NativeTemplateStyle.Builder().build()

                template.setStyles(styles)
                template.setNativeAd(unifiedNativeAd)
            }
            .build()

        adLoader.loadAd(adReg)
    }

    /**
     * After the default back handling, the whole process ends with exit status 1 rather than only
     * this activity finishing.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        exitProcess(1)
    }

    override fun onDestroy() {
        // Releases the Audience Network ads that this screen still holds.
        fanNativeAd?.destroy()
        if (this::fanInterstitialAd.isInitialized) {
            fanInterstitialAd.destroy()
        }
        super.onDestroy()
    }

    /**
     * Creates a new InterstitialAd on each call instead of reusing the old one, sets the
     * intertitial_id unit and sends a fresh adRequest().
     */
    private fun loadInterstitialAd() {
        Log.d("TAG", "showAd")

        interstitialAd = InterstitialAd(this)
        interstitialAd.adUnitId = resources.getString(R.string.intertitial_id)
        interstitialAd.loadAd(adRequest())
    }

    /**
     * Creates the Audience Network native ad for the fbCodeNative placement and loads it with a
     * listener that mostly logs; only onAdLoaded acts, by inflating the ad into the screen.
     */
    private fun loadNativeAd() {

        val listener = object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad) {
                // Native ad finished downloading all assets
                Log.e(TAG, "Native ad finished downloading all assets.")
            }

            override fun onError(ad: Ad, adError: AdError) {
                // Native ad failed to load
                Log.e(TAG, "Native ad failed to load: " + adError.errorMessage)
            }

            override fun onAdLoaded(ad: Ad) {
                // Ignores callbacks for any ad other than the one now held in fanNativeAd, so a
                // replaced or cleared ad is never inflated.
                if (fanNativeAd == null || fanNativeAd !== ad) {
                    return
                }
                // Inflate Native Ad into Container
                inflateAd(fanNativeAd!!)
            }

            override fun onAdClicked(ad: Ad) {
                // Native ad clicked
                Log.d(TAG, "Native ad clicked!")
            }

            override fun onLoggingImpression(ad: Ad) {
                // Native ad impression
                Log.d(TAG, "Native ad impression logged!")
            }
        }

        fanNativeAd = NativeAd(this, userPreferences.fbCodeNative)
        fanNativeAd!!.loadAd(fanNativeAd!!.buildLoadAdConfig().withAdListener(listener).build())

    }

    /**
     * Drops earlier view registration for the ad, inflates fan_native_ad_layout into
     * native_ad_container, copies the ad's text into it and registers the views for interaction.
     */
    private fun inflateAd(nativeAd: NativeAd) {
        nativeAd.unregisterView()

        // Add the Ad view into the ad container.
        fanNativeAdLayout = findViewById(R.id.native_ad_container)
        val inflater = LayoutInflater.from(this)
        // Inflate the Ad view.
        fanAdView = inflater.inflate(R.layout.fan_native_ad_layout, fanNativeAdLayout, false) as LinearLayout
        fanNativeAdLayout!!.addView(fanAdView)

        // Add the AdOptionsView
        val adChoicesContainer = findViewById<LinearLayout>(R.id.ad_choices_container)
        val adOptionsView = AdOptionsView(this@StartMenu, nativeAd, fanNativeAdLayout)
        // Cleared first so that repeated calls leave exactly one options view in the container.
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adOptionsView, 0)

        // Create native UI using the ad metadata.
        val nativeAdIcon = fanAdView!!.findViewById<MediaView>(R.id.native_ad_icon)
        val nativeAdTitle = fanAdView!!.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdMedia = fanAdView!!.findViewById<MediaView>(R.id.native_ad_media)
        val nativeAdSocialContext = fanAdView!!.findViewById<TextView>(R.id.native_ad_social_context)
        val nativeAdBody = fanAdView!!.findViewById<TextView>(R.id.native_ad_body)
        val sponsoredLabel = fanAdView!!.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdCallToAction = fanAdView!!.findViewById<Button>(R.id.native_ad_call_to_action)

        // Set the Text.
        nativeAdTitle.text = nativeAd.advertiserName
        nativeAdBody.text = nativeAd.adBodyText
        nativeAdSocialContext.text = nativeAd.adSocialContext
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdCallToAction.text = nativeAd.adCallToAction
        sponsoredLabel.text = nativeAd.sponsoredTranslation

        // Register the Title and CTA button to listen for clicks.
        val clickableViews = ArrayList<View>()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)
        // Only the title and the call-to-action button respond to clicks; media and icon views are
        // passed for rendering.
        nativeAd.registerViewForInteraction(fanAdView, nativeAdMedia, nativeAdIcon, clickableViews)
    }

    /**
     * Creates a new interstitial on each call, overwriting the field. This is why the dismissed
     * callback destroys the shown ad through its own reference: the field already points to its
     * successor.
     */
    private fun fanLoadInterstitial() {
        // Instantiate an InterstitialAd object.

        fanInterstitialAd = com.facebook.ads.InterstitialAd(
            this,
            userPreferences.fbCodeInterstitial
        )
        // Create listeners for the Interstitial Ad
        val listener = object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {
                Log.e(TAG, "Interstitial ad displayed.")
            }

            override fun onInterstitialDismissed(ad: Ad) {
                Log.e(TAG, "Interstitial ad dismissed.")
                // The click that showed it has already loaded its successor, so it is released.
                ad.destroy()
            }

            override fun onError(ad: Ad, adError: AdError) {
                Log.e(TAG, "Interstitial ad failed to load: " + adError.errorMessage)
            }

            override fun onAdLoaded(ad: Ad) {
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!")
            }

            override fun onAdClicked(ad: Ad) {
                Log.d(TAG, "Interstitial ad clicked!")
            }

            override fun onLoggingImpression(ad: Ad) {
                Log.d(TAG, "Interstitial ad impression logged!")
            }
        }
        // The listener is attached through the load config; the click handlers later check
        // isAdLoaded before showing.
        fanInterstitialAd.loadAd(fanInterstitialAd.buildLoadAdConfig().withAdListener(listener).build())
    }

    /**
     * Shows the consent form only if one was built; called from onConsentFormLoaded.
     */
    fun showform() {
        if (form != null) {
            Log.d(TAG, "show ok")
            form!!.show()
        }
    }
}
