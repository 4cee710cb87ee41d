/*
 * Stand-in for native libraries that are loaded but whose calls the project's jobs never make
 * (not available here): libDHMobileApi, libnetmodule and libHSLauncher (loaded by ProtocolHelper
 * beside libdh2http).
 * Built empty so that loading them succeeds.
 */
