/*
 * Converts countries between two forms. In CountryDto, phone lengths are a comma-separated string
 * and nested settings are JSON strings; in Country, they are parsed lists and objects. toCountry
 * parses those strings with Gson, and mapTo and toCountryDtoList serialize them back.
 */
package com.dradavo.instashop.mappers

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dradavo.instashop.extensions.toJsonObject
import com.dradavo.instashop.models.kotlin_models.InvoiceData
import com.dradavo.instashop.models.pojo_models.Country
import com.dradavo.instashop.models.pojo_models.MapSettings
import com.dradavo.instashop.models.pojo_models.PrescriptionRequirements
import com.dradavo.instashop.models.pojo_models.Terms
import com.dradavo.instashop.models.pojo_models.tabBarHelpers.CountryTips
import dto.CountryDto

class CountryMapper {

    /**
     * Phone lengths "8,,9" become [8, 9] because blank pieces are dropped, but a piece with spaces
     * such as " 9" makes toInt throw. A null taxRate becomes 0.0, and a null JSON string gives a
     * null nested object.
     */
    fun toCountry(input: CountryDto): Country {
        return Country(
            input.id,
            input.name,
            input.code,
            input.enabled,
            input.active,
            input.currency,
            input.position,
            input.phonePrefix,
            input.flag,
            input.phoneLengths?.split(",")?.filter { it.isNotBlank() }?.map { it.toInt() },
            input.timezone,
            input.locale,
            input.taxRate ?: 0.0,
            input.decimals,
            input.minimumOrder,
            input.visible,
            Gson().fromJson(input.prescriptionRequirements, PrescriptionRequirements::class.java),
            Gson().fromJson(input.terms, Terms::class.java),
            Gson().fromJson(input.tips, CountryTips::class.java),
            Gson().fromJson(input.mapSettings, MapSettings::class.java),
            input.metadata?.let { toJsonObject(it) },
            Gson().fromJson(input.invoiceData, InvoiceData::class.java),
            input.available
        )
    }

    fun toCountryDtoList(input: List<Country>): List<CountryDto> {
        // The output keeps the order of the input list.
        return input.map { i -> mapTo(i) }
    }

    /**
     * Reverses toCountry. A null id becomes an empty string, and [8, 9] joins back to "8,9". Gson
     * writes a null nested object as the text null, which fromJson reads back as null. taxRate is
     * passed through without a default.
     */
    fun mapTo(input: Country): CountryDto {
        return CountryDto(
            input.id ?: "",
            input.name,
            input.code,
            input.enabled,
            input.active,
            input.currency,
            input.position,
            input.phonePrefix,
            input.flag,
            input.phoneLengths?.joinToString(","),
            input.timezone,
            input.locale,
            input.taxRate,
            input.decimals,
            input.minimumOrder,
            input.visible,
            Gson().toJson(input.prescriptionRequirements, object : TypeToken<PrescriptionRequirements>() {}.type),
            Gson().toJson(input.terms, object : TypeToken<Terms>() {}.type),
            Gson().toJson(input.tips, object : TypeToken<CountryTips>() {}.type),
            Gson().toJson(input.mapSettings, object : TypeToken<MapSettings>() {}.type),
            input.metadata?.toString(),
            Gson().toJson(input.invoiceData, object : TypeToken<InvoiceData>() {}.type),
            input.available

        )
    }

}
