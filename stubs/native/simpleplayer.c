/*
 * Stand-in for the video player's native library (libSimplePlayer, behind
 * com.mm.android.avplaysdk.nativeplayer.DHPlayer; not available here). Only the calls the
 * project makes are covered: cleanup, and echo cancelling, which passes the microphone audio
 * (the second array, as SoundRecord passes it) through unchanged.
 */
#include <jni.h>

#define FN(name) JNICALL Java_com_mm_android_avplaysdk_nativeplayer_DHPlayer_##name

static jlong next_echo = 1;

JNIEXPORT jboolean FN(cleanup)(JNIEnv *env, jclass c) {
    return JNI_TRUE;
}

JNIEXPORT jlong FN(echoInit)(JNIEnv *env, jclass c) {
    return next_echo++;
}

JNIEXPORT jint FN(echoDeInit)(JNIEnv *env, jclass c, jlong handle) {
    return 0;
}

JNIEXPORT jint FN(echoCancel)(JNIEnv *env, jclass c, jlong handle, jbyteArray mic, jbyteArray ref,
        jbyteArray out, jint a, jint b, jint d, jint e) {
    jsize n = (*env)->GetArrayLength(env, mic);
    if ((*env)->GetArrayLength(env, out) < n) n = (*env)->GetArrayLength(env, out);
    jbyte *data = (*env)->GetByteArrayElements(env, mic, NULL);
    (*env)->SetByteArrayRegion(env, out, 0, n, data);
    (*env)->ReleaseByteArrayElements(env, mic, data, JNI_ABORT);
    return 0;
}
