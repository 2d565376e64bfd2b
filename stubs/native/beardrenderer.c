/*
 * Stand-in for the native beard renderer (libbeardrenderer) behind
 * com.philips.cl.di.beardrenderer.RenderLib. It draws nothing: the renderer calls are accepted and
 * ignored, the light-map calls return a neutral (mid-grey, opaque) RGBA map of the size asked for,
 * and the sharpness is 0, which leaves the layer textures unsoftened.
 */
#include <jni.h>
#include <stdlib.h>

static jlong nextHandle = 1;

static jbyteArray neutral_light_map(JNIEnv *env, jint width, jint height)
{
    jsize size = (width > 0 && height > 0) ? width * height * 4 : 0;
    jbyteArray map = (*env)->NewByteArray(env, size);
    if (map != NULL && size > 0) {
        jbyte *pixels = malloc(size);
        jsize i;
        if (pixels == NULL)
            return map;
        for (i = 0; i < size; i += 4) {
            pixels[i] = pixels[i + 1] = pixels[i + 2] = (jbyte) 0x80;
            pixels[i + 3] = (jbyte) 0xFF;
        }
        (*env)->SetByteArrayRegion(env, map, 0, size, pixels);
        free(pixels);
    }
    return map;
}

JNIEXPORT jlong JNICALL Java_com_philips_cl_di_beardrenderer_RenderLib_InitRenderer(JNIEnv *env, jclass cls,
        jint screenWidth, jint screenHeight, jfloatArray outerborder)
{
    return nextHandle++;
}

JNIEXPORT void JNICALL Java_com_philips_cl_di_beardrenderer_RenderLib_DestroyRenderer(JNIEnv *env, jclass cls)
{
}

JNIEXPORT void JNICALL Java_com_philips_cl_di_beardrenderer_RenderLib_RenderFrame(JNIEnv *env, jclass cls)
{
}

JNIEXPORT void JNICALL Java_com_philips_cl_di_beardrenderer_RenderLib_LoadTexture(JNIEnv *env, jclass cls,
        jbyteArray data, jint width, jint height, jint type)
{
}

JNIEXPORT void JNICALL Java_com_philips_cl_di_beardrenderer_RenderLib_LoadStubleTexture(JNIEnv *env, jclass cls,
        jbyteArray data, jint width, jint height)
{
}

JNIEXPORT void JNICALL Java_com_philips_cl_di_beardrenderer_RenderLib_SetLayerColor(JNIEnv *env, jclass cls,
        jfloatArray color, jint layerNum)
{
}

JNIEXPORT void JNICALL Java_com_philips_cl_di_beardrenderer_RenderLib_SetLightSaturationGama(JNIEnv *env, jclass cls,
        jfloat saturation, jfloat gama)
{
}

JNIEXPORT jbyteArray JNICALL Java_com_philips_cl_di_beardrenderer_RenderLib_GenerateLightMap(JNIEnv *env, jclass cls,
        jbyteArray data, jint width, jint height)
{
    return neutral_light_map(env, width, height);
}

JNIEXPORT void JNICALL Java_com_philips_cl_di_beardrenderer_RenderLib_CleanupTexture(JNIEnv *env, jclass cls)
{
}

JNIEXPORT void JNICALL Java_com_philips_cl_di_beardrenderer_RenderLib_DeleteRenderer(JNIEnv *env, jclass cls,
        jlong rendererInstance)
{
}

JNIEXPORT jfloat JNICALL Java_com_philips_cl_di_beardrenderer_RenderLib_GetSharpness(JNIEnv *env, jclass cls)
{
    return 0.0f;
}

JNIEXPORT void JNICALL Java_com_philips_cl_di_beardrenderer_RenderLib_UpdateVertex(JNIEnv *env, jclass cls,
        jfloatArray offset)
{
}

JNIEXPORT jbyteArray JNICALL Java_com_philips_cl_di_beardrenderer_RenderLib_GenerateLightMapFLD(JNIEnv *env, jclass cls,
        jbyteArray data, jint width, jint height, jfloatArray colors, jint colorCount)
{
    return neutral_light_map(env, width, height);
}
