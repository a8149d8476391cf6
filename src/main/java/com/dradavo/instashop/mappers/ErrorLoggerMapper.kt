/*
 * Converts error logs between ErrorLogDto, which holds data, tags and system info as strings, and
 * ErrorLog, which holds them as a JSON object, a list and a SystemInfo.
 */
package com.dradavo.instashop.mappers

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.dradavo.instashop.models.kotlin_models.helpers.SystemInfo
import logging.ErrorLog
import dto.ErrorLogDto

class ErrorLoggerMapper {

    private fun parseSystemInfo(systemInfo: String?): SystemInfo? {
        return Gson().fromJson(systemInfo, SystemInfo::class.java)
    }

    private fun systemInfoToString(systemInfo: SystemInfo?): String? {
        return Gson().toJson(systemInfo, object : TypeToken<SystemInfo?>() {}.type)
    }

    fun toErrorLogs(input: List<ErrorLogDto>): List<ErrorLog> {
        // Non-null data must be a JSON object, and other JSON or malformed text makes the parse
        // throw. Tags "a,b" split into [a, b], and blank pieces are kept.
        return input.map { i ->
            ErrorLog(
                i.message,
                i.category,
                i.data?.let { JsonParser.parseString(it).asJsonObject },
                i.source,
                i.details,
                i.tags?.split(",")?.toMutableList(),
                i.url,
                i.code,
                i.version,
                timestamp = i.timestamp,
                systemInfo = parseSystemInfo(i.systemInfo)
            )
        }
    }

    /**
     * Tags [a, b] join to "a,b", and a null systemInfo is written as the text null, which
     * parseSystemInfo reads back as null.
     */
    fun toErrorLogDto(input: ErrorLog): ErrorLogDto {
        return ErrorLogDto(
            message = input.message,
            category = input.category,
            data = input.data?.toString(),
            source = input.source,
            details = input.details,
            tags = input.tags?.joinToString(","),
            url = input.url,
            code = input.code,
            version = input.version,
            timestamp = input.timestamp,
            systemInfo = systemInfoToString(input.systemInfo),
        )
    }
}
