/*
 * Stand-in for the native ICP cloud client (libICPClient) behind the native methods of
 * com.philips.icpinterface.*. It talks to no cloud: init, provisioning and sign-on succeed at once,
 * the service portal list is filled from the device-portal URL of the configuration the app gave
 * SignOn (DPURL1, a setting that points at this machine), and an upload accepts the data, keeps it
 * as the file <java.io.tmpdir>/icp-uploads/<GUID> (where the landmark stand-in reads the photo)
 * and gives back a new GUID. Like the real client it reads and writes the Java objects' fields by name, returns
 * 31 (request pending) and reports the result through the object's private callbackFunction(int,int).
 * Services it does not offer answer 10 (unsupported).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <time.h>
#include <sys/stat.h>

#define ICP_SUCCESS 0
#define ICP_ERROR_INVALID_PARAM 1
#define ICP_ERROR_UNSUPPORTED 10
#define ICP_REQUEST_PENDING 31

/* callback types: the service ids the Java side checks */
#define SVC_SIGNON 0
#define SVC_SERVICE_PORTAL 2
#define SVC_DCP_UPLOAD 9
#define SVC_DCP_UPLOADED_SIZE 11
#define SVC_KPS 14

static int initialised = 0;
static int nextMessageId = 1;
static char eui64[17];

static void random_bytes(unsigned char *buf, int n)
{
    FILE *f = fopen("/dev/urandom", "rb");
    if (f == NULL || fread(buf, 1, n, f) != (size_t) n) {
        int i;
        srand((unsigned) time(NULL) ^ (unsigned) nextMessageId);
        for (i = 0; i < n; i++)
            buf[i] = (unsigned char) rand();
    }
    if (f != NULL)
        fclose(f);
}

static void set_int(JNIEnv *env, jobject obj, const char *name, jint value)
{
    jfieldID id = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), name, "I");
    if (id != NULL)
        (*env)->SetIntField(env, obj, id, value);
}

static jint get_int(JNIEnv *env, jobject obj, const char *name)
{
    jfieldID id = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), name, "I");
    return id != NULL ? (*env)->GetIntField(env, obj, id) : 0;
}

static jobject get_object(JNIEnv *env, jobject obj, const char *name, const char *sig)
{
    jfieldID id = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), name, sig);
    return id != NULL ? (*env)->GetObjectField(env, obj, id) : NULL;
}

static void set_string(JNIEnv *env, jobject obj, const char *name, jstring value)
{
    jfieldID id = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), name, "Ljava/lang/String;");
    if (id != NULL)
        (*env)->SetObjectField(env, obj, id, value);
}

/* sets the object's messageID and calls its private callbackFunction(service, status) */
static void report(JNIEnv *env, jobject obj, int service, int status)
{
    jmethodID cb = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, obj), "callbackFunction", "(II)V");
    set_int(env, obj, "messageID", nextMessageId++);
    if (cb != NULL)
        (*env)->CallVoidMethod(env, obj, cb, service, status);
}

/* the shared SignOn, which holds the configuration the app passed in */
static jobject sign_on_instance(JNIEnv *env)
{
    jclass cls = (*env)->FindClass(env, "com/philips/icpinterface/SignOn");
    jfieldID id;
    if (cls == NULL)
        return NULL;
    id = (*env)->GetStaticFieldID(env, cls, "signOn", "Lcom/philips/icpinterface/SignOn;");
    return id != NULL ? (*env)->GetStaticObjectField(env, cls, id) : NULL;
}

