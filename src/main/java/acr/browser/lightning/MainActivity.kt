/*
 * Wires the browser screen. The WebView gets a plain WebViewClient, and an editor action in the
 * address field turns the typed text into a URL and loads it there.
 */
package acr.browser.lightning

import acr.browser.lightning.browser.activity.ThemableBrowserActivity

import android.os.Bundle
import android.webkit.URLUtil
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText

/**
 * The browser: an address entered in the field is loaded in the WebView, which follows links itself.
 */
class MainActivity : ThemableBrowserActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val webView = findViewById<WebView>(R.id.webView)
        // Without a client, WebView hands clicked links to another app instead of loading them
        // itself.
        webView.webViewClient = WebViewClient()
        findViewById<EditText>(R.id.address).setOnEditorActionListener { address, _, _ ->
            webView.loadUrl(URLUtil.guessUrl(address.text.toString()))
            // Returning true marks every editor action as handled, whatever its id.
            true
        }
    }
}
