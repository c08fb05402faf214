/*
 * Holds compile-time server base addresses, and each versioned API path is the base URL plus a
 * slash-terminated suffix.
 */
package net.ellazo

object ApiUrls {
    const val baseUrl: String = "https://gd.gamehub.example/"
    const val apiV3Url: String = baseUrl + "api/app/v3/"  //v3API
    const val apiV4Url: String = baseUrl + "api/app/v4/"  //v4API
    const val apiV1Url: String = baseUrl + "api/app/v1/"  //v1API
    const val dmpUrl: String = "https://api.dmp.gamehub.example/"
}
