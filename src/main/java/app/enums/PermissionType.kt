/*
 * Maps permission kinds to integer codes, running 0 through 9 in declaration order.
 */
package app.enums

enum class PermissionType(val type: Int){
    storage(0),
    image(1),
    video(2),
    imageAndVideo(3),
    audio(4),
    camera(5),
    microphone(6),
    systemAlertWindow(7),
    allowNotifications(8),
    installedApps(9)
}
