// Stand-in for Facebook Audience Network, which no registry here serves: only the members the app
// calls. No ad server is asked: an ad with a placement id loads at once, its texts made from that id.
package com.facebook.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

object AudienceNetworkAds {
    /**
     * Does nothing, whereas the real call starts the Audience Network SDK.
     */
    fun initialize(context: Context) {}
}

interface Ad {
    fun destroy()
}

class AdError(val errorMessage: String)

interface AdListener {
    fun onError(ad: Ad, adError: AdError)

    fun onAdLoaded(ad: Ad)

    fun onAdClicked(ad: Ad)

    fun onLoggingImpression(ad: Ad)
}

interface NativeAdListener : AdListener {
    fun onMediaDownloaded(ad: Ad)
}

interface InterstitialAdListener : AdListener {
    fun onInterstitialDisplayed(ad: Ad)

    fun onInterstitialDismissed(ad: Ad)
}

class LoadAdConfig<L : AdListener>(val listener: L?) {
    class Builder<L : AdListener> {
        private var listener: L? = null

        fun withAdListener(listener: L) = apply { this.listener = listener }

        fun build() = LoadAdConfig(listener)
    }
}

/** What both kinds of ad share: loading for a placement id. */
abstract class PlacementAd<L : AdListener>(protected val placementId: String) : Ad {
    protected var listener: L? = null
    var isAdLoaded = false
        protected set

    fun buildLoadAdConfig() = LoadAdConfig.Builder<L>()

    fun loadAd(config: LoadAdConfig<L>) {
        listener = config.listener
        if (placementId.isEmpty()) {
            listener?.onError(this, AdError("No placement id given"))
        } else {
            isAdLoaded = true
            // Calls back synchronously inside loadAd, whereas the real SDK fetches the ad over the
            // network and calls back later.
            listener?.onAdLoaded(this)
        }
    }

    /** Releases the ad: it is no longer loaded and calls its listener no more. */
    override fun destroy() {
        isAdLoaded = false
        listener = null
    }
}

class NativeAd(context: Context, placementId: String) : PlacementAd<NativeAdListener>(placementId) {
    private val clickableViews = ArrayList<View>()

    val advertiserName = "Advertiser of $placementId"
    val adBodyText = "Native ad loaded for the placement $placementId"
    val adSocialContext = "Placement $placementId"
    val adCallToAction = "Open $placementId"
    val sponsoredTranslation = "Sponsored"

    fun hasCallToAction() = adCallToAction.isNotEmpty()

    fun registerViewForInteraction(view: View?, mediaView: MediaView, iconView: MediaView, clickableViews: List<View>) {
        this.clickableViews.addAll(clickableViews)
        clickableViews.forEach { it.setOnClickListener { listener?.onAdClicked(this) } }
        listener?.onLoggingImpression(this)
    }

    fun unregisterView() {
        clickableViews.forEach { it.setOnClickListener(null) }
        clickableViews.clear()
    }
}

class InterstitialAd(context: Context, placementId: String) : PlacementAd<InterstitialAdListener>(placementId) {
    /** Shows the loaded ad once: it is used up. */
    fun show() {
        if (isAdLoaded) {
            isAdLoaded = false
            listener?.onInterstitialDisplayed(this)
        }
    }
}

class NativeAdLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)

class MediaView(context: Context, attrs: AttributeSet?) : View(context, attrs)

/**
 * Draws nothing, whereas the real view shows the AdChoices icon.
 */
class AdOptionsView(context: Context, nativeAd: NativeAd, nativeAdLayout: NativeAdLayout?) : View(context)
