/*
 * Plays a WAV file through the sun.audio AudioPlayer and beeps if the file cannot be opened or
 * read as audio. The convenience methods build a path to a named sound by appending the file name
 * to a media folder. That folder comes from the windowsMedia system property, with a Windows
 * default when the property is unset.
 */
package com.ixnebex.sound;

import java.awt.Toolkit;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import sun.audio.AudioPlayer;
import sun.audio.AudioStream;

public class SoundPlayer {
    /**
     * Holds a stream for a single play and is cleared right after playback starts.
     */
    private static AudioStream currentStream;

    private SoundPlayer() {
    } //Do not want this class to be instantiated.

    public static void playSound(String filename) {
        if (currentStream == null) {
            FileInputStream fin;
            try {
                fin = new FileInputStream(filename);
            } catch (FileNotFoundException e) {
                Toolkit.getDefaultToolkit().beep();
                System.out.println("playSound:failed to find " + e);
                return;
            }
            try {
                currentStream = new AudioStream(fin);
            } catch (IOException e) {
                System.out.println("playSound:failed to create audiostream " + e);
                Toolkit.getDefaultToolkit().beep();
                return;
            }
        }
        if (currentStream != null) {
            AudioPlayer.player.stop(currentStream);
            AudioPlayer.player.start(currentStream);
            // Clearing the field after starting means the next call opens the file again rather
            // than replaying this stream.
            currentStream = null;
            return;
        }
        Toolkit.getDefaultToolkit().beep();
    }

    //Various other convenience methods for playing Windows sounds.
    public static void notifySound() {
        playSound(getWindowsMediaFolder() + "notify.wav");
    }

    public static void chimesSound() {
        playSound(getWindowsMediaFolder() + "chimes.wav");
    }

    public static void chordSound() {
        playSound(getWindowsMediaFolder() + "chord.wav");
    }

    public static void tadaSound() {
        playSound(getWindowsMediaFolder() + "tada.wav");
    }

    public static void dingSound() {
        playSound(getWindowsMediaFolder() + "ding.wav");
    }

    protected static String getWindowsMediaFolder() {
        // The file name is appended directly to this value, so the property must end with a
        // separator, for example "D:\\sounds\\" plus "ding.wav".
        String mediaFolder = System.getProperty("windowsMedia");
        if (mediaFolder != null) return mediaFolder;
        return "C:\\windows\\media\\";
    }

}
