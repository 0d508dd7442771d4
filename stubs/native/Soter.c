/*
 * Stand-in for the native library Soter (libSoter), which the first commit loads but does not
 * hold. Soter.signed(path, hexExpiry) returns the query that signs a frame download URL: the
 * expiry and a 64-bit FNV-1a hash of "path:expiry", in hex.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static unsigned long long fnv1a(unsigned long long h, const char *s) {
    for (; *s; s++) {
        h ^= (unsigned char) *s;
        h *= 1099511628211ULL;
    }
    return h;
}

JNIEXPORT jstring JNICALL Java_cn_elratix_lib_soter_Soter_signed(JNIEnv *env, jclass cls, jstring path, jstring expires) {
    if (path == NULL || expires == NULL) {
        return NULL;
    }
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    const char *e = (*env)->GetStringUTFChars(env, expires, NULL);
    unsigned long long h = fnv1a(fnv1a(fnv1a(14695981039346656037ULL, p), ":"), e);
    char out[96];
    snprintf(out, sizeof out, "t=%.32s&sign=%016llx", e, h);
    (*env)->ReleaseStringUTFChars(env, path, p);
    (*env)->ReleaseStringUTFChars(env, expires, e);
    return (*env)->NewStringUTF(env, out);
}
