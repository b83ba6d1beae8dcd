/*
 * The app's one preferences DataStore, read and written by KioskConfig.
 */
package com.lorlavio.kiosk.config

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "kiosk_settings")
