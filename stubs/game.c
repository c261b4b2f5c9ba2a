/* Stand-in for the game's native side (the engine and game code that load this Java side), which is
 * not rebuilt here: each callback from Java is reported through android.util.Log under tag "game". */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *msg)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, msg));
}

JNIEXPORT void JNICALL Java_gallatia_lunar_InAppPurchases_callBackPurchaseSuccess(JNIEnv *env, jclass cls, jint prod, jint outcome)
{
	char msg[64];
	snprintf(msg, sizeof msg, "callBackPurchaseSuccess %d %d", prod, outcome);
	report(env, msg);
}

JNIEXPORT void JNICALL Java_gallatia_lunar_InAppPurchases_callBackPurchaseFailed(JNIEnv *env, jclass cls)
{
	report(env, "callBackPurchaseFailed");
}

JNIEXPORT void JNICALL Java_gallatia_lunar_VideoAds_callBackVideoFinished(JNIEnv *env, jclass cls, jstring placement, jboolean isSkiped)
{
	const char *name = (*env)->GetStringUTFChars(env, placement, NULL);
	char msg[256];
	snprintf(msg, sizeof msg, "callBackVideoFinished %s %s", name, isSkiped ? "true" : "false");
	(*env)->ReleaseStringUTFChars(env, placement, name);
	report(env, msg);
}
