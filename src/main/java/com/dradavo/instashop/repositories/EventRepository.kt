/*
 * Stores the user's events as one JSON list under the "events" key. insertEvent reads the list,
 * appends the event and writes it back, so the last event added is at the end. getInstance hands
 * every caller one shared instance, which is what makes the lock in insertEvent cover all writers.
 */
package com.dradavo.instashop.repositories

import android.app.Application
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dradavo.instashop.models.kotlin_models.EventEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Keeps the user's events on the device, in their own preferences file, oldest first.
 */
class EventRepository private constructor(application: Application) {

    /**
     * The file name and the key inside it are both "events".
     */
    private val preferences = application.getSharedPreferences("events", Context.MODE_PRIVATE)

    enum class EventType(private val key: String) {
        SEARCH("search");

        fun getKey(): String = key
    }

    /**
     * The read, parse and write run on the IO dispatcher, off the caller's thread.
     */
    suspend fun insertEvent(event: EventEntity) = withContext(Dispatchers.IO) {
        // Locks the shared instance so two inserts cannot both read the old list and one drop the
        // other's event.
        synchronized(this@EventRepository) {
            val type = object : TypeToken<MutableList<EventEntity>>() {}.type
            // Gson returns null for a missing key, which starts a new empty list.
            val events: MutableList<EventEntity> = Gson().fromJson(preferences.getString("events", null), type) ?: mutableListOf()
            events.add(event)
            // apply updates the in-memory preferences at once, so the next insert reads this list
            // even before the disk write ends.
            preferences.edit().putString("events", Gson().toJson(events)).apply()
        }
    }

    companion object {
        @Volatile
        private var instance: EventRepository? = null

        /**
         * Double-checked locking on a volatile field; the first caller's application is the one
         * the instance keeps.
         */
        fun getInstance(application: Application): EventRepository =
            instance ?: synchronized(this) { instance ?: EventRepository(application).also { instance = it } }
    }
}
