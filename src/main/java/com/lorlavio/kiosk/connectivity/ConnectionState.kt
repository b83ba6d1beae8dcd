/*
 * Connection status published by the monitor; UNKNOWN holds until the first check completes.
 */
package com.lorlavio.kiosk.connectivity

enum class ConnectionState { UNKNOWN, ONLINE, OFFLINE }
