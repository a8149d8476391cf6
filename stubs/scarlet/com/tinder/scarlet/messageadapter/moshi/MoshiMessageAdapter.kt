// Stand-in for com.tinder.scarlet.messageadapter.moshi.MoshiMessageAdapter of Scarlet 0.2.x (see ../../Scarlet.kt):
// writes a sent value as JSON with Moshi (Kotlin classes through kotlin-reflect).
package com.tinder.scarlet.messageadapter.moshi

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Type

class MoshiMessageAdapter {
    class Factory(private val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()) {
        fun toJson(value: Any?, type: Type): String = moshi.adapter<Any?>(type).toJson(value)
    }
}
