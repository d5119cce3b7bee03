/*
 * MIDlet entry point: it loads images and builds the canvas when constructed, shows the canvas and
 * starts its refresh timer in startApp, and quit ends the app through the static instance.
 */
package velreza;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Velreza extends MIDlet
{

    public static Velreza instance = null;
    private GameCanvas canvas;

    public Velreza()
    {
            instance = this;
            Resources.loadImages();
            canvas = new GameCanvas();
    }

    public void startApp()
    {
        Display.getDisplay(this).setCurrent(canvas);
        canvas.start();
    }

    public void pauseApp()
    {
    }

    public void destroyApp(boolean unconditional)
    {
    }

    public static void quit()
    {
        instance.destroyApp(true);
        instance.notifyDestroyed();
        instance = null;
    }
}
