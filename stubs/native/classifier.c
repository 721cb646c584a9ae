/*
 * Stand-in for the native cough classifier (libHsaAndroidClassifier), whose trained models can't
 * be had: the two native methods of ClassifierThread, through JNI. It computes a plain rule from
 * the audio instead of a model; the model files are only checked to open.
 *
 * Returns -1 when the audio or a model file can't be opened, the audio holds no samples, or the
 * run was aborted. Otherwise the samples (little-endian floats) are cut into frames of 256; the
 * frames above -48 dBFS are kept, and their mean zero-crossing rate per sample decides: no frame
 * kept gives 2 (unknown), above 0.25 gives 0 (dry), below 0.10 gives 1 (productive), else 2.
 */
#include <jni.h>
#include <math.h>
#include <stdint.h>
#include <stdio.h>
#include <string.h>

#define FRAME 256

static volatile int aborted;

static int canOpen(JNIEnv *env, jstring path)
{
    const char *name = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *file = fopen(name, "rb");
    (*env)->ReleaseStringUTFChars(env, path, name);
    if (NULL == file) {
        return 0;
    }
    fclose(file);
    return 1;
}

static float readSample(const unsigned char *b)
{
    uint32_t bits = (uint32_t)b[0] | ((uint32_t)b[1] << 8) | ((uint32_t)b[2] << 16) | ((uint32_t)b[3] << 24);
    float value;
    memcpy(&value, &bits, sizeof value);
    return value;
}

JNIEXPORT jint JNICALL
Java_de_fraunhofer_idmt_hsa_BisolvonHoestCheck_ClassifierThread_Classifier_1ClassificationStart(
    JNIEnv *env, jobject self, jstring audioFile, jobjectArray models)
{
    aborted = 0;

    jsize count = (NULL == models) ? 0 : (*env)->GetArrayLength(env, models);
    for (jsize i = 0; i < count; i++) {
        jstring model = (jstring)(*env)->GetObjectArrayElement(env, models, i);
        int ok = (NULL != model) && canOpen(env, model);
        (*env)->DeleteLocalRef(env, model);
        if (!ok) {
            return -1;
        }
    }

    const char *name = (*env)->GetStringUTFChars(env, audioFile, NULL);
    FILE *file = fopen(name, "rb");
    (*env)->ReleaseStringUTFChars(env, audioFile, name);
    if (NULL == file) {
        return -1;
    }

    unsigned char bytes[FRAME * 4];
    float frame[FRAME];
    long samples = 0;
    int kept = 0;
    double rateSum = 0.0;
    size_t got;

    while ((got = fread(bytes, 4, FRAME, file)) > 0) {
        if (aborted) {
            fclose(file);
            return -1;
        }
        samples += (long)got;
        if (FRAME != got) {
            break;
        }
        double sum = 0.0;
        int crossings = 0;
        for (int i = 0; i < FRAME; i++) {
            frame[i] = readSample(bytes + 4 * i);
            sum += (double)frame[i] * frame[i];
            if (i > 0 && ((frame[i] >= 0.0f) != (frame[i - 1] >= 0.0f))) {
                crossings++;
            }
        }
        if (sum > 0.0 && 20.0 * log10(sqrt(sum / FRAME)) > -48.0) {
            kept++;
            rateSum += (double)crossings / FRAME;
        }
    }
    fclose(file);

    if (aborted || 0 == samples) {
        return -1;
    }
    if (0 == kept) {
        return 2;
    }
    double rate = rateSum / kept;
    if (rate > 0.25) {
        return 0;
    }
    if (rate < 0.10) {
        return 1;
    }
    return 2;
}

JNIEXPORT jint JNICALL
Java_de_fraunhofer_idmt_hsa_BisolvonHoestCheck_ClassifierThread_Classifier_1ClassificationAbort(
    JNIEnv *env, jobject self)
{
    aborted = 1;
    return 0;
}
