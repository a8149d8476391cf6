package com.dradavo.instashop

import android.app.Activity
import android.content.pm.PackageManager
import android.widget.TextView
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.delivery.view.LocationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassVisitor
import org.objectweb.asm.MethodVisitor
import org.objectweb.asm.Opcodes
import org.objectweb.asm.Type
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The start: the launcher shows the app's version and signs in anonymously against the backend stand-in, then asks for the first delivery address;
 * location left unanswered at the intro, allowing it in the location screen's dialog starts the updates, and the map
 * checks the user from the device's place (checkUserValidity).
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun firstRunSignsInAndAsksForTheDeliveryAddressWhereAllowingLocationStartsTheUpdates() {
        var version: CharSequence? = null
        AppStart.onScreen = { version = it.findViewById<TextView>(R.id.versionText)?.text ?: version }
        val next = AppStart.launch(allowLocation = false)
        assertEquals("6.6.16", version.toString()) // the splash's version label
        assertEquals(LocationActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("firstAddress", false))
        assertEquals(1, LocalBackend.shared().received("manageDeviceInstallation").size)

        val location = Robolectric.buildActivity(LocationActivity::class.java, next).setup().get()
        Steps.idle()
        val ask = shadowOf(location).nextStartedActivityForResult
        val names = ask.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        assertEquals(0, LocalBackend.shared().received("checkUserValidity").size)
        shadowOf(location.application).grantPermissions(*names)
        location.onRequestPermissionsResult(ask.requestCode, names, IntArray(names.size) { PackageManager.PERMISSION_GRANTED })
        AppStart.waitFor { Steps.frame(); LocalBackend.shared().received("checkUserValidity").size == 1 }
    }

    /** Every activity class the code names as a class literal (to start it) is declared in the manifest. */
    @Test
    fun everyActivityTheCodeStartsIsDeclared() {
        val app = RuntimeEnvironment.getApplication()
        val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities!!.map { it.name }
        val named = mutableSetOf<String>()
        File("target/classes/com/dradavo/instashop").walk().filter { it.extension == "class" }.forEach {
            ClassReader(it.readBytes()).accept(object : ClassVisitor(Opcodes.ASM9) {
                override fun visitMethod(a: Int, n: String?, d: String?, s: String?, e: Array<out String>?) = object : MethodVisitor(Opcodes.ASM9) {
                    override fun visitLdcInsn(value: Any?) { if (value is Type && value.sort == Type.OBJECT) named += value.className }
                }
            }, 0)
        }
        val activities = named.filter { Activity::class.java.isAssignableFrom(Class.forName(it, false, javaClass.classLoader)) }
        assertEquals(emptyList<String>(), activities - declared.toSet())
    }
}
