/*
 * Stand-in for the native OpenGL ES map library libglesmap.so (map and augmented reality views),
 * the maker's renderer, which is not rebuilt here; glesmaped.c adds the map editor on top of it.
 * It exports the natives declared in com.briravio.android.gles (AGlesRenderer, GlesMapRenderer,
 * AugmentedRealityGlView) and draws nothing. It keeps just enough state for the Java side to run
 * and to be checked: view handles, every SVG handed to a view (the last one kept apart), the view
 * and interface modes, size, shown flag, user location, compass, forced view point, camera
 * parameters, interface documents, and the attributes and text set on elements returned by
 * nativeGetElementById. An element id is found when an SVG set on the view holds id='..' or
 * id=".."; "viewproj" always exists, its matrix translation being the last forced view point.
 * Elements have no children. Nothing calls back into Java except nativeSynchronizeSvgElement,
 * which fills the Java element through setAttribValues.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define MAX_VIEWS 32
#define MAX_ELEMENTS 1024
#define MAX_DOCS 256
#define MAX_ATTRS 16
#define DOC_BASE 0x1000
#define ELT_BASE 0x10000

typedef struct {
	int used;
	int kind;              /* 1 map, 2 editor, 3 augmented reality */
	char *dataPath;
	char **svgs;           /* every SVG handed to the view, in order */
	int svgCount;
	char *lastSvg;
	char *viewMode;
	int viewModeType;
	char *interfaceMode;
	int width, height;
	int shown;
	int mapVisible;
	int renders;
	float userX, userY, userHeading, userSpeed;
	int userState;
	float compass;
	float viewX, viewY, viewScale;
	float fov, camera[9];
} View;

typedef struct {
	int used;
	int view;
	char *id;
	char *tag;
	char *names[MAX_ATTRS];
	char *values[MAX_ATTRS];
	int attrCount;
	char *text;
} Element;

typedef struct {
	int used;
	int view;
	char *id;
	char *svg;
} Doc;

static View views[MAX_VIEWS];
static Element elements[MAX_ELEMENTS];
static Doc docs[MAX_DOCS];
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static char *copyString(JNIEnv *env, jstring s)
{
	const char *c;
	char *r;
	if (s == NULL)
		return NULL;
	c = (*env)->GetStringUTFChars(env, s, NULL);
	r = strdup(c);
	(*env)->ReleaseStringUTFChars(env, s, c);
	return r;
}

static void replace(char **field, char *value)
{
	free(*field);
	*field = value;
}

static View *view(jint p)
{
	if (p < 1 || p > MAX_VIEWS || !views[p - 1].used)
		return NULL;
	return &views[p - 1];
}

static Element *element(jint p)
{
	if (p < ELT_BASE || p >= ELT_BASE + MAX_ELEMENTS || !elements[p - ELT_BASE].used)
		return NULL;
	return &elements[p - ELT_BASE];
}

/* Makes a view of the given kind (1 map, 2 editor, 3 augmented reality); 0 when all are used. */
jint glesmapNewView(JNIEnv *env, int kind, jstring path)
{
	int i;
	jint r = 0;
	pthread_mutex_lock(&lock);
	for (i = 0; i < MAX_VIEWS; i++) {
		if (!views[i].used) {
			memset(&views[i], 0, sizeof(View));
			views[i].used = 1;
			views[i].kind = kind;
			views[i].dataPath = copyString(env, path);
			views[i].mapVisible = 1;
			r = i + 1;
			break;
		}
	}
	pthread_mutex_unlock(&lock);
	return r;
}

/* Finds the element named id in an SVG text: returns its tag name (malloc'd) or NULL. */
static char *findTag(const char *svg, const char *id)
{
	char pattern[512];
	const char *hit = NULL;
	const char *start;
	const char *end;
	char *tag;
	int q;
	for (q = 0; q < 2 && hit == NULL; q++) {
		snprintf(pattern, sizeof(pattern), q == 0 ? "id='%s'" : "id=\"%s\"", id);
		hit = strstr(svg, pattern);
	}
	if (hit == NULL)
		return NULL;
	start = hit;
	while (start > svg && *start != '<')
		start--;
	if (*start != '<')
		return NULL;
	start++;
	end = start;
	while (*end && *end != ' ' && *end != '>' && *end != '/' && *end != '\t' && *end != '\n')
		end++;
	tag = malloc(end - start + 1);
	memcpy(tag, start, end - start);
	tag[end - start] = 0;
	return tag;
}

