/*
 * Holds the images and sprite sheets that screens share through static fields. loadImages and
 * releaseImages fill and clear only the two logos. loadSprites builds the three sprite sheets and
 * reads the board and help images, then sets loaded.
 */
package velreza;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class Resources 
{
	public static SpriteSheet menuSprites;
	public static SpriteSheet gameSprites;
	public static SpriteSheet demoSprites;
	
	public static Image helpImage;
	
	public static Image gameLogo;
	
	public static Image companyLogo;
	public static Image boardImage;
	
	/**
	 * Only loadSprites sets this flag, and it does so even when an image failed to load.
	 */
	public static boolean loaded = false;
	
	public static void releaseImages()
	{
		// The sprite sheets and the board and help images stay loaded.
		companyLogo = null;
		gameLogo = null;
	}
	
	public static void loadImages()
	{
		try
		{
			// If the first logo fails, the second is not attempted, and both fields keep their
			// earlier values.
			companyLogo = Image.createImage("/companylogo.png");
			gameLogo = Image.createImage("/gamelogo.png");
		}
		catch(IOException e){}
	}
	
	public static void loadSprites()
	{
		// Each row is a sprite rectangle: x, y, width and height. The order of the rows
		// fixes the sprite indices that callers use.
		menuSprites = new SpriteSheet("/menu.png",new int[][]{{0,24,80,16},{0,8,80,4},{0,91,80,12},
				{0,12,80,12},{0,134,4,7}});
		gameSprites = new SpriteSheet("/game/checkers.png", new int[][]{{0,0,9,14},{10,0,9,14},{20,0,9,14},
				{30,0,9,14},{40,0,15,14},{56,0,15,14},{72,0,15,14}});
		demoSprites = new SpriteSheet("/demo.png", new int[][]{{0,0,78,24},{0,23,78,24},{0,46,78,24},{0,69,78,24}});

		try
		{	
			// A missing board image also skips the help image, leaving it as it was.
			boardImage = Image.createImage("/board.png");			
			helpImage = Image.createImage("/help.png");
		}
		catch(IOException e)
		{
			System.out.println("image not found " + e.toString());
		}
		
		loaded = true;
	}
}
