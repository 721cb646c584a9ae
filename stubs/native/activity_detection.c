/*
 * Stand-in for the native recording activity detection (libHsaAndroidRecordingActivityDetection),
 * which can't be had: the four native methods of AudioRecorder, through JNI.
 *
 * Each block's level is 20*log10(RMS) in dBFS. Detection reports inactive once at least
 * MinimalRecordingTime blocks were processed and the blocks of the last MinimumSilenceTime ms were
 * all below SilenceThreshold_MinusDb, or at the latest after the fourth argument's count of blocks
 * (AudioRecorder passes 78, the number of blocks its buffer holds).
 */
#include <jni.h>
#include <math.h>

static int minBlocks;
static int maxBlocks;
static int silenceBlocks;
static float thresholdDb;
static int blocks;
static int silentRun;

static void reset(void)
{
    blocks = 0;
    silentRun = 0;
}

JNIEXPORT jint JNICALL
Java_de_fraunhofer_idmt_hsa_BisolvonHoestCheck_AudioRecorder_RecordingActivityDetection_1Initialize(
    JNIEnv *env, jobject self, jint blockSize, jint sampleRate, jint minimalRecordingTime,
    jint mostBlocks, jint silenceThresholdDb, jint minimumSilenceTime)
{
    minBlocks = minimalRecordingTime;
    maxBlocks = mostBlocks;
    thresholdDb = (float)silenceThresholdDb;
    silenceBlocks = (int)ceil((double)minimumSilenceTime * sampleRate / (1000.0 * blockSize));
    reset();
    return 0;
}

JNIEXPORT jint JNICALL
Java_de_fraunhofer_idmt_hsa_BisolvonHoestCheck_AudioRecorder_RecordingActivityDetection_1Process(
    JNIEnv *env, jobject self, jfloatArray buffer)
{
    jsize n = (*env)->GetArrayLength(env, buffer);
    jfloat *samples = (*env)->GetFloatArrayElements(env, buffer, NULL);
    double sum = 0.0;
    for (jsize i = 0; i < n; i++) {
        sum += (double)samples[i] * samples[i];
    }
    (*env)->ReleaseFloatArrayElements(env, buffer, samples, JNI_ABORT);

    double level = (n > 0 && sum > 0.0) ? 20.0 * log10(sqrt(sum / n)) : -INFINITY;
    blocks++;
    silentRun = (level < thresholdDb) ? silentRun + 1 : 0;
    return 0;
}

JNIEXPORT jint JNICALL
Java_de_fraunhofer_idmt_hsa_BisolvonHoestCheck_AudioRecorder_RecordingActivityDetection_1Uninitialize(
    JNIEnv *env, jobject self)
{
    reset();
    return 0;
}

JNIEXPORT jint JNICALL
Java_de_fraunhofer_idmt_hsa_BisolvonHoestCheck_AudioRecorder_RecordingActivityDetection_1IsInactive(
    JNIEnv *env, jobject self)
{
    return (blocks >= minBlocks && silentRun >= silenceBlocks) || blocks >= maxBlocks;
}