/* ---------------------------------------------------------------- view life cycle */

JNIEXPORT jint JNICALL Java_com_briravio_android_gles_GlesMapRenderer_nativeMapInit
  (JNIEnv *env, jclass c, jstring dataPath, jobject bridge, jfloat dpi, jfloat svgDpi, jint prefs, jfloat s1, jfloat s2)
{
	return glesmapNewView(env, 1, dataPath);
}

JNIEXPORT jint JNICALL Java_com_briravio_android_gles_AugmentedRealityGlView_nativeARViewInit
  (JNIEnv *env, jclass c, jstring resDir, jobject bridge, jfloat fontSize, jint width, jfloat tileSize, jfloat labelSize, jint color)
{
	return glesmapNewView(env, 3, resDir);
}

JNIEXPORT void JNICALL Java_com_briravio_android_gles_AGlesRenderer_nativeDestroy
  (JNIEnv *env, jclass c, jint p)
{
	View *v;
	int i;
	pthread_mutex_lock(&lock);
	v = view(p);
	if (v != NULL) {
		for (i = 0; i < MAX_ELEMENTS; i++) {
			if (elements[i].used && elements[i].view == p) {
				int a;
				for (a = 0; a < elements[i].attrCount; a++) {
					free(elements[i].names[a]);
					free(elements[i].values[a]);
				}
				free(elements[i].id);
				free(elements[i].tag);
				free(elements[i].text);
				elements[i].used = 0;
			}
		}
		for (i = 0; i < MAX_DOCS; i++) {
			if (docs[i].used && docs[i].view == p) {
				free(docs[i].id);
				free(docs[i].svg);
				docs[i].used = 0;
			}
		}
		for (i = 0; i < v->svgCount; i++)
			free(v->svgs[i]);
		free(v->svgs);
		free(v->dataPath);
		free(v->viewMode);
		free(v->interfaceMode);
		v->used = 0;
	}
	pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_briravio_android_gles_AGlesRenderer_nativeRender
  (JNIEnv *env, jclass c, jint p)
{
	View *v = view(p);
	if (v != NULL)
		v->renders++;
}

JNIEXPORT void JNICALL Java_com_briravio_android_gles_AGlesRenderer_nativeResize
  (JNIEnv *env, jclass c, jint p, jint w, jint h)
{
	View *v = view(p);
	if (v != NULL) {
		v->width = w;
		v->height = h;
	}
}

JNIEXPORT void JNICALL Java_com_briravio_android_gles_AGlesRenderer_onHideWindow
  (JNIEnv *env, jclass c, jint p)
{
	View *v = view(p);
	if (v != NULL)
		v->shown = 0;
}

JNIEXPORT void JNICALL Java_com_briravio_android_gles_AGlesRenderer_onShowWindow
  (JNIEnv *env, jclass c, jint p)
{
	View *v = view(p);
	if (v != NULL)
		v->shown = 1;
}

/* ---------------------------------------------------------------- documents */

JNIEXPORT void JNICALL Java_com_briravio_android_gles_AGlesRenderer_nativeSetSvg
  (JNIEnv *env, jclass c, jint p, jint doc, jstring svg)
{
	View *v;
	char *s = copyString(env, svg);
	pthread_mutex_lock(&lock);
	v = view(p);
	if (v == NULL || s == NULL) {
		free(s);
	} else if (doc >= DOC_BASE && doc < DOC_BASE + MAX_DOCS && docs[doc - DOC_BASE].used) {
		replace(&docs[doc - DOC_BASE].svg, s);
	} else {
		v->svgs = realloc(v->svgs, (v->svgCount + 1) * sizeof(char *));
		v->svgs[v->svgCount++] = s;
		v->lastSvg = s;
	}
	pthread_mutex_unlock(&lock);
}

JNIEXPORT jint JNICALL Java_com_briravio_android_gles_AGlesRenderer_nativeAddInterfaceModeWithFilePath
  (JNIEnv *env, jclass c, jint p, jstring docid, jstring ml, jstring annot)
{
	int i;
	jint r = 0;
	pthread_mutex_lock(&lock);
	if (view(p) != NULL) {
		for (i = 0; i < MAX_DOCS; i++) {
			if (!docs[i].used) {
				docs[i].used = 1;
				docs[i].view = p;
				docs[i].id = copyString(env, docid);
				docs[i].svg = copyString(env, ml);
				r = DOC_BASE + i;
				break;
			}
		}
	}
	pthread_mutex_unlock(&lock);
	return r;
}

JNIEXPORT jint JNICALL Java_com_briravio_android_gles_AGlesRenderer_nativeGetInterfaceDocument
  (JNIEnv *env, jclass c, jint p, jstring docid)
{
	int i;
	jint r = 0;
	char *id = copyString(env, docid);
	pthread_mutex_lock(&lock);
	for (i = 0; i < MAX_DOCS && id != NULL; i++) {
		if (docs[i].used && docs[i].view == p && strcmp(docs[i].id, id) == 0) {
			r = DOC_BASE + i;
			break;
		}
	}
	pthread_mutex_unlock(&lock);
	free(id);
	return r;
}

JNIEXPORT void JNICALL Java_com_briravio_android_gles_AGlesRenderer_nativeSetViewMode
  (JNIEnv *env, jclass c, jint p, jstring mode)
{
	View *v = view(p);
	if (v != NULL)
		replace(&v->viewMode, copyString(env, mode));
}

JNIEXPORT jboolean JNICALL Java_com_briravio_android_gles_AGlesRenderer_nativeSetInterfaceMode
  (JNIEnv *env, jclass c, jint p, jstring mode)
{
	View *v = view(p);
	if (v == NULL)
		return JNI_FALSE;
	replace(&v->interfaceMode, copyString(env, mode));
	return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_briravio_android_gles_GlesMapRenderer_nativeSetViewMode
  (JNIEnv *env, jclass c, jint p, jint type)
{
	View *v = view(p);
	if (v != NULL)
		v->viewModeType = type;
}

/* ---------------------------------------------------------------- elements */

JNIEXPORT jint JNICALL Java_com_briravio_android_gles_AGlesRenderer_nativeGetElementById
  (JNIEnv *env, jclass c, jint p, jint doc, jstring jid)
{
	View *v;
	char *id = copyString(env, jid);
	char *tag = NULL;
	int i;
	jint r = 0;
	pthread_mutex_lock(&lock);
	v = view(p);
	if (v != NULL && id != NULL) {
		for (i = 0; i < MAX_ELEMENTS; i++) {
			if (elements[i].used && elements[i].view == p && strcmp(elements[i].id, id) == 0) {
				r = ELT_BASE + i;
				break;
			}
		}
		if (r == 0) {
			if (strcmp(id, "viewproj") == 0)
				tag = strdup("g");
			for (i = v->svgCount - 1; i >= 0 && tag == NULL; i--)
				tag = findTag(v->svgs[i], id);
			for (i = 0; i < MAX_ELEMENTS && tag != NULL; i++) {
				if (!elements[i].used) {
					memset(&elements[i], 0, sizeof(Element));
					elements[i].used = 1;
					elements[i].view = p;
					elements[i].id = id;
					elements[i].tag = tag;
					id = NULL;
					tag = NULL;
					r = ELT_BASE + i;
					break;
				}
			}
		}
	}
	pthread_mutex_unlock(&lock);
	free(id);
	free(tag);
	return r;
}

JNIEXPORT void JNICALL Java_com_briravio_android_gles_AGlesRenderer_00024SVGElementJNIImpl_nativeSynchronizeSvgElement
  (JNIEnv *env, jobject o, jint p, jint ep)
{
	Element *e = element(ep);
	View *v = view(p);
	jclass cls;
	jmethodID set;
	jfloatArray matrix;
	jfloat m[16];
	const char *category = NULL;
	int a;
	if (e == NULL)
		return;
	memset(m, 0, sizeof(m));
	m[0] = m[5] = m[10] = m[15] = 1;
	if (v != NULL && strcmp(e->id, "viewproj") == 0) {
		m[12] = v->viewX;
		m[13] = v->viewY;
		m[14] = v->viewScale;
	}
	for (a = 0; a < e->attrCount; a++) {
		if (strcmp(e->names[a], "class") == 0)
			category = e->values[a];
	}
	matrix = (*env)->NewFloatArray(env, 16);
	(*env)->SetFloatArrayRegion(env, matrix, 0, 16, m);
	cls = (*env)->GetObjectClass(env, o);
	set = (*env)->GetMethodID(env, cls, "setAttribValues",
			"(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;[FII)V");
	if (set == NULL)
		return;
	(*env)->CallVoidMethod(env, o, set, (*env)->NewStringUTF(env, e->id),
			category == NULL ? NULL : (*env)->NewStringUTF(env, category),
			e->text == NULL ? NULL : (*env)->NewStringUTF(env, e->text),
			(*env)->NewStringUTF(env, e->tag), matrix, 0, 0);
}

JNIEXPORT void JNICALL Java_com_briravio_android_gles_AGlesRenderer_nativeSetAttribute
  (JNIEnv *env, jclass c, jint ep, jstring name, jstring value)
{
	Element *e;
	char *n = copyString(env, name);
	char *val = copyString(env, value);
	int a;
	pthread_mutex_lock(&lock);
	e = element(ep);
	if (e != NULL && n != NULL) {
		for (a = 0; a < e->attrCount; a++) {
			if (strcmp(e->names[a], n) == 0) {
				replace(&e->values[a], val);
				free(n);
				n = val = NULL;
				break;
			}
		}
		if (n != NULL && e->attrCount < MAX_ATTRS) {
			e->names[e->attrCount] = n;
			e->values[e->attrCount] = val;
			e->attrCount++;
			n = val = NULL;
		}
	}
	pthread_mutex_unlock(&lock);
	free(n);
	free(val);
}

JNIEXPORT void JNICALL Java_com_briravio_android_gles_AGlesRenderer_nativeSetTextContent
  (JNIEnv *env, jclass c, jint ep, jstring value)
{
	Element *e = element(ep);
	if (e != NULL)
		replace(&e->text, copyString(env, value));
}

JNIEXPORT jstring JNICALL Java_com_briravio_android_gles_AGlesRenderer_nativeGetContentText
  (JNIEnv *env, jclass c, jint ep)
{
	Element *e = element(ep);
	if (e == NULL || e->text == NULL)
		return NULL;
	return (*env)->NewStringUTF(env, e->text);
}

/* Writes the element back as markup: <tag id='..' name='value'...>text</tag>. */
JNIEXPORT jstring JNICALL Java_com_briravio_android_gles_AGlesRenderer_nativeGetSVGFromElement
  (JNIEnv *env, jclass c, jint ep)
{
	Element *e;
	size_t size;
	char *out;
	int a;
	jstring r;
	pthread_mutex_lock(&lock);
	e = element(ep);
	if (e == NULL) {
		pthread_mutex_unlock(&lock);
		return NULL;
	}
	size = 2 * strlen(e->tag) + strlen(e->id) + 16 + (e->text == NULL ? 0 : strlen(e->text));
	for (a = 0; a < e->attrCount; a++)
		size += strlen(e->names[a]) + (e->values[a] == NULL ? 0 : strlen(e->values[a])) + 4;
	out = malloc(size);
	sprintf(out, "<%s id='%s'", e->tag, e->id);
	for (a = 0; a < e->attrCount; a++)
		sprintf(out + strlen(out), " %s='%s'", e->names[a], e->values[a] == NULL ? "" : e->values[a]);
	if (e->text == NULL)
		strcat(out, "/>");
	else
		sprintf(out + strlen(out), ">%s</%s>", e->text, e->tag);
	pthread_mutex_unlock(&lock);
	r = (*env)->NewStringUTF(env, out);
	free(out);
	return r;
}

JNIEXPORT void JNICALL Java_com_briravio_android_gles_AGlesRenderer_nativeOpenToolTip
  (JNIEnv *env, jclass c, jint p, jint onoff, jint zindex, jfloat x, jfloat y, jstring title, jstring text)
{
}

/* ---------------------------------------------------------------- touch, view point, sensors */

JNIEXPORT void JNICALL Java_com_briravio_android_gles_AGlesRenderer_touchDown
  (JNIEnv *env, jclass c, jint p, jfloat x, jfloat y)
{
}

JNIEXPORT void JNICALL Java_com_briravio_android_gles_AGlesRenderer_touchDownDouble
  (JNIEnv *env, jclass c, jint p, jfloat x, jfloat y)
{
}

JNIEXPORT void JNICALL Java_com_briravio_android_gles_AGlesRenderer_touchUp
  (JNIEnv *env, jclass c, jint p)
{
}

JNIEXPORT void JNICALL Java_com_briravio_android_gles_AGlesRenderer_touchMove
  (JNIEnv *env, jclass c, jint p, jfloat x, jfloat y, jboolean multi, jfloat x2, jfloat y2)
{
}

JNIEXPORT void JNICALL Java_com_briravio_android_gles_GlesMapRenderer_forceViewOnPoint
  (JNIEnv *env, jclass c, jint p, jfloat x, jfloat y, jfloat scale)
{
	View *v = view(p);
	if (v != NULL) {
		v->viewX = x;
		v->viewY = y;
		v->viewScale = scale;
	}
}

JNIEXPORT void JNICALL Java_com_briravio_android_gles_GlesMapRenderer_forceViewOnPointWithBestDetails
  (JNIEnv *env, jclass c, jint p, jfloat x, jfloat y)
{
	View *v = view(p);
	if (v != NULL) {
		v->viewX = x;
		v->viewY = y;
	}
}

JNIEXPORT void JNICALL Java_com_briravio_android_gles_GlesMapRenderer_setViewOnUserPosAndCoord
  (JNIEnv *env, jclass c, jint p, jfloat x, jfloat y)
{
	View *v = view(p);
	if (v != NULL) {
		v->viewX = (v->userX + x) / 2;
		v->viewY = (v->userY + y) / 2;
	}
}

JNIEXPORT void JNICALL Java_com_briravio_android_gles_GlesMapRenderer_updateCompass
  (JNIEnv *env, jclass c, jint p, jfloat qW, jfloat qX, jfloat qY, jint prefs)
{
	View *v = view(p);
	if (v != NULL)
		v->compass = qW;
}

JNIEXPORT void JNICALL Java_com_briravio_android_gles_GlesMapRenderer_updateLocation
  (JNIEnv *env, jclass c, jint p, jfloat x, jfloat y, jfloat heading, jfloat speed, jint state)
{
	View *v = view(p);
	if (v != NULL) {
		v->userX = x;
		v->userY = y;
		v->userHeading = heading;
		v->userSpeed = speed;
		v->userState = state;
	}
}

JNIEXPORT void JNICALL Java_com_briravio_android_gles_AugmentedRealityGlView_updateLocation
  (JNIEnv *env, jclass c, jint p, jfloat lat, jfloat lng, jfloat alt, jfloat accuracy, jfloat speed, jint status)
{
	View *v = view(p);
	if (v != NULL) {
		v->userX = lat;
		v->userY = lng;
		v->userSpeed = speed;
		v->userState = status;
	}
}

JNIEXPORT void JNICALL Java_com_briravio_android_gles_AugmentedRealityGlView_nativeSetMapAsVisible
  (JNIEnv *env, jclass c, jint p, jboolean visible)
{
	View *v = view(p);
	if (v != NULL)
		v->mapVisible = visible;
}

JNIEXPORT void JNICALL Java_com_briravio_android_gles_AugmentedRealityGlView_nativeUpdateCameraParameters
  (JNIEnv *env, jclass c, jint p, jfloat fov, jfloat m00, jfloat m01, jfloat m02, jfloat m10, jfloat m11, jfloat m12, jfloat m20, jfloat m21, jfloat m22)
{
	View *v = view(p);
	if (v != NULL) {
		v->fov = fov;
		v->camera[0] = m00; v->camera[1] = m01; v->camera[2] = m02;
		v->camera[3] = m10; v->camera[4] = m11; v->camera[5] = m12;
		v->camera[6] = m20; v->camera[7] = m21; v->camera[8] = m22;
	}
}
