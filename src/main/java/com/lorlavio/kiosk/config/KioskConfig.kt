/*
 * Reads and writes the kiosk's settings as one preferences DataStore record, with one typed key
 * per KioskSettings field, and checks the admin PIN against a stored SHA-256 hex digest. load
 * takes a single snapshot and fills each field from its key, or from a default-constructed
 * KioskSettings when the key is absent. save writes every field back inside one edit transaction.
 * Enum fields are stored by name, so a stored name that no longer parses falls back to the default
 * instead of throwing.
 */
package com.lorlavio.kiosk.config

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import java.security.MessageDigest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * Acceso a la configuración del kiosco respaldada por Jetpack DataStore (Preferences).
 * Ofrece carga, guardado y la verificación del PIN administrativo.
 */
class KioskConfig(private val context: Context) {

    /** Carga todas las preferencias como un [KioskSettings] (valores por defecto si faltan). */
    suspend fun load(): KioskSettings {
        // first() suspends until the current snapshot is emitted and then stops collecting, so
        // load is a point-in-time read that does not follow later updates.
        val p = context.dataStore.data.first()
        // Supplies the fallback for each missing key, so an empty store yields all default values.
        val d = KioskSettings()
        // Enum names go through valueOf inside runCatching: a stored "VIDEO" becomes
        // KioskMode.VIDEO, while an unknown name becomes null and then the default.
        return KioskSettings(
            mode = p[KEY_MODE]?.let { runCatching { KioskMode.valueOf(it) }.getOrNull() } ?: d.mode,
            pinHash = p[KEY_PIN_HASH] ?: d.pinHash,
            pdfUri = p[KEY_PDF_URI] ?: d.pdfUri,
            pdfAutoAdvance = p[KEY_PDF_AUTO] ?: d.pdfAutoAdvance,
            pdfIntervalSec = p[KEY_PDF_INTERVAL] ?: d.pdfIntervalSec,
            pdfLoop = p[KEY_PDF_LOOP] ?: d.pdfLoop,
            webUrl = p[KEY_WEB_URL] ?: d.webUrl,
            webWhitelistEnabled = p[KEY_WEB_WL_ON] ?: d.webWhitelistEnabled,
            webWhitelist = p[KEY_WEB_WL] ?: d.webWhitelist,
            webIdleTimeoutSec = p[KEY_WEB_IDLE] ?: d.webIdleTimeoutSec,
            webPullToRefresh = p[KEY_WEB_PTR] ?: d.webPullToRefresh,
            webNavBarFixed = p[KEY_WEB_NAVBAR] ?: d.webNavBarFixed,
            videoUris = p[KEY_VIDEO_URIS] ?: d.videoUris,
            imageUris = p[KEY_IMAGE_URIS] ?: d.imageUris,
            imageIntervalSec = p[KEY_IMAGE_INTERVAL] ?: d.imageIntervalSec,
            startOnBoot = p[KEY_BOOT] ?: d.startOnBoot,
            screenPinning = p[KEY_PINNING] ?: d.screenPinning,
            brightness = p[KEY_BRIGHTNESS] ?: d.brightness,
            bannerStyle = p[KEY_BANNER]?.let { runCatching { BannerStyle.valueOf(it) }.getOrNull() } ?: d.bannerStyle,
        )
    }

    /** Versión de carga síncrona. */
    fun loadBlocking(): KioskSettings = runBlocking { load() }

