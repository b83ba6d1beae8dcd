package com.lorlavio.kiosk.config

/**
 * Toda a configuração do kiosk num único objeto imutável. PINs nunca aparecem
 * aqui em claro: vêm sempre como hash (ver [KioskConfig.hashPin]).
 */
data class KioskSettings(
    // ── Geral ──
    val mode: KioskMode = KioskMode.WEB,
    val pinHash: String = KioskConfig.hashPin("1234"),

    // ── PDF ──
    val pdfUri: String = "",
    val pdfAutoAdvance: Boolean = false,
    val pdfIntervalSec: Int = 10,
    val pdfLoop: Boolean = true,

    // ── Web ──
    val webUrl: String = "https://portal.example",
    val webWhitelistEnabled: Boolean = false,
    val webWhitelist: String = "",
    val webIdleTimeoutSec: Int = 0,
    val webPullToRefresh: Boolean = false,
    val webNavBarFixed: Boolean = true,

    // ── Mídia ──
    val videoUris: String = "",
    val imageUris: String = "",
    val imageIntervalSec: Int = 8,

    // ── Sistema ──
    val startOnBoot: Boolean = false,
    val screenPinning: Boolean = false,
    val brightness: Int = -1,

    // Estilo do banner.
    val bannerStyle: BannerStyle = BannerStyle.GRANDE,
)
