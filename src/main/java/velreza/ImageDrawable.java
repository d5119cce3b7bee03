package velreza;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageDrawable extends Drawable
{

    protected Image image;

    /**
     * width is the screen id here; 0 and 1 mark splash and title.
     */
    public ImageDrawable(int width, Image img)
    {
        super(width);
        image = img;
    }

    public void draw(Graphics g)
    {
        g.drawImage(image, 0, 0, 0);
    }

    public String getName()
    {
        return "FullImage";
    }
}
