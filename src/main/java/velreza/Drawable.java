/*
 * Abstract screen that subclasses draw and use to filter keys; GameCanvas stacks these screens,
 * positions them and branches on their id.
 */
package velreza;

import javax.microedition.lcdui.Graphics;

/**
 * Base for screens; id is the screen id that GameCanvas switches on.
 */
public abstract class Drawable
{
    public int x = 0;
    public int y = 0;
    public int id = 0;
    public boolean visible = true;

    public Drawable(int id)
    {
        this.id = id;
    }

    public int getId()
    {
        return id;
    }

    public void setPosition(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    public abstract void draw(Graphics graphics);

    public final void repaintNow()
    {
        GameCanvas.instance.repaint();
        GameCanvas.instance.serviceRepaints();
    }

    /**
     * The default passes the key through unchanged, and GameCanvas treats a return of 0 as a
     * consumed key.
     */
    public int handleKey(int keyCode)
    {
        return keyCode;
    }

    public String getName()
    {
        return "Drawable";
    }
}
