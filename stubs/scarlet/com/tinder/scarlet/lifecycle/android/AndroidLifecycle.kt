// Stand-in for com.tinder.scarlet.lifecycle.android.AndroidLifecycle of Scarlet 0.2.x (see ../../Scarlet.kt): started
// while the owner is in the foreground (between ON_START and ON_STOP).
package com.tinder.scarlet.lifecycle.android

import android.app.Application
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.tinder.scarlet.Lifecycle

object AndroidLifecycle {
    @JvmStatic
    fun ofLifecycleOwnerForeground(application: Application, lifecycleOwner: LifecycleOwner): Lifecycle =
        object : Lifecycle {
            override fun subscribe(onChange: (started: Boolean) -> Unit) {
                lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                    when (event) {
                        androidx.lifecycle.Lifecycle.Event.ON_START -> onChange(true)
                        androidx.lifecycle.Lifecycle.Event.ON_STOP -> onChange(false)
                        else -> Unit
                    }
                })
            }
        }
}
