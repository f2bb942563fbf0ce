// Stand-in for Google Mobile Ads, which no registry here serves: only the members the app calls.
// No ad server is asked; the ads are made from the unit ids the app hands in, on the main looper.
package com.google.android.gms.ads

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.formats.UnifiedNativeAd

object MobileAds {
    /**
     * Does nothing, whereas the real call starts the Mobile Ads SDK.
     */
    fun initialize(context: Context, appId: String) {}
}

class AdRequest private constructor(private val networkExtras: Map<Class<*>, Bundle>) {
    /** An "npa" of "1" in AdMob's extras asks for non-personalized ads. */
    val isPersonalized get() = networkExtras[AdMobAdapter::class.java]?.getString("npa") != "1"

    class Builder {
        private val networkExtras = HashMap<Class<*>, Bundle>()

        fun addNetworkExtrasBundle(adapterClass: Class<*>, networkExtras: Bundle) =
            apply { this.networkExtras[adapterClass] = networkExtras }

        fun build() = AdRequest(networkExtras)
    }
}

class AdLoader private constructor(private val adUnitId: String, private val listener: (UnifiedNativeAd) -> Unit) {
    fun loadAd(adRequest: AdRequest) {
        Handler(Looper.getMainLooper()).post { listener(UnifiedNativeAd(adUnitId, adRequest.isPersonalized)) }
    }

    class Builder(context: Context, private val adUnitId: String) {
        private var listener: (UnifiedNativeAd) -> Unit = {}

        fun forUnifiedNativeAd(listener: (UnifiedNativeAd) -> Unit) = apply { this.listener = listener }

        fun build() = AdLoader(adUnitId, listener)
    }
}

class InterstitialAd(context: Context) {
    var adUnitId: String? = null
    var isLoaded = false
        private set

    fun loadAd(adRequest: AdRequest) {
        Handler(Looper.getMainLooper()).post { isLoaded = true }
    }

    /** Shows the loaded ad once: it is used up. */
    fun show() {
        // Draws nothing and clears the flag even when nothing was loaded, whereas the real call
        // shows the ad full screen.
        isLoaded = false
    }
}
