/*
 * Vertical list menu drawn from menuSprites frames: frame 0 is the header with the title, frames 2
 * and 3 are normal and selected rows, frame 4 is the highlight mark and frame 1 is the footer. Up
 * and down move the selection with wraparound, fire is passed on so GameCanvas can act on
 * getSelected, and keys 1, 3, 7 and 9 shift the whole menu.
 */
package velreza;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Vertical menu; id is checked in GameCanvas.keyPressed.
 */
public class Menu extends Drawable
{
    protected String title;
    protected String[] items;
    private int selected = 0;
    /**
     * Marks the chosen option, which is separate from selected, the cursor row; -1 marks nothing.
     */
    protected int highlighted = -1;
    protected int flags[] = { 0, 0, 0, 0, 0 };

    public Menu(int id, String title, String[] items)
    {
	super(id);
	this.items = items;
	this.title = title;	
    }

    public int previousItem()
    {
	selected --;
	// With three items, stepping back from 0 gives 2, and nextItem wraps 2 forward to 0.
	if( selected < 0 ) selected = items.length - 1;
	return selected;
    }

    public int nextItem()
    {
	selected ++;
	if( selected == items.length ) selected = 0;
	return selected;
    }

    public int getSelected()
    {
	return selected;
    }

    public void setHighlighted(int id)
    {
	highlighted = id;
    }

    public void setFlag(int id, int setting)
    {
	flags[id] = setting;
    }

    public void toggleFlag(int id)
    {
	// Zero or a negative value becomes 1 and a positive value becomes -1, so after the first
	// toggle the flag alternates between 1 and -1.
	if(flags[id] <= 0)
	    flags[id] = 1;
	else
	    flags[id] = -1;
    }

    public int handleKey(int keyCode)
    {
	switch(keyCode)
	{
	case GameCanvas.KEY_UP:
            previousItem();
            break;
	case GameCanvas.KEY_FIRE:
	    return keyCode;
	case GameCanvas.KEY_DOWN:
            nextItem();
            break;
        case Canvas.KEY_NUM1:
            y--;
            break;
        case Canvas.KEY_NUM3:
            x++;
            break;
        case Canvas.KEY_NUM7:
            x--;
            break;
        case Canvas.KEY_NUM9:
            y++;
            break;
	}
	// Every key except fire is consumed here, which stops GameCanvas from offering it further down
	// the stack.
	return 0;
    }

    public void draw(Graphics g)
    {
    	int rx = x;
    	int ry = y;


	g.setColor(0xFFFFFF);	
    	g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

        Resources.menuSprites.draw(g, 0, rx, ry);
        
        g.drawString(this.title, rx+Resources.menuSprites.getFrameWidth(0)/2, ry+4, Graphics.HCENTER | Graphics.TOP);
        
        ry += Resources.menuSprites.getFrameHeight(0);        

    	g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
	for(int i = 0;i<items.length;i++)
	{    

	    if(selected == i)
	    {
                Resources.menuSprites.draw(g, 3, rx, ry);
                Resources.menuSprites.draw(g, 3, rx, ry+2);
	    }
	    else
            {
                Resources.menuSprites.draw(g, 2, rx, ry);
                Resources.menuSprites.draw(g, 2, rx, ry+2);                    
            }

            
            
            if(i == highlighted)
            {
                
                Resources.menuSprites.draw(g, 4, rx+12, ry+5);
                System.out.println("1");
            }
            g.drawString(this.items[i], rx+20, ry+2, 0);


	    // Each row steps down by the row frame's height plus 2, which covers the second row sprite
	    // drawn 2 pixels lower.
	    ry += Resources.menuSprites.getFrameHeight(2)+2;	    
	}

        Resources.menuSprites.draw(g, 1, rx, ry);

    }

    public String getName()
    {
	return "Menu";
    }
}
