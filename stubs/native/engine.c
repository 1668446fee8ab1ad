/* Stand-in for the game's native C++ engine, which is not here and is not rebuilt: it implements
 * the JNI methods that the Java side calls and logs what each receives through android.util.Log
 * under the tag "Engine", so that a run sees what reached the engine. */
#include <jni.h>
#include <stdio.h>

static void logLine(JNIEnv *env, const char *text)
{
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    jstring tag = (*env)->NewStringUTF(env, "Engine");
    jstring msg = (*env)->NewStringUTF(env, text);
    (*env)->CallStaticIntMethod(env, log, d, tag, msg);
    (*env)->DeleteLocalRef(env, msg);
    (*env)->DeleteLocalRef(env, tag);
    (*env)->DeleteLocalRef(env, log);
}

/* Logs the prefix and a Java string, then the suffix. */
static void logString(JNIEnv *env, const char *prefix, jstring value, const char *suffix)
{
    char line[512];
    const char *chars = value ? (*env)->GetStringUTFChars(env, value, NULL) : NULL;
    snprintf(line, sizeof line, "%s%s%s", prefix, chars ? chars : "null", suffix);
    if (chars) (*env)->ReleaseStringUTFChars(env, value, chars);
    logLine(env, line);
}

JNIEXPORT void JNICALL Java_ru_pelraro_games_BattleCore_JniBridge_setSocialNetState(JNIEnv *env, jclass cls, jint socialNetId, jint state)
{
    char line[64];
    snprintf(line, sizeof line, "setSocialNetState %d %d", (int) socialNetId, (int) state);
    logLine(env, line);
}

JNIEXPORT void JNICALL Java_ru_pelraro_games_BattleCore_social_GooglePlusConnector_synchronizeAchievements(JNIEnv *env, jclass cls)
{
    logLine(env, "synchronizeAchievements");
}

JNIEXPORT void JNICALL Java_ru_pelraro_games_BattleCore_social_GooglePlusConnector_synchronizeRating(JNIEnv *env, jclass cls)
{
    logLine(env, "synchronizeRating");
}

JNIEXPORT void JNICALL Java_ru_pelraro_games_BattleCore_social_GooglePlusConnector_onQuestCompleted(JNIEnv *env, jobject self, jstring questId)
{
    logString(env, "onQuestCompleted ", questId, "");
}

JNIEXPORT void JNICALL Java_ru_pelraro_games_BattleCore_social_GooglePlusConnector_newQuestsAvailable(JNIEnv *env, jobject self, jlong hash, jboolean saveNewhash)
{
    char line[96];
    snprintf(line, sizeof line, "newQuestsAvailable %lld %s", (long long) hash, saveNewhash ? "true" : "false");
    logLine(env, line);
}

/* quests: a java.util.List of GoogleQuest, read through its getters. */
JNIEXPORT void JNICALL Java_ru_pelraro_games_BattleCore_social_GooglePlusConnector_loadGoogleQuests(JNIEnv *env, jobject self, jobject quests)
{
    jclass list = (*env)->FindClass(env, "java/util/List");
    jmethodID size = (*env)->GetMethodID(env, list, "size", "()I");
    jmethodID get = (*env)->GetMethodID(env, list, "get", "(I)Ljava/lang/Object;");
    jint count = (*env)->CallIntMethod(env, quests, size);
    for (jint i = 0; i < count; i++) {
        jobject quest = (*env)->CallObjectMethod(env, quests, get, i);
        jclass questClass = (*env)->GetObjectClass(env, quest);
        jstring questId = (*env)->CallObjectMethod(env, quest, (*env)->GetMethodID(env, questClass, "getQuestId", "()Ljava/lang/String;"));
        jstring eventId = (*env)->CallObjectMethod(env, quest, (*env)->GetMethodID(env, questClass, "getEventId", "()Ljava/lang/String;"));
        jint progress = (*env)->CallIntMethod(env, quest, (*env)->GetMethodID(env, questClass, "getGoogleProgress", "()I"));
        char suffix[256];
        const char *event = eventId ? (*env)->GetStringUTFChars(env, eventId, NULL) : NULL;
        snprintf(suffix, sizeof suffix, " %s %d", event ? event : "null", (int) progress);
        if (event) (*env)->ReleaseStringUTFChars(env, eventId, event);
        logString(env, "loadGoogleQuests ", questId, suffix);
        (*env)->DeleteLocalRef(env, questId);
        (*env)->DeleteLocalRef(env, eventId);
        (*env)->DeleteLocalRef(env, questClass);
        (*env)->DeleteLocalRef(env, quest);
    }
}