/* fills portal 0 of a ServicePortal with the device-portal URL; returns 0 when filled */
static int fill_portals(JNIEnv *env, jobject portal, jstring url)
{
    jobjectArray list = (jobjectArray) get_object(env, portal, "servicePortalList",
            "[Lcom/philips/icpinterface/ServicePortal$ServicePortalLocal;");
    int from = get_int(env, portal, "fromIndexRequested");
    jobject local;
    jobjectArray urls;

    set_int(env, portal, "fromIndexReceived", from);
    set_int(env, portal, "noOfPortalsAvailable", url != NULL ? 1 : 0);
    set_int(env, portal, "noOfPortalsReturned", 0);
    if (url == NULL || list == NULL || (*env)->GetArrayLength(env, list) == 0 || from != 0)
        return url == NULL ? ICP_ERROR_INVALID_PARAM : ICP_SUCCESS;

    local = (*env)->GetObjectArrayElement(env, list, 0);
    set_string(env, local, "serviceTag", (*env)->NewStringUTF(env, "DevicePortal"));
    urls = (jobjectArray) get_object(env, local, "urlList", "[Ljava/lang/String;");
    if (urls != NULL && (*env)->GetArrayLength(env, urls) > 0)
        (*env)->SetObjectArrayElement(env, urls, 0, url);
    (*env)->SetBooleanField(env, local,
            (*env)->GetFieldID(env, (*env)->GetObjectClass(env, local), "isTrusted", "Z"), JNI_TRUE);
    set_int(env, portal, "noOfPortalsReturned", 1);
    return ICP_SUCCESS;
}

/* ---- SignOn ---- */

JNIEXPORT jint JNICALL Java_com_philips_icpinterface_SignOn_nativeInit(JNIEnv *env, jobject obj)
{
    initialised = 1;
    return ICP_SUCCESS;
}

JNIEXPORT jint JNICALL Java_com_philips_icpinterface_SignOn_nativeSignOn(JNIEnv *env, jobject obj)
{
    jobject portal = get_object(env, obj, "servicePortal", "Lcom/philips/icpinterface/ServicePortal;");
    if (!initialised)
        return ICP_ERROR_INVALID_PARAM;
    if (portal != NULL) {
        jstring url = (jstring) get_object(env, obj, "devicePortalURL1", "Ljava/lang/String;");
        set_int(env, obj, "servicePortalRequestStatus", fill_portals(env, portal, url));
    }
    report(env, obj, SVC_SIGNON, ICP_SUCCESS);
    return ICP_REQUEST_PENDING;
}

JNIEXPORT jint JNICALL Java_com_philips_icpinterface_SignOn_nativeComponentUpdate(JNIEnv *env, jobject obj)
{
    return ICP_SUCCESS;
}

JNIEXPORT void JNICALL Java_com_philips_icpinterface_SignOn_nativeSetLocale(JNIEnv *env, jobject obj)
{
}

JNIEXPORT jint JNICALL Java_com_philips_icpinterface_SignOn_nativeClose(JNIEnv *env, jobject obj)
{
    initialised = 0;
    return ICP_SUCCESS;
}

JNIEXPORT jstring JNICALL Java_com_philips_icpinterface_SignOn_nativeClientVersion(JNIEnv *env, jobject obj)
{
    return (*env)->NewStringUTF(env, "stand-in 1.0");
}

