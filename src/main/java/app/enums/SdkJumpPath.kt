/*
 * Holds one route path string, exposed through the path property.
 */
package app.enums

//SDK更多游戏路由
enum class SdkJumpPath(val path: String) {
    sdkJump("/sdk_jump")
}
