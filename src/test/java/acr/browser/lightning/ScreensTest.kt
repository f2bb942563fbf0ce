/*
 * Drives the app's other screens with Robolectric and checks what each one opens or shows after a
 * click, an ad load, a timed connection or an entered address.
 */
package acr.browser.lightning

import acr.browser.lightning.natipe.TemplateView

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    @Test
    fun rateAppLikeOpensStorePageAndDislikeShowsMessage() {
        val rateApp = Robolectric.buildActivity(RateApp::class.java).setup().get()
        rateApp.findViewById<ImageButton>(R.id.imageButtonLike).performClick()
        val store = shadowOf(rateApp).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The like button must open the app's own store page with ACTION_VIEW.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.vrokepbrowser.makemoneycuk"), store.data)

        rateApp.findViewById<ImageButton>(R.id.imageButtonDislike).performClick()
        // Dislike reveals the message layout.
        assertEquals(View.VISIBLE, rateApp.findViewById<LinearLayout>(R.id.message).visibility)
    }

    @Test
    fun policyShowsStyledText() {
        val policy = Robolectric.buildActivity(PolicyActivity::class.java).setup().get()
        val text = policy.findViewById<TextView>(R.id.htmlPrivacy).text
        assertTrue(text.contains("SCOPE OF THIS PRIVACY POLICY"))
        // The text is rendered from HTML: the tags are gone, and bold or italic text is kept as
        // StyleSpans.
        assertFalse(text.contains("<p>"))
        assertTrue((text as Spanned).getSpans(0, text.length, StyleSpan::class.java).isNotEmpty())
    }

    @Test
    fun chooseServerButtonsOpenConnectAndAdTurnsTemplateWhite() {
        val chooseServer = Robolectric.buildActivity(ChooseServer::class.java).setup().get()
        // All four server buttons lead to the same ConnectActivity.
        for (server in listOf(R.id.server1, R.id.server2, R.id.server3, R.id.server4)) {
            chooseServer.findViewById<ImageButton>(server).performClick()
            // Each read takes the intent off the recorded list, so every pass checks only the
            // intent from its own click.
            assertEquals(ConnectActivity::class.java.name, shadowOf(chooseServer).nextStartedActivity.component!!.className)
        }
        val template = chooseServer.findViewById<TemplateView>(R.id.nativeAd)
        // The template turns white once an ad has filled it, and the ad is already there when
        // setup returns.
        assertEquals(Color.WHITE, (template.background as ColorDrawable).color)
        // No consent is stored, so the ad is asked for as non-personalized.
        assertTrue(template.findViewById<TextView>(R.id.ad_headline).text.startsWith("Non-personalized"))
    }

    @Test
    fun connectSucceedsAfterSixSecondsThenOpensBrowser() {
        val connect = Robolectric.buildActivity(ConnectActivity::class.java).setup().get()
        val openBrowser = connect.findViewById<Button>(R.id.openbrowser)
        // Five seconds in, the connection is still pending and the browser button is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(View.GONE, openBrowser.visibility)

        // The sixth second completes it: the status texts change, the spinner goes and the connect
        // view shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("Success Connect Free Premium Server", connect.findViewById<TextView>(R.id.titleStatus).text.toString())
        assertEquals("Success", connect.findViewById<TextView>(R.id.loading).text.toString())
        assertEquals(View.GONE, connect.findViewById<ProgressBar>(R.id.progressBar1).visibility)
        assertEquals(View.VISIBLE, connect.findViewById<View>(R.id.connect).visibility)
        // The interstitial has loaded by then. Opening the browser shows it, which uses it up.
        assertTrue(connect.interstitialAd.isLoaded)
        openBrowser.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(connect).nextStartedActivity.component!!.className)
        assertFalse(connect.interstitialAd.isLoaded)
    }

    @Test
    fun browserLoadsEnteredAddress() {
        val browser = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val address = browser.findViewById<EditText>(R.id.address)
        address.setText("example.com")
        // Sends the action straight to the field's listener. guessUrl expands the bare host to a
        // full http URL, which the WebView's shadow records.
        address.onEditorAction(EditorInfo.IME_ACTION_GO)
        assertEquals("http://example.com/", shadowOf(browser.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun newAppShowsItsName() {
        // The name extra given here must show unchanged in the name view.
        val newApp = Robolectric.buildActivity(NewApp::class.java, Intent().putExtra("name", "someone")).setup().get()
        assertEquals("someone", newApp.findViewById<TextView>(R.id.name).text.toString())
    }
}
