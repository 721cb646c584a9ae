/*
 * Records microphone audio at 8000 Hz, 16-bit mono, and converts it to floats in [-1, 1). Each
 * full 1024-sample block goes to a native activity detector. Recording stops when the detector
 * reports inactivity, when the roughly 10 s buffer fills, or when stopRecording or cancelRecording
 * ends the loop. Unless cancelled or failed, the samples are saved as little-endian floats to
 * audio.bin in the app files dir, the file ClassifierThread classifies. startDetection runs this
 * on one AudioRecorderTask at a time, and the onTask callbacks reset the flags, clear
 * detectionTask and notify the optional listener.
 */
package de.fraunhofer.idmt.hsa.BisolvonHoestCheck;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AudioRecorder  {

    static {
        System.loadLibrary("HsaAndroidRecordingActivityDetection");
    }

    /**
     * recordAudio passes the block size, sample rate and four thresholds in this order, feeds
     * blocks to Process, and treats a nonzero IsInactive as the signal to stop.
     */
    protected native int RecordingActivityDetection_Initialize(
        int BlockSize,
        int SampleRate,
        int MinimalRecordingTime,
        int MinimumLoudness_MinusDb,
        int SilenceThreshold_MinusDb,
        int MinimumSilenceTime
        );
    protected native int RecordingActivityDetection_Process(float[] FloatBuffer);
    protected native int RecordingActivityDetection_Uninitialize();
    protected native int RecordingActivityDetection_IsInactive();

    public AudioRecorder(){}

    RecordingListener listener = null;
    void setListener(RecordingListener listener){
        this.listener = listener;
    }

    /**
     * Loop flags: stopRecording clears running and keeps the audio, while cancelRecording sets
     * cancelRequested and discards it.
     */
    protected volatile boolean running;
    protected volatile boolean cancelRequested;
    protected volatile boolean failed;
    protected AudioRecorderTask detectionTask = null;

    protected void onTaskCancelled(int result){
        detectionTask = null;
        running = false;
        cancelRequested = false;
        failed = false;
        if (null != listener){
            listener.onRecordingCancelled();
        }
    }

    /**
     * Returns -1 when the AudioRecord fails to initialize, with failed set; otherwise it returns
     * 0, and write errors show up only through failed.
     */
    protected int recordAudio() {

        // Capacity is 78 * 1024 = 79,872 samples, about 9.98 s at 8000 Hz; a full buffer ends the
        // recording as inactivity does.
        float[] rawAudioBuffer = new float[78 * 1024];
        short[] audioBuffer = new short[1024];
        float[] floatBuffer = new float[1024];

        String filePath
                = AndroidApp.getInstance().getFilesDir().getAbsolutePath() + "/audio.bin";

        int sampleRate = 8000;
        int bitDepth = 16;

        // With 16 bits, bitDepth/8 is 2, so mono 16-bit PCM is chosen. The minimum buffer size is
        // then raised to at least 1024.
        int bufferSize = AudioRecord.getMinBufferSize(
                sampleRate,
                (2 == (bitDepth/8)) ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_LEFT,
                (2 == (bitDepth/8)) ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT);
        if (bufferSize < audioBuffer.length){
            bufferSize = audioBuffer.length;
        }

        AudioRecord recorder = new AudioRecord(
                MediaRecorder.AudioSource.MIC,
                sampleRate,
                (2 == (bitDepth/8)) ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_LEFT,
                (2 == (bitDepth/8)) ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT,
                bufferSize);

        if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {

            failed = true;

            return -1;
        }

        int readSamples = 0;
        // bufferCursor is the sample count at which the next block is complete: 1024, then 2048,
        // and so on. Reads need not align with blocks; two reads of 600 complete the first block
        // at the 1024th sample, inside the second read.
        int bufferCursor = audioBuffer.length;
        int recordedSamples = 0;

        RecordingActivityDetection_Initialize(
                audioBuffer.length,
                sampleRate,
                23,
                78,
                -48,
                1000);

        recorder.startRecording();

        // The loop runs only while running is true, and only onTaskStarted sets it, so that call
        // must come first.
        while (running
                && !cancelRequested
                && !failed){

        {
            readSamples = recorder.read(audioBuffer, 0, audioBuffer.length);
            for (int i = 0; i < readSamples; i++) {

                // Scales by 1/32768, so -32768 maps to -1.0 and 32767 to about 0.99997.
                float convertedSample
                        = (audioBuffer[i] * (1.0f / 32768.0f));

                rawAudioBuffer[recordedSamples] = convertedSample;

                recordedSamples++;

                if (recordedSamples == bufferCursor) {

                    bufferCursor += audioBuffer.length;

                    // Copies the block just completed. At recordedSamples 2048 that is indices
                    // 1024..2047.
                    System.arraycopy(
                            rawAudioBuffer,
                            recordedSamples - audioBuffer.length,
                            floatBuffer, 0, audioBuffer.length);

                    RecordingActivityDetection_Process(floatBuffer);

                    // The capacity is an exact multiple of 1024, so a full buffer is always caught
                    // here at a block boundary before any write past its end.
                    if (0 != RecordingActivityDetection_IsInactive()
                            || recordedSamples == rawAudioBuffer.length) {
                        running = false;
                        // break leaves only the for loop; the cleared running flag then ends the
                        // while.
                        break;
                    }
                }
            }
        }

        }

        recorder.stop();

        RecordingActivityDetection_Uninitialize();

        recorder.release();
        
        // Samples after the last full block never reach the detector but are still saved.
        if ((! cancelRequested)
            && (! failed)) {

        // Four bytes per float, so 2048 samples give 8192 bytes. FileOutputStream replaces any
        // earlier audio.bin.
        byte[] bytesBuffer = new byte[recordedSamples * 4];

        ByteBuffer buffer = ByteBuffer.wrap(bytesBuffer);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.asFloatBuffer().put(rawAudioBuffer, 0, recordedSamples);

        FileOutputStream stream = null;

        // A write error marks the run failed, so its audio is not classified.
        try {

            stream = new FileOutputStream(filePath);

            try {
                stream.write(bytesBuffer);
            } catch (IOException e) {
                failed = true;
                e.printStackTrace();
            }

        } catch (FileNotFoundException e) {
            failed = true;
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        }

        return 0;

    }
    
    protected void onTaskStarted(){
        running = true;
        cancelRequested = false;
        failed = false;
        if (null != listener){
            listener.onRecordingStarted();
        }
    }

    protected void onTaskSuccess(int result){
        detectionTask = null;
        running = false;
        cancelRequested = false;
        failed = false;
        if (null != listener){
            listener.onRecordingFinished();
        }
    }

    protected void onTaskFailed(int result){
        detectionTask = null;
        running = false;
        cancelRequested = false;
        failed = false;
        if (null != listener){
            listener.onRecordingFailed();
        }
    }

    /**
     * Returns false if a task already exists, so a second start while recording is ignored.
     * detectionTask stays set until an onTask callback clears it.
     */
    public boolean startDetection(){
        boolean result = false;

        if (null == detectionTask){
            detectionTask = new AudioRecorderTask(this);

            detectionTask.execute();

            if (AsyncTask.Status.RUNNING == detectionTask.getStatus()) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Only running is cleared, so the loop ends at its next check and the audio is still written.
     */
    public boolean stopRecording(){
        boolean result = false;
        if (null != detectionTask){
            running = false;
            result = true;
        }
        return result;
    }

    public boolean cancelRecording(){
        if (null == detectionTask){
            return false;
        }
        cancelRequested = true;

        return true;
    }
}
