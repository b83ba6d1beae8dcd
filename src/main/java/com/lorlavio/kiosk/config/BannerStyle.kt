package com.lorlavio.kiosk.config

/** Estilo visual del banner. */
enum class BannerStyle { GRANDE, DISCRETO }
