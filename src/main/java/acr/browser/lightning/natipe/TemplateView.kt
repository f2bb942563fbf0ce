/*
 * Custom view for Google native ads. It inflates its layout into itself on creation, and
 * setNativeAd then copies the ad's headline, body and call to action into that layout's text
 * views.
 */
package acr.browser.lightning.natipe

import acr.browser.lightning.R

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import com.google.android.gms.ads.formats.UnifiedNativeAd

/**
 * The app's native-ad template: a headline, a body and a call to action, filled from the ad.
 */
class TemplateView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    init {
        // Attaching the layout to this makes it a child, so the lookups in setNativeAd find its
        // text views.
        inflate(context, R.layout.native_template, this)
    }

    /** The style holds nothing yet, so the template keeps the look of its layout. */
    fun setStyles(styles: NativeTemplateStyle) {}

    fun setNativeAd(nativeAd: UnifiedNativeAd) {
        findViewById<TextView>(R.id.ad_headline).text = nativeAd.headline
        findViewById<TextView>(R.id.ad_body).text = nativeAd.body
        findViewById<TextView>(R.id.ad_call_to_action).text = nativeAd.callToAction
    }
}
