// Stand-in for Google Mobile Ads, which no registry here serves: only the members the app calls.
// No ad server is asked; the ads are made from the unit ids the app hands in, on the main looper.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.google.android.gms.ads.formats.UnifiedNativeAd

object MobileAds {
    var appId: String? = null
        private set

    fun initialize(context: Context, appId: String) {
        this.appId = appId
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdLoader private constructor(private val adUnitId: String, private val listener: (UnifiedNativeAd) -> Unit) {
    fun loadAd(adRequest: AdRequest) {
        Handler(Looper.getMainLooper()).post { listener(UnifiedNativeAd(adUnitId)) }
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
        isLoaded = false
    }
}
