package com.dradavo.instashop.models.kotlin_models

/**
 * A user event kept on the device: its type, when it happened (seconds) and its JSON payload.
 */
data class EventEntity(
    val type: String,
    val createdAt: Long,
    val createdTimestamp: String
)
