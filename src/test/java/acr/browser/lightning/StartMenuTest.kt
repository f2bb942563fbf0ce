/*
 * Checks StartMenu for each ad network setting and consent state. It reads the ad views, the logs
 * under the tag StartMenu and the screen that the browser button opens.
 */
package acr.browser.lightning

import acr.browser.lightning.natipe.TemplateView

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import com.facebook.ads.NativeAdLayout
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class StartMenuTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun startMenu(adsNetwork: String, name: String = "ok", fbCode: String = ""): StartMenu {
        // commit writes synchronously, so the network choice and both placement ids are in the
        // settings file before the activity reads them. The same fbCode serves the native ad and
        // the interstitial.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("adsNetwork", adsNetwork)
            .putString("fbCodeNative", fbCode).putString("fbCodeInterstitial", fbCode).commit()
        // The name extra decides where the browser button leads: "ok" goes to the browser,
        // anything else to NewApp.
        return Robolectric.buildActivity(StartMenu::class.java, Intent().putExtra("name", name)).setup().get()
    }

    private fun headline(menu: StartMenu) =
        menu.findViewById<TemplateView>(R.id.nativeAd).findViewById<TextView>(R.id.ad_headline).text.toString()

    /**
     * Matches a prefix of each message logged with the tag StartMenu, so a message may go on past
     * the checked text.
     */
    private fun logged(message: String) = ShadowLog.getLogsForTag("StartMenu").any { it.msg.startsWith(message) }

    @Test
    fun googleAdsAskUnknownConsentAndShowNativeAd() {
        val menu = startMenu("goads")
        // With no stored consent, the screen builds a consent form and opens it, which is logged.
        assertNotNull(menu.form)
        assertTrue(logged("onConsentFormOpened"))
        // Until the form is answered, only non-personalized ads are asked for.
        assertEquals("Non-personalized ad of " + menu.getString(R.string.native_id), headline(menu))
    }

    @Test
    fun keptConsentStatusIsStoredWithoutForm() {
        // A status stored before start-up is read back by the consent update, so no form is
        // needed.
        ConsentInformation.getInstance(app).consentStatus = ConsentStatus.NON_PERSONALIZED
        val menu = startMenu("goads")
        assertNull(menu.form)
        assertTrue(logged("NON_PERSONALIZED"))
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(app).consentStatus)
        assertTrue(headline(menu).startsWith("Non-personalized"))
    }

    @Test
    fun openBrowserShowsGoogleInterstitialAndLoadsAnother() {
        val menu = startMenu("goads")
        val shown = menu.interstitialAd
        assertTrue(shown.isLoaded)
        menu.findViewById<ImageButton>(R.id.openbrowser).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)
        // Showing used up the old ad, and the screen now holds a new ad object.
        assertFalse(shown.isLoaded)
        assertNotSame(shown, menu.interstitialAd)
    }

    @Test
    fun openWithAnotherNameOpensNewApp() {
        val menu = startMenu("noads", "someone")
        // A name other than "ok" sends the click to NewApp, which gets the same name extra.
        menu.findViewById<ImageButton>(R.id.openbrowser).performClick()
        val newApp = shadowOf(menu).nextStartedActivity
        assertEquals(NewApp::class.java.name, newApp.component!!.className)
        assertEquals("someone", newApp.getStringExtra("name"))
    }

    @Test
    fun audienceNetworkInflatesNativeAdAndShowsInterstitial() {
        val menu = startMenu("fbads", fbCode = "placement-1")
        // The Audience Network path hides the Google template and inflates one view into the
        // container. Its title carries the placement id, and its ad choices area holds one view.
        assertEquals(View.GONE, menu.findViewById<TemplateView>(R.id.nativeAd).visibility)
        assertEquals(1, menu.findViewById<NativeAdLayout>(R.id.native_ad_container).childCount)
        assertTrue(menu.findViewById<TextView>(R.id.native_ad_title).text.contains("placement-1"))
        assertEquals(1, menu.findViewById<LinearLayout>(R.id.ad_choices_container).childCount)

        val shown = menu.fanInterstitialAd
        // The click shows the Audience Network interstitial, logged as displayed, and a fresh one
        // has loaded in its place.
        menu.findViewById<ImageButton>(R.id.openbrowser).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)
        assertTrue(logged("Interstitial ad displayed."))
        assertFalse(shown.isAdLoaded)
        assertTrue(menu.fanInterstitialAd.isAdLoaded)
    }

    @Test
    fun audienceNetworkWithoutPlacementInflatesNothing() {
        // No placement id makes the native load fail, which is logged, and nothing is inflated.
        val menu = startMenu("fbads")
        assertEquals(0, menu.findViewById<NativeAdLayout>(R.id.native_ad_container).childCount)
        assertTrue(logged("Native ad failed to load"))
    }

    @Test
    fun noAdsHidesBothAdViews() {
        // With "noads", neither ad view is visible.
        val menu = startMenu("noads")
        assertEquals(View.GONE, menu.findViewById<TemplateView>(R.id.nativeAd).visibility)
        assertEquals(View.GONE, menu.findViewById<NativeAdLayout>(R.id.native_ad_container).visibility)
    }
}
