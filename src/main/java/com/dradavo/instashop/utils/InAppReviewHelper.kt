package com.dradavo.instashop.utils

import android.content.Context
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Asks Google Play for the in-app review flow; initialize() starts the request, getReviewInfo()
 * waits for it and gives null when it failed or was never started.
 */
class InAppReviewHelper(private val context: Context) {

    private var reviewManager: ReviewManager? = null
    private var reviewInfoTask: Task<ReviewInfo>? = null

    fun initialize() {
        reviewManager = ReviewManagerFactory.create(context)
        reviewInfoTask = reviewManager?.requestReviewFlow()
    }

    fun getReviewLauncher(): ReviewManager? = reviewManager

    suspend fun getReviewInfo(): ReviewInfo? {
        val task = reviewInfoTask ?: return null
        return suspendCoroutine { continuation ->
            task.addOnCompleteListener {
                continuation.resume(if (it.isSuccessful) it.result else null)
            }
        }
    }
}
