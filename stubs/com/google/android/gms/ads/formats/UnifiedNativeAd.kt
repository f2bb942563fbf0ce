// Stand-in for Google Mobile Ads' native ad, which no registry here serves: its texts are made
// from the ad unit it was loaded for.
package com.google.android.gms.ads.formats

class UnifiedNativeAd(adUnitId: String) {
    val headline = "Ad of $adUnitId"
    val body = "Native ad loaded for the unit $adUnitId"
    val callToAction = "Open ${adUnitId.substringAfterLast('/')}"
}
