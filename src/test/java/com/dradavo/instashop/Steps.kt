package com.dradavo.instashop

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The steps of a user that every test shares: find views by their text, tap them, follow the screens started. */
object Steps {

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets time pass on the main thread (frames, debounces) while waiting. */
    fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /** The app's pop-up (a sheet or picker, tag BACKSTACK_GLOBAL_POP_UP) over the screen: its view. */
    fun popUp(activity: FragmentActivity): View =
        (activity.supportFragmentManager.findFragmentByTag("BACKSTACK_GLOBAL_POP_UP") as DialogFragment).requireView()

    /** Lays the view out on a phone-sized screen, so lists bind their rows. */
    fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST))
        view.layout(0, 0, 1080, view.measuredHeight)
    }

    /** The texts shown under the view, depth first. */
    fun texts(root: View): List<String> = when {
        root.visibility != View.VISIBLE -> emptyList()
        root is TextView -> listOf(root.text.toString())
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    /** The shown text view with this text under the root, or null. */
    fun findText(root: View, text: String): TextView? = when {
        root.visibility != View.VISIBLE -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { findText(root.getChildAt(it), text) }
        else -> null
    }

    /** Runs the main looper, its clock moving on as a device's does, until the text shows; its view. */
    fun waitForText(root: View, text: String): TextView {
        var view: TextView? = null
        AppStart.waitFor { frame(); view = findText(root, text); view != null }
        return view!!
    }

    /** Waits for the text to show, then taps it. */
    fun tap(root: View, text: String) = click(waitForText(root, text))

    /** Taps the view as a user does: the nearest view holding it that answers taps (a tab answers them itself). */
    fun click(view: View) {
        var target: View? = view
        while (target != null && !target.hasOnClickListeners() && target !is TabLayout.TabView) target = target.parent as? View
        target!!.performClick()
        idle()
    }

    /** Waits for the text to show in a list, the shown lists scrolled down to it as a user does; its row. */
    fun row(root: View, text: String): View {
        var view: TextView? = null
        AppStart.waitFor { frame(); view = findText(root, text) ?: scrolledTo(root, text); view != null }
        var child: View = view!!
        while (child.parent !is RecyclerView) child = child.parent as View
        return child
    }

    /** The text in a shown list under the root, each list scrolled down a row at a time until it shows; null if none holds it. A pager's own list is left alone: its pages are tabs, not rows. */
    private fun scrolledTo(root: View, text: String): TextView? {
        val lists = generateSequence(listOf(root)) { views -> views.flatMap { (it as? ViewGroup)?.children ?: emptySequence() }.ifEmpty { null } }
            .flatten().filterIsInstance<RecyclerView>().filter { it.isShown && it.parent !is ViewPager2 }.toList()
        for (list in lists) for (position in 0 until (list.adapter?.itemCount ?: 0)) {
            list.scrollToPosition(position)
            frame()
            findText(list, text)?.let { return it }
        }
        return null
    }

    /** The intent the activity started for the class, if any (all started intents are looked through: Robolectric's queue is LIFO). */
    fun started(activity: Activity, target: Class<*>): Intent? =
        generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == target.name }

    /** Waits until the activity starts the class; the intent it started. */
    fun waitForStart(activity: Activity, target: Class<*>): Intent {
        var intent: Intent? = null
        AppStart.waitFor { intent = intent ?: started(activity, target); intent != null }
        return intent!!
    }

    /** Waits until the activity starts the class, and builds it with that intent. */
    fun <T : Activity> next(activity: Activity, target: Class<T>): T =
        Robolectric.buildActivity(target, waitForStart(activity, target)).setup().get()

    /** Scrolls the form's list to the section's header, then taps the option in the row under it. */
    fun choose(list: RecyclerView, header: String, option: String) {
        val position = (0 until list.adapter!!.itemCount).first { p ->
            list.scrollToPosition(p)
            layOut(list.rootView)
            list.findViewHolderForAdapterPosition(p)?.itemView?.let { findText(it, header) } != null
        }
        list.scrollToPosition(position + 1)
        layOut(list.rootView)
        findText(list.findViewHolderForAdapterPosition(position + 1)!!.itemView, option)!!.performClick()
        idle()
    }
}
