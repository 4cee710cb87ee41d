/*
 * Stand-in for native libraries that are loaded but whose calls the project's jobs never make
 * (not available here): libDHMobileApi, libnetmodule and libHSLauncher (loaded by ProtocolHelper
 * beside libdh2http) and libNativeHelper (NativeHelper, used only by the DSS record replies).
 * Built empty so that loading them succeeds.
 */
