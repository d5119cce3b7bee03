/*
 * Shows the checkers rules as a pageable block of shadowed white text over a background image. The
 * constructor wraps the fixed rules string into a ScrollingText. handleKey pages that text with
 * the up and down keys. draw paints Resources.helpImage and then only the lines of the current
 * page, so Resources.loadSprites must already have set that image.
 */
package velreza;

import java.util.Enumeration;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class HelpScreen extends Drawable 
{
	private ScrollingText pager;
	/**
	 * originX and originY are the pixel offset of the first text line from the top-left corner of
	 * the screen.
	 */
	private int scrollY = 0, originX=4, originY =4;

	public HelpScreen (int id) {
		super(id);
		
		String allText;
		allText = "Checkers is a board game played between two players, who alternate moves. " +
		"The board is square, with sixty-four smaller squares, arranged in an 8x8 " +
		"grid. The starting position is with each player having twelve pieces. Aim " +
		"is to kill or lock all opponent pieces.  There are 2 kinds of movement " +
		"for pieces and kings: - move - jump over the opponent piece, killing it. " +
		"You can make only one movement per turn. You must make the movement. " +
		"If you can't, you lose. The pieces (not a King) move one square, " +
		"diagonally, forward and "	+
		"jump over one opponent piece diagonally, forward. The Kings move one "+
		"square, diagonally, forward, backward and jump over one opponent piece " +
		"diagonally, forward or backward. If you can jump, you must. Any piece or " +
		"King can only move or jump to a vacant square. " +
		"Killed pieces (jumped pieces) - removed from the board. " +
		"When a piece reaches the last row (the King Row), it becomes a King. " +
		"Red move first.";
		
		// Lines wrap below 128 pixels wide, and a page holds 128 / (font height + gap) lines; with
		// a 16-pixel font and gap 0 that gives 8 lines.
		pager = new ScrollingText(allText,128, 128, Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN
				, Font.SIZE_MEDIUM);
	}

	/**
	 * The right soft key is passed back to the caller unchanged. Down and up page the text, and
	 * every other event returns 0.
	 */
	public int handleKey(int event) 
	{
		switch(event)
		{
		case GameCanvas.KEY_SOFT_RIGHT:  return event;
		case GameCanvas.KEY_DOWN: pager.scrollDown(); break;
		case GameCanvas.KEY_UP: pager.scrollUp(); break;
		default: break;
		}
		return 0;
	}

	public void draw(Graphics g) 
	{
		g.drawImage(Resources.helpImage, 0, 0, 0);
		
		Enumeration ln = pager.getLines();
		
		// i restarts at 0 for every page, because the enumeration begins at the current first
		// line, so each page is drawn from the top of the area.
		int i = 0;
		while (ln.hasMoreElements())
		{
			String text = (String)ln.nextElement();
			// Shadow first, then the text itself
			g.setColor(0x000000);
			// Line i sits at originY + (lineHeight + gap) * i; with a 16-pixel font, i = 2 lands
			// at y = 36, and its shadow is one pixel right and down.
			g.drawString(text, originX+1, (originY) +((pager.getLineHeight()
					+pager.getGap()) * i) + 1, Graphics.TOP | Graphics.LEFT);
			g.setColor(0xffffff);
			g.drawString(text, originX, (originY) +((pager.getLineHeight()
					+pager.getGap()) * i), Graphics.TOP | Graphics.LEFT);
			i++;
		}
	}

	public String getName() {
		return "Help";
	}

}
