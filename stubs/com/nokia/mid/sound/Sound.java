package com.nokia.mid.sound;

/**
 * Stand-in for the handset's Nokia UI API, which no registry serves: the tone player of the
 * device. It keeps whether it is playing and plays no audio.
 */
public class Sound
{
    public static final int FORMAT_TONE = 1;
    public static final int SOUND_PLAYING = 0;
    private static final int SOUND_STOPPED = 1;

    private int state = SOUND_STOPPED;

    public Sound(byte[] data, int type)
    {
        init(data, type);
    }

    public void init(byte[] data, int type)
    {
        state = SOUND_STOPPED;
    }

    public void play(int loop)
    {
        // Plays nothing here, unlike the device's Sound.
        state = SOUND_PLAYING;
    }

    public void stop()
    {
        state = SOUND_STOPPED;
    }

    public int getState()
    {
        return state;
    }

    public void setGain(int gain)
    {
    }
}
