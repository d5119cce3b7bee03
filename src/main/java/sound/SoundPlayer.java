/*
 * Plays tone-format sound through one shared Sound object owned by a lazily created singleton.
 * Each play first checks setting 0 in Settings. The first play builds the Sound, and later plays
 * stop any tone still playing and re-initialise that same object.
 */
package sound;

import com.nokia.mid.sound.Sound;

import velreza.Settings;

public class SoundPlayer
{


    private Sound player = null;
    private static SoundPlayer instance = null;

    Settings settings;

    //Wzorzec Singleton
    private SoundPlayer()
    {
      settings = Settings.getInstance();
    }

    //Wzorzec Singleton
    public static SoundPlayer getInstance()
    {
        if (instance == null)
        {
            instance = new SoundPlayer();
        }
        return instance;
    }

    public void playSound(byte[] data, int repetitions)
    {
        if (!settings.get(0).equals("1"))
        {
         return;
        }
        else
        {

          if (player == null)
          {
            player = new Sound(data, Sound.FORMAT_TONE);
          }
          else
          {
            if (player.getState() == Sound.SOUND_PLAYING)
            {
                player.stop();
            }
            player.init(data, Sound.FORMAT_TONE);
          }
          player.play(repetitions);
          System.out.println("play");
        }



    }

    public void setVolume(int volume)
    {
        // Works only after a play has created the Sound, because player starts as null.
        player.setGain(volume);
    }
}
