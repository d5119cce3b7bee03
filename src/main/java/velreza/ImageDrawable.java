/*
 * Screen that paints one image at the top-left corner; GameCanvas uses it for the splash and title
 * screens.
 */
package velreza;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageDrawable extends Drawable
{

    protected Image image;

    /**
     * 0 and 1 are the ids of splash and title.
     */
    public ImageDrawable(int id, Image img)
    {
        super(id);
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
