// Stand-in for Google Mobile Ads' native ad, which no registry here serves: its texts are made
// from the ad unit it was loaded for and say whether it is personalized.
package com.google.android.gms.ads.formats

/**
 * The real class is abstract and made only by AdLoader.
 */
class UnifiedNativeAd(adUnitId: String, personalized: Boolean) {
    val headline = (if (personalized) "Personalized ad of " else "Non-personalized ad of ") + adUnitId
    val body = "Native ad loaded for the unit $adUnitId"
    val callToAction = "Open ${adUnitId.substringAfterLast('/')}"
}
