package app.network

/**
 * 版本号
 */
const val VERSION = "rxhttp/2.6.1"
