/*
 * Each step turns an intent into a fully set-up activity through open. Then texts walks the
 * window's view tree depth first to collect what a user would read.
 */
package acr.browser.lightning

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Not a test (the default test run leaves it out): starts the app as its host does, with
 * `mvn -q test -Dtest=StartApp`. It opens the manifest's launcher, follows it to the screen it
 * opens and prints that screen's class and visible texts.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        // Resolves the manifest's launcher activity. The !! fails the run if the manifest declares
        // none.
        val launcher = open(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
        val screen = open(shadowOf(launcher).nextStartedActivity)
        println(screen.javaClass.name)
        texts(screen.window.decorView).forEach(::println)
    }

    /**
     * Loads the class named by the intent's component and passes the intent on, so extras such as
     * the name reach the screen.
     */
    private fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()

    private fun texts(view: View): List<String> = when {
        // isShown is false for a detached view or one with any hidden ancestor, so a hidden group
        // drops its whole subtree.
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        // Buttons and edit fields are TextViews too, so their texts are listed. Empty texts are
        // skipped.
        view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
