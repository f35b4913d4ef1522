// Stand-in for the JDK's former sun.audio.AudioPlayer (gone since Java 9), over
// javax.sound.sampled: the shared player that plays AudioStreams on the sound device.
package sun.audio;

import java.io.IOException;
import java.io.InputStream;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineUnavailableException;

public final class AudioPlayer {

    public static final AudioPlayer player = new AudioPlayer();

    private final Map<InputStream, Clip> _playing = new IdentityHashMap<>();

    private AudioPlayer() {
    }

    /** Starts playing the stream; where no sound device can play it, says so on stderr. */
    public synchronized void start(InputStream stream) {
        if (!(stream instanceof AudioStream)) {
            return;
        }
        try {
            Clip clip = AudioSystem.getClip();
            clip.open(((AudioStream) stream).getAudioInputStream());
            clip.addLineListener(e -> {
                if (e.getType() == LineEvent.Type.STOP) {
                    stop(stream);
                }
            });
            _playing.put(stream, clip);
            clip.start();
        } catch (LineUnavailableException | IOException | IllegalArgumentException e) {
            System.err.println("AudioPlayer: cannot play sound: " + e);
        }
    }

    /** Stops the stream where it is playing. */
    public synchronized void stop(InputStream stream) {
        Clip clip = _playing.remove(stream);
        if (clip != null) {
            clip.stop();
            clip.close();
        }
    }
}