    /** Persiste el [settings] completo en DataStore. */
    suspend fun save(settings: KioskSettings) {
        // All keys are written together in one atomic edit, so every stored field is overwritten
        // with whatever this settings object holds, defaults included.
        context.dataStore.edit { p ->
            p[KEY_MODE] = settings.mode.name
            // Stored exactly as given, so it must already be hashPin output; checkPin compares
            // against it with no further processing.
            p[KEY_PIN_HASH] = settings.pinHash
            p[KEY_PDF_URI] = settings.pdfUri
            p[KEY_PDF_AUTO] = settings.pdfAutoAdvance
            p[KEY_PDF_INTERVAL] = settings.pdfIntervalSec
            p[KEY_PDF_LOOP] = settings.pdfLoop
            p[KEY_WEB_URL] = settings.webUrl
            p[KEY_WEB_WL_ON] = settings.webWhitelistEnabled
            p[KEY_WEB_WL] = settings.webWhitelist
            p[KEY_WEB_IDLE] = settings.webIdleTimeoutSec
            p[KEY_WEB_PTR] = settings.webPullToRefresh
            p[KEY_WEB_NAVBAR] = settings.webNavBarFixed
            p[KEY_VIDEO_URIS] = settings.videoUris
            p[KEY_IMAGE_URIS] = settings.imageUris
            p[KEY_IMAGE_INTERVAL] = settings.imageIntervalSec
            p[KEY_BOOT] = settings.startOnBoot
            p[KEY_PINNING] = settings.screenPinning
            p[KEY_BRIGHTNESS] = settings.brightness
            p[KEY_BANNER] = settings.bannerStyle.name
        }
    }

    /**
     * Verifica un [pin] en claro contra el hash almacenado dentro de [settings].
     */
    fun checkPin(pin: String, settings: KioskSettings): Boolean =
        hashPin(pin) == settings.pinHash

    /**
     * hashPin sits in the companion so a new PIN can be hashed without a KioskConfig instance,
     * giving the value to put in pinHash before save.
     */
    companion object {
        // Claves tipadas de DataStore.
        private val KEY_MODE = stringPreferencesKey("mode")
        /**
         * These strings are the on-disk identifiers; renaming one leaves the old value unread, and
         * load then returns the default for that field.
         */
        private val KEY_PIN_HASH = stringPreferencesKey("pin_hash")
        private val KEY_PDF_URI = stringPreferencesKey("pdf_uri")
        private val KEY_PDF_AUTO = booleanPreferencesKey("pdf_auto")
        private val KEY_PDF_INTERVAL = intPreferencesKey("pdf_interval")
        private val KEY_PDF_LOOP = booleanPreferencesKey("pdf_loop")
        private val KEY_WEB_URL = stringPreferencesKey("web_url")
        private val KEY_WEB_WL_ON = booleanPreferencesKey("web_wl_on")
        private val KEY_WEB_WL = stringPreferencesKey("web_wl")
        private val KEY_WEB_IDLE = intPreferencesKey("web_idle")
        private val KEY_WEB_PTR = booleanPreferencesKey("web_ptr")
        private val KEY_WEB_NAVBAR = booleanPreferencesKey("web_navbar_fixed")
        private val KEY_VIDEO_URIS = stringPreferencesKey("video_uris")
        private val KEY_IMAGE_URIS = stringPreferencesKey("image_uris")
        private val KEY_IMAGE_INTERVAL = intPreferencesKey("image_interval")
        private val KEY_BOOT = booleanPreferencesKey("start_on_boot")
        private val KEY_PINNING = booleanPreferencesKey("screen_pinning")
        private val KEY_BRIGHTNESS = intPreferencesKey("brightness")
        private val KEY_BANNER = stringPreferencesKey("banner_style")

        /** Hash SHA-256 estable (hex) de un PIN. */
        fun hashPin(pin: String): String {
            // Hashes the PIN's UTF-8 bytes, producing a 32-byte digest whatever the PIN's length,
            // and is deterministic for equal input.
            val bytes = MessageDigest.getInstance("SHA-256").digest(pin.toByteArray(Charsets.UTF_8))
            // Each byte becomes two lowercase, zero-padded hex digits (0x0a gives "0a", -1 gives
            // "ff"), so the result is 64 characters. Because checkPin compares case-sensitively,
            // the stored hash must use this same lowercase form.
            return bytes.joinToString("") { "%02x".format(it) }
        }
    }
}
