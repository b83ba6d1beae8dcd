package com.lorlavio.kiosk.config

/** Modo de kiosco. */
enum class KioskMode { PDF, WEB, VIDEO, SLIDESHOW }