JNIEXPORT jboolean JNICALL Java_com_philips_icpinterface_SignOn_nativeIsTLSEnabled(JNIEnv *env, jclass cls)
{
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_philips_icpinterface_SignOn_nativeIsServiceEnabled(JNIEnv *env, jclass cls, jint service)
{
    return (service == SVC_DCP_UPLOAD || service == SVC_KPS) ? JNI_TRUE : JNI_FALSE;
}

/* ---- ServicePortal ---- */

JNIEXPORT jint JNICALL Java_com_philips_icpinterface_ServicePortal_nativeGetServicePortals(JNIEnv *env, jobject obj)
{
    jobject signOn = sign_on_instance(env);
    jstring url = signOn != NULL
            ? (jstring) get_object(env, signOn, "devicePortalURL1", "Ljava/lang/String;") : NULL;
    report(env, obj, SVC_SERVICE_PORTAL, fill_portals(env, obj, url));
    return ICP_REQUEST_PENDING;
}

/* ---- Provision ---- */

JNIEXPORT jint JNICALL Java_com_philips_icpinterface_Provision_nativeProvision(JNIEnv *env, jobject obj)
{
    jobject signOn = sign_on_instance(env);
    jstring id;
    if (eui64[0] == 0) {
        unsigned char b[8];
        int i;
        random_bytes(b, 8);
        for (i = 0; i < 8; i++)
            sprintf(eui64 + 2 * i, "%02X", b[i]);
    }
    id = (*env)->NewStringUTF(env, eui64);
    set_string(env, obj, "Eui64", id);
    if (signOn != NULL) {
        set_string(env, signOn, "Eui64", id);
        set_string(env, obj, "productID",
                (jstring) get_object(env, signOn, "bootStrapProductId", "Ljava/lang/String;"));
    }
    report(env, obj, SVC_KPS, ICP_SUCCESS);
    return ICP_REQUEST_PENDING;
}

/* ---- DataCollection ---- */

/* keeps the uploaded bytes as <java.io.tmpdir>/icp-uploads/<guid> */
static void keep_upload(JNIEnv *env, jbyteArray data, const char *guid)
{
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring dir = (jstring) (*env)->CallStaticObjectMethod(env, sys, get,
            (*env)->NewStringUTF(env, "java.io.tmpdir"));
    const char *base = dir != NULL ? (*env)->GetStringUTFChars(env, dir, NULL) : "/tmp";
    jsize length = (*env)->GetArrayLength(env, data);
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    char path[4096];
    FILE *f;

    snprintf(path, sizeof path, "%s/icp-uploads", base);
    mkdir(path, 0700);
    snprintf(path, sizeof path, "%s/icp-uploads/%s", base, guid);
    f = fopen(path, "wb");
    if (f != NULL) {
        fwrite(bytes, 1, (size_t) length, f);
        fclose(f);
    }
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
    if (dir != NULL)
        (*env)->ReleaseStringUTFChars(env, dir, base);
}

JNIEXPORT jint JNICALL Java_com_philips_icpinterface_DataCollection_nativeUploadData(JNIEnv *env, jobject obj)
{
    jbyteArray data = (jbyteArray) get_object(env, obj, "data", "[B");
    unsigned char b[16];
    char guid[37];
    if (data == NULL)
        return ICP_ERROR_INVALID_PARAM;
    random_bytes(b, 16);
    b[6] = (b[6] & 0x0F) | 0x40;
    b[8] = (b[8] & 0x3F) | 0x80;
    sprintf(guid, "%02x%02x%02x%02x-%02x%02x-%02x%02x-%02x%02x-%02x%02x%02x%02x%02x%02x",
            b[0], b[1], b[2], b[3], b[4], b[5], b[6], b[7],
            b[8], b[9], b[10], b[11], b[12], b[13], b[14], b[15]);
    keep_upload(env, data, guid);
    set_string(env, obj, "guid", (*env)->NewStringUTF(env, guid));
    set_int(env, obj, "dataUploadedSize", (*env)->GetArrayLength(env, data));
    report(env, obj, SVC_DCP_UPLOAD, ICP_SUCCESS);
    return ICP_REQUEST_PENDING;
}

JNIEXPORT jint JNICALL Java_com_philips_icpinterface_DataCollection_nativeGetUploadedSize(JNIEnv *env, jobject obj)
{
    report(env, obj, SVC_DCP_UPLOADED_SIZE, ICP_SUCCESS);
    return ICP_REQUEST_PENDING;
}

/* ---- services this stand-in does not offer ---- */

JNIEXPORT jint JNICALL Java_com_philips_icpinterface_DateTimeInfo_nativeGetDateTime(JNIEnv *env, jobject obj)
{
    return ICP_ERROR_UNSUPPORTED;
}

JNIEXPORT jint JNICALL Java_com_philips_icpinterface_TimeZones_nativeGetTimeZones(JNIEnv *env, jobject obj)
{
    return ICP_ERROR_UNSUPPORTED;
}

JNIEXPORT jint JNICALL Java_com_philips_icpinterface_ResetDevice_nativeResetDevice(JNIEnv *env, jobject obj)
{
    return ICP_ERROR_UNSUPPORTED;
}

JNIEXPORT jint JNICALL Java_com_philips_icpinterface_DeProvision_nativeDeProvision(JNIEnv *env, jobject obj)
{
    return ICP_ERROR_UNSUPPORTED;
}
