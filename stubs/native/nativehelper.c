/*
 * Stand-in for libNativeHelper, behind com.dh.mm.android.client.NativeHelper (the vendor's
 * library is not available here). It reads the binary lists that DSS replies carry: the records
 * of cuQueryRecord (DHCFLQueryRecordResponse*) into RecordInfo objects, and the preset points of
 * cuQueryPoint (DHCFLQueryPointResponse) into PointInfo objects. The vendor's layouts are unknown;
 * these were chosen for the stand-ins, and the DSS stand-in (stubs/servers/stubs/dss) writes
 * the same ones. Integers are little-endian. Texts are GBK and padded with NULs.
 *   record, 240 bytes: 0 source u8, 1 type u8, 2 reserved u16, 4 start u32, 8 end u32 (epoch s),
 *     12 length u32, 16 plan id u64, 24 ss id u32, 28 file handle u32, 32 channel u32,
 *     36 device id[32], 68 disk id[32], 100 file name[128], 228 reserved[12]
 *   point, 100 bytes: 0 code (preset number) u8, 1 name[64], 65 reserved[35]
 * The callers pass the data's length as count, and an array sized to the whole entries in it,
 * whose slots are still empty.
 */
#include <jni.h>
#include <stdio.h>

#define FN(name) JNICALL Java_com_dh_mm_android_client_NativeHelper_##name
#define RECORD_LEN 240
#define POINT_LEN 100

static unsigned u32(const unsigned char *p) {
    return p[0] | p[1] << 8 | p[2] << 16 | (unsigned) p[3] << 24;
}

/* A GBK text of at most max bytes, as a Java String. */
static jstring text(JNIEnv *env, const unsigned char *p, int max) {
    int n = 0;
    while (n < max && p[n]) n++;
    jbyteArray bytes = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, bytes, 0, n, (const jbyte *) p);
    jclass string = (*env)->FindClass(env, "java/lang/String");
    jmethodID init = (*env)->GetMethodID(env, string, "<init>", "([BLjava/lang/String;)V");
    jstring charset = (*env)->NewStringUTF(env, "GBK");
    jstring s = (*env)->NewObject(env, string, init, bytes, charset);
    (*env)->DeleteLocalRef(env, bytes);
    (*env)->DeleteLocalRef(env, charset);
    (*env)->DeleteLocalRef(env, string);
    return s;
}

static void set_text(JNIEnv *env, jobject o, jclass c, const char *field, jstring s) {
    (*env)->SetObjectField(env, o, (*env)->GetFieldID(env, c, field, "Ljava/lang/String;"), s);
    (*env)->DeleteLocalRef(env, s);
}

static void set_int(JNIEnv *env, jobject o, jclass c, const char *field, jint v) {
    (*env)->SetIntField(env, o, (*env)->GetFieldID(env, c, field, "I"), v);
}

static void set_byte(JNIEnv *env, jobject o, jclass c, const char *field, jbyte v) {
    (*env)->SetByteField(env, o, (*env)->GetFieldID(env, c, field, "B"), v);
}

/*
 * Fills the array from the data, one entry of len bytes per object, as far as both go; an empty
 * slot gets a new object of the class first.
 */
static void fill(JNIEnv *env, jbyteArray data, jint count, jobjectArray out, const char *name, int len,
        void (*read)(JNIEnv *, jobject, jclass, const unsigned char *)) {
    jclass cls = (*env)->FindClass(env, name);
    jsize n = (*env)->GetArrayLength(env, data);
    if (count < n) n = count;
    n /= len;
    if ((*env)->GetArrayLength(env, out) < n) n = (*env)->GetArrayLength(env, out);
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    for (jsize i = 0; i < n; i++) {
        jobject o = (*env)->GetObjectArrayElement(env, out, i);
        if (o == NULL) {
            o = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
            (*env)->SetObjectArrayElement(env, out, i, o);
        }
        read(env, o, cls, (const unsigned char *) bytes + i * len);
        (*env)->DeleteLocalRef(env, o);
    }
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
}

static void read_record(JNIEnv *env, jobject o, jclass cls, const unsigned char *r) {
    char camera[48];
    snprintf(camera, sizeof camera, "%.32s$%u", (const char *) r + 36, u32(r + 32));
    set_byte(env, o, cls, "mSource", r[0]);
    set_byte(env, o, cls, "mRecordType", r[1]);
    set_int(env, o, cls, "mStartTime", u32(r + 4));
    set_int(env, o, cls, "mEndTime", u32(r + 8));
    set_int(env, o, cls, "mLength", u32(r + 12));
    (*env)->SetLongField(env, o, (*env)->GetFieldID(env, cls, "mPlanId", "J"), u32(r + 16) | (jlong) u32(r + 20) << 32);
    set_int(env, o, cls, "mSsId", u32(r + 24));
    set_int(env, o, cls, "mFileHandle", u32(r + 28));
    set_int(env, o, cls, "mChannelNo", u32(r + 32));
    set_text(env, o, cls, "mDevId", text(env, r + 36, 32));
    set_text(env, o, cls, "mDiskId", text(env, r + 68, 32));
    set_text(env, o, cls, "mFileName", text(env, r + 100, 128));
    set_text(env, o, cls, "mCamerId", text(env, (const unsigned char *) camera, sizeof camera));
}

static void read_point(JNIEnv *env, jobject o, jclass cls, const unsigned char *p) {
    set_byte(env, o, cls, "mCode", p[0]);
    set_text(env, o, cls, "mName", text(env, p + 1, 64));
    set_text(env, o, cls, "mRevered", text(env, p + 65, 35));
}

JNIEXPORT jint FN(getRecordLen3x)(JNIEnv *env, jclass c) {
    return RECORD_LEN;
}

JNIEXPORT jint FN(getPointLen)(JNIEnv *env, jclass c) {
    return POINT_LEN;
}

JNIEXPORT void FN(getDirInfo3x)(JNIEnv *env, jclass c, jbyteArray data, jint count, jobjectArray records) {
    fill(env, data, count, records, "com/dh/mm/android/client/RecordInfo", RECORD_LEN, read_record);
}

JNIEXPORT void FN(getPointInfo)(JNIEnv *env, jclass c, jbyteArray data, jint count, jobjectArray points) {
    fill(env, data, count, points, "com/dh/mm/android/client/PointInfo", POINT_LEN, read_point);
}
