/*
 * Sends each launch on: to StartMenu once firstInstallApps holds "installed", otherwise to the
 * FirstInstall age gate, always with the name extra "ok", then finishes so Back does not return
 * here.
 */
package acr.browser.lightning

import acr.browser.lightning.browser.activity.ThemableBrowserActivity

import android.content.Intent
import android.os.Bundle

/**
 * The app's start: the age gate until it has been passed once, then the start menu.
 */
class Launcher : ThemableBrowserActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null value, as on a first run, or any other value leads to FirstInstall.
        val next = if (userPreferences.firstInstallApps == "installed") StartMenu::class.java else FirstInstall::class.java
        startActivity(Intent(this, next).putExtra("name", "ok"))
        finish()
    }
}
