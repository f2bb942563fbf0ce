/*
 * Shows the name extra of the intent that opened this screen in the layout's name view.
 */
package acr.browser.lightning

import acr.browser.lightning.browser.activity.ThemableBrowserActivity

import android.os.Bundle
import android.widget.TextView

/**
 * Opened from the start menu with a name other than "ok": shows that name.
 */
class NewApp : ThemableBrowserActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.new_app)
        // A missing extra gives null, which leaves the view empty.
        findViewById<TextView>(R.id.name).text = intent.getStringExtra("name")
    }
}
