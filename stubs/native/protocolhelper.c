/*
 * Stand-in for the platform helper library behind com.dh.mm.android.client.ProtocolHelper
 * (libdh2http; the vendor's native libraries are not available). Each native that Manager calls
 * forwards its arguments to the video platform stand-in at the address the caller gives, over a
 * protocol invented for this stand-in (not the vendor's):
 *   GET /<MethodName>?device=..&channel=..&... HTTP/1.0   (values URL-encoded)
 * and returns the reply's body, the platform's JSON, as the method's String; NULL when the
 * platform cannot be reached.
 */
#include <jni.h>
#include <netdb.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <unistd.h>

typedef struct { char *s; size_t len, cap; } buf_t;

static void put(buf_t *b, const char *s, size_t n) {
    if (b->len + n + 1 > b->cap) {
        b->cap = (b->len + n + 1) * 2;
        b->s = realloc(b->s, b->cap);
    }
    memcpy(b->s + b->len, s, n);
    b->len += n;
    b->s[b->len] = 0;
}

static void arg(buf_t *q, const char *name, const char *value) {
    static const char hex[] = "0123456789ABCDEF";
    put(q, q->len ? "&" : "", q->len ? 1 : 0);
    put(q, name, strlen(name));
    put(q, "=", 1);
    for (const unsigned char *p = (const unsigned char *) value; *p; p++) {
        if ((*p >= 'A' && *p <= 'Z') || (*p >= 'a' && *p <= 'z') || (*p >= '0' && *p <= '9')
                || strchr("-_.~", *p)) {
            put(q, (const char *) p, 1);
        } else {
            char e[3] = { '%', hex[*p >> 4], hex[*p & 15] };
            put(q, e, 3);
        }
    }
}

static void arg_str(JNIEnv *env, buf_t *q, const char *name, jstring value) {
    const char *s = value ? (*env)->GetStringUTFChars(env, value, NULL) : NULL;
    arg(q, name, s ? s : "");
    if (s) (*env)->ReleaseStringUTFChars(env, value, s);
}

static void arg_int(buf_t *q, const char *name, jint value) {
    char s[16];
    snprintf(s, sizeof s, "%d", (int) value);
    arg(q, name, s);
}

/* Sends the request and returns the reply body as a Java String, or NULL. Frees the query. */
static jstring call(JNIEnv *env, jstring jhost, jint port, const char *method, buf_t *q) {
    jstring result = NULL;
    char service[16];
    struct addrinfo hints = { 0 }, *res = NULL;
    const char *host = jhost ? (*env)->GetStringUTFChars(env, jhost, NULL) : NULL;
    buf_t req = { 0 }, rep = { 0 };
    int fd = -1;
    snprintf(service, sizeof service, "%d", (int) port);
    hints.ai_family = AF_UNSPEC;
    hints.ai_socktype = SOCK_STREAM;
    if (!host || getaddrinfo(host, service, &hints, &res) != 0) goto done;
    fd = socket(res->ai_family, res->ai_socktype, res->ai_protocol);
    if (fd < 0) goto done;
    struct timeval tv = { 15, 0 };
    setsockopt(fd, SOL_SOCKET, SO_RCVTIMEO, &tv, sizeof tv);
    if (connect(fd, res->ai_addr, res->ai_addrlen) != 0) goto done;
    put(&req, "GET /", 5);
    put(&req, method, strlen(method));
    put(&req, "?", 1);
    put(&req, q->s ? q->s : "", q->len);
    put(&req, " HTTP/1.0\r\nHost: ", 17);
    put(&req, host, strlen(host));
    put(&req, "\r\n\r\n", 4);
    if (write(fd, req.s, req.len) != (ssize_t) req.len) goto done;
    char chunk[4096];
    ssize_t n;
    while ((n = read(fd, chunk, sizeof chunk)) > 0) put(&rep, chunk, n);
    char *body = rep.s ? strstr(rep.s, "\r\n\r\n") : NULL;
    if (body && strncmp(rep.s, "HTTP/1.", 7) == 0 && strncmp(rep.s + 9, "200", 3) == 0)
        result = (*env)->NewStringUTF(env, body + 4);
done:
    if (fd >= 0) close(fd);
    if (res) freeaddrinfo(res);
    if (host) (*env)->ReleaseStringUTFChars(env, jhost, host);
    free(q->s);
    free(req.s);
    free(rep.s);
    return result;
}

