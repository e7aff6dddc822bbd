/*
 * Stand-in for the MP3 recorder (com.czt.mp3recorder), which no registry here serves and which
 * records from the microphone through a native encoder. A device stand-in: start() opens the
 * target file and stop() closes it, with the recording state the caller (AudioRecorder) checks;
 * no sound is captured.
 */
package com.czt.mp3recorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MP3Recorder {
    private final File recordFile;
    private FileOutputStream output;

    public MP3Recorder(File recordFile) {
        this.recordFile = recordFile;
    }

    public void start() throws IOException {
        if (recordFile == null) {
            throw new IOException("no file to record into");
        }
        output = new FileOutputStream(recordFile);
    }

    public boolean isRecording() {
        return output != null;
    }

    public void stop() {
        try {
            if (output != null) {
                output.close();
            }
        } catch (IOException ignored) {
        } finally {
            output = null;
        }
    }
}
