/*
 * Stand-in for the native map editor library libglesmaped.so, the maker's renderer, which is not
 * rebuilt here. It adds the editor view's init to the map stand-in (glesmap.c), which it is
 * linked against, so the editor's views live with the map's and every other native of
 * com.briravio.android.gles is found through it.
 */
#include <jni.h>

jint glesmapNewView(JNIEnv *env, int kind, jstring path);

JNIEXPORT jint JNICALL Java_com_briravio_android_gles_GlesMapEdRenderer_nativeMapEdViewInit
  (JNIEnv *env, jclass c, jstring dataPath, jobject bridge, jfloat dpi, jfloat svgDpi, jint prefs, jfloat s1, jfloat s2)
{
	return glesmapNewView(env, 2, dataPath);
}