#define FN(name) JNICALL Java_com_dh_mm_android_client_ProtocolHelper_##name

JNIEXPORT jstring FN(TransferRTSPAddress)(JNIEnv *env, jclass c, jstring host, jint port,
        jstring device, jstring kind, jstring a, jstring b, jstring d) {
    buf_t q = { 0 };
    arg_str(env, &q, "device", device);
    arg_str(env, &q, "kind", kind);
    arg_str(env, &q, "a", a);
    arg_str(env, &q, "b", b);
    arg_str(env, &q, "c", d);
    return call(env, host, port, "TransferRTSPAddress", &q);
}

JNIEXPORT jstring FN(GetGuard)(JNIEnv *env, jclass c, jstring host, jint port, jstring device,
        jint channel, jint type) {
    buf_t q = { 0 };
    arg_str(env, &q, "device", device);
    arg_int(&q, "channel", channel);
    arg_int(&q, "type", type);
    return call(env, host, port, "GetGuard", &q);
}

JNIEXPORT jstring FN(SetGuard)(JNIEnv *env, jclass c, jstring host, jint port, jstring device,
        jint channel, jint type, jint state) {
    buf_t q = { 0 };
    arg_str(env, &q, "device", device);
    arg_int(&q, "channel", channel);
    arg_int(&q, "type", type);
    arg_int(&q, "state", state);
    return call(env, host, port, "SetGuard", &q);
}

JNIEXPORT jstring FN(SearchDeviceChannelIsOnline)(JNIEnv *env, jclass c, jstring host, jint port,
        jstring device, jint channel) {
    buf_t q = { 0 };
    arg_str(env, &q, "device", device);
    arg_int(&q, "channel", channel);
    return call(env, host, port, "SearchDeviceChannelIsOnline", &q);
}

static void record_args(JNIEnv *env, buf_t *q, jstring device, jint channel, jint type,
        jstring start, jstring end) {
    arg_str(env, q, "device", device);
    arg_int(q, "channel", channel);
    arg_int(q, "type", type);
    arg_str(env, q, "start", start);
    arg_str(env, q, "end", end);
}

JNIEXPORT jstring FN(RecordNumbers)(JNIEnv *env, jclass c, jstring host, jint port, jstring device,
        jint channel, jint type, jstring start, jstring end) {
    buf_t q = { 0 };
    record_args(env, &q, device, channel, type, start, end);
    return call(env, host, port, "RecordNumbers", &q);
}

JNIEXPORT jstring FN(SearchRecordItems)(JNIEnv *env, jclass c, jstring host, jint port,
        jstring device, jint channel, jint type, jstring start, jstring end, jstring range) {
    buf_t q = { 0 };
    record_args(env, &q, device, channel, type, start, end);
    arg_str(env, &q, "range", range);
    return call(env, host, port, "SearchRecordItems", &q);
}

/* A call that names the device and, unless name is NULL, one string argument. */
static jstring device_call(JNIEnv *env, jstring host, jint port, const char *method, jstring device,
        const char *name, jstring value) {
    buf_t q = { 0 };
    arg_str(env, &q, "device", device);
    if (name) arg_str(env, &q, name, value);
    return call(env, host, port, method, &q);
}

JNIEXPORT jstring FN(UpdataDevice)(JNIEnv *env, jclass c, jstring host, jint port, jstring device,
        jstring url) {
    return device_call(env, host, port, "UpdataDevice", device, "url", url);
}

JNIEXPORT jstring FN(GetUpgradeDeviceProcess)(JNIEnv *env, jclass c, jstring host, jint port,
        jstring device) {
    return device_call(env, host, port, "GetUpgradeDeviceProcess", device, NULL, NULL);
}

JNIEXPORT jstring FN(PrivateJson)(JNIEnv *env, jclass c, jstring host, jint port, jstring device,
        jstring json) {
    return device_call(env, host, port, "PrivateJson", device, "json", json);
}
