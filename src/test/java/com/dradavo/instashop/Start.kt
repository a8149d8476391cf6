package com.dradavo.instashop

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README, "Start"), not a test: `mvn -B test` does not run it. The app from its launcher to the home
 * tabs as a user goes (AppStart's steps); each screen's texts are printed and its picture written to target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Start {

    private var screens = 0

    private fun show(activity: Activity) {
        Steps.idle()
        val view = activity.window.decorView
        val name = "${++screens}-${activity.javaClass.simpleName}"
        println("== $name: " + Steps.texts(view).filter { it.isNotBlank() }.joinToString(" | "))
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun start() {
        AppStart.onScreen = ::show
        show(AppStart.home())
    }
}
