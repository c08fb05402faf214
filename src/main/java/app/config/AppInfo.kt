/*
 * Holds the package name string, exposed read-only through its getter.
 */
package app.config

object AppInfo{
    private var packageName: String = "com.example.apptools"

    fun getPackageName(): String {
        return packageName
    }
}
