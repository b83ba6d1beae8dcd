package com.lorlavio.kiosk

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorlavio.kiosk.modes.WebFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start in its host (README): the application from the manifest, MainActivity by its
 * launcher intent, a few seconds of its looper, then target/start-screen.png and target/start-texts.txt.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Before
    fun freshStore() = restartDataStore()

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is KioskApplication)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        waitUntil { activity.supportFragmentManager.findFragmentById(R.id.contentContainer) != null }
        val end = System.currentTimeMillis() + 3_000
        while (System.currentTimeMillis() < end) advance(100)
        waitUntil { activity.findViewById<View>(R.id.bannerOffline)!!.visibility == View.VISIBLE }

        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target").mkdirs()
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = mutableListOf<String>()
        fun collect(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) texts += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(root)
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.contentContainer)
        texts += "fragment: ${fragment?.javaClass?.simpleName}"
        (fragment as? WebFragment)?.webView?.let { texts += "web: ${shadowOf(it).lastLoadedUrl}" }
        File("target/start-texts.txt").writeText(texts.joinToString("\n") + "\n")
        println(texts.joinToString("\n"))

        assertTrue(fragment is WebFragment)
        assertEquals("https://portal.example", shadowOf((fragment as WebFragment).webView).lastLoadedUrl)
    }
}
