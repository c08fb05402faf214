package exception

/** The APK has no APK Signing Block, or a malformed one. */
class SigningBlockException(message: String) : Exception(message)
