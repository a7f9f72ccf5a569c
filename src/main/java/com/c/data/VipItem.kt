/*
 * Immutable VIP plan record pairing numeric prices with their display strings, plus duration,
 * privileges and selection flag.
 */
package com.c.data

/**
 * Data class, so changing selected means making a copy().
 */
data class VipItem(
    val id: Int,
    val sku: String,
    val title: String,
    val discountTag: String,
    val descriptionText: String,
    val firstPrice: Float = 0f,
    val price: Float = 0f,
    val priceText: String,
    val currencyText: String,
    val originalPrice: Float = 0f,
    val originalPriceText: String,
    val vipTime: Int,
    val open: Boolean = true,
    val vipPrivileges: List<String> = emptyList(),
    val selected: Boolean = false,
    val backgroundRes: Int = 0,
)
