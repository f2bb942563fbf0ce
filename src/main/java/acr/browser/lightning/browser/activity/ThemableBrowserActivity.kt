/*
 * Base activity for the app's screens. Subclasses read their settings through userPreferences and
 * build each Google ad request with adRequest, which checks the stored consent again at every
 * call.
 */
package acr.browser.lightning.browser.activity

import acr.browser.lightning.preference.UserPreferences

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest

/**
 * Base of the app's screens: gives each the user's preferences and its Google ad requests.
 */
abstract class ThemableBrowserActivity : AppCompatActivity() {
    /**
     * Lazy, because SharedPreferences cannot be opened before the activity has a base context, so
     * the first use must come in onCreate or later.
     */
    val userPreferences by lazy { UserPreferences(this) }

    /**
     * Builds an ad request that asks for non-personalized ads ("npa" = "1") unless the stored consent
     * is PERSONALIZED, so an unanswered form or a non-personalized choice gets no personalized ads.
     */
    fun adRequest(): AdRequest {
        val builder = AdRequest.Builder()
        if (ConsentInformation.getInstance(this).consentStatus != ConsentStatus.PERSONALIZED) {
            val extras = Bundle()
            extras.putString("npa", "1")
            builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
        }
        return builder.build()
    }
}
