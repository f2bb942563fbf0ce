// Stand-in for Google's consent library, which no registry here serves: only the members the app
// calls. The status is kept in the app's SharedPreferences; no server tells the user's location,
// so it counts as unknown, and the form is not drawn: loading and showing only call the listener.
package com.google.ads.consent

import android.content.Context
import java.net.URL

enum class ConsentStatus { PERSONALIZED, NON_PERSONALIZED, UNKNOWN }

interface ConsentInfoUpdateListener {
    fun onConsentInfoUpdated(consentStatus: ConsentStatus)

    fun onFailedToUpdateConsentInfo(errorDescription: String)
}

class ConsentInformation private constructor(context: Context) {
    private val preferences = context.getSharedPreferences("consent", Context.MODE_PRIVATE)

    var consentStatus: ConsentStatus
        get() = ConsentStatus.valueOf(preferences.getString("consentStatus", ConsentStatus.UNKNOWN.name))
        set(consentStatus) = preferences.edit().putString("consentStatus", consentStatus.name).apply()

    val isRequestLocationInEeaOrUnknown = true

    fun requestConsentInfoUpdate(publisherIds: Array<String>, listener: ConsentInfoUpdateListener) {
        if (publisherIds.all { it.isEmpty() }) {
            listener.onFailedToUpdateConsentInfo("No publisher id given")
        } else {
            // Answers synchronously from the stored status, whereas the real call asks Google's
            // server and answers later.
            listener.onConsentInfoUpdated(consentStatus)
        }
    }

    companion object {
        fun getInstance(context: Context) = ConsentInformation(context.applicationContext)
    }
}

abstract class ConsentFormListener {
    abstract fun onConsentFormLoaded()

    abstract fun onConsentFormOpened()

    abstract fun onConsentFormClosed(consentStatus: ConsentStatus?, userPrefersAdFree: Boolean?)

    abstract fun onConsentFormError(errorDescription: String?)
}

class ConsentForm private constructor(private val privacyUrl: URL?, private val listener: ConsentFormListener?) {
    fun load() {
        if (privacyUrl == null) {
            listener?.onConsentFormError("No privacy policy URL given")
        } else {
            listener?.onConsentFormLoaded()
        }
    }

    fun show() {
        listener?.onConsentFormOpened()
    }

    class Builder(context: Context, private val privacyUrl: URL?) {
        private var listener: ConsentFormListener? = null

        fun withListener(listener: ConsentFormListener) = apply { this.listener = listener }

        /**
         * Ignored here, like withNonPersonalizedAdsOption. In the real form, these add the choices
         * offered to the user.
         */
        fun withPersonalizedAdsOption() = this

        fun withNonPersonalizedAdsOption() = this

        fun build() = ConsentForm(privacyUrl, listener)
    }
}
