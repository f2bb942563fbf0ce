// Stand-in for Google Mobile Ads' AdMob adapter: only its class is used, as the key of the network
// extras in an ad request.
package com.google.ads.mediation.admob

/**
 * Empty, unlike the real mediation adapter.
 */
class AdMobAdapter
