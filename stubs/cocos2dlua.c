/*
 * Stand-in for the Cocos2d-x Lua engine's native library "cocos2dlua". It holds only the message
 * inbox behind ChannelManager's native methods: the pairs added between begin and end are
 * gathered, and at end the whole message is printed as one line.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static char message[4096];

static void add(JNIEnv *env, jstring key, const char *value)
{
	const char *k = (*env)->GetStringUTFChars(env, key, NULL);
	size_t used = strlen(message);
	snprintf(message + used, sizeof(message) - used, "%s%s=%s", used ? ", " : "", k, value);
	(*env)->ReleaseStringUTFChars(env, key, k);
}

JNIEXPORT void JNICALL Java_com_veldavia_gcld_channel_ChannelManager_nativeMessageBegin(JNIEnv *env, jclass cls)
{
	message[0] = '\0';
}

JNIEXPORT void JNICALL Java_com_veldavia_gcld_channel_ChannelManager_nativeMessageEnd(JNIEnv *env, jclass cls)
{
	printf("cocos2dlua message {%s}\n", message);
	fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_veldavia_gcld_channel_ChannelManager_nativeAddBoolean(JNIEnv *env, jclass cls, jstring key, jboolean value)
{
	add(env, key, value ? "true" : "false");
}

JNIEXPORT void JNICALL Java_com_veldavia_gcld_channel_ChannelManager_nativeAddInt(JNIEnv *env, jclass cls, jstring key, jint value)
{
	char text[16];
	snprintf(text, sizeof(text), "%d", (int) value);
	add(env, key, text);
}

JNIEXPORT void JNICALL Java_com_veldavia_gcld_channel_ChannelManager_nativeAddFloat(JNIEnv *env, jclass cls, jstring key, jfloat value)
{
	char text[32];
	snprintf(text, sizeof(text), "%g", (double) value);
	add(env, key, text);
}

JNIEXPORT void JNICALL Java_com_veldavia_gcld_channel_ChannelManager_nativeAddString(JNIEnv *env, jclass cls, jstring key, jstring value)
{
	const char *v = value ? (*env)->GetStringUTFChars(env, value, NULL) : NULL;
	add(env, key, v ? v : "null");
	if (v)
		(*env)->ReleaseStringUTFChars(env, value, v);
}
