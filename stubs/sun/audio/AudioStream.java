// Stand-in for the JDK's former sun.audio.AudioStream (gone since Java 9), over
// javax.sound.sampled: an audio file read from a stream.
package sun.audio;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

public class AudioStream extends FilterInputStream {

    private final AudioInputStream _audio;

    /** Reads the audio format; an IOException where the stream holds no audio this JDK reads. */
    public AudioStream(InputStream in) throws IOException {
        super(in);
        try {
            _audio = AudioSystem.getAudioInputStream(new BufferedInputStream(in));
        } catch (UnsupportedAudioFileException e) {
            throw new IOException("could not create audio stream from input stream", e);
        }
    }

    AudioInputStream getAudioInputStream() {
        return _audio;
    }
}
