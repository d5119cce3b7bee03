/*
 * Cuts frames out of one image, where each frame row holds source x, source y, width and height.
 */
package velreza;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SpriteSheet
{

    protected Image image = null;
    protected int[][] frames;

    public SpriteSheet(String src, int[][] frames)
    {
        try
        {
            image = Image.createImage(src);
        }
        catch (IOException e)
        {
        }
        this.frames = frames;
    }

    public synchronized void draw(Graphics g, int frameNumber, int x, int y)
    {

        // Clipping to the frame and shifting the image back by the frame's source offset shows
        // only that frame at x, y; the clip is then reset to a fixed 176 by 208 area.
        g.setClip(x, y, frames[frameNumber][2], frames[frameNumber][3]);
        g.drawImage(image, x - frames[frameNumber][0], y - frames[frameNumber][1], 0);
        g.setClip(0, 0, 176, 208);
    }

    public int getFrameWidth(int frameNumber)
    {
        return frames[frameNumber][2];
    }

    public int getFrameHeight(int frameNumber)
    {
        return frames[frameNumber][3];
    }
}
