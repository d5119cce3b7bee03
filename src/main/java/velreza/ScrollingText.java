/*
 * Wraps text through WrappedText and exposes it one page at a time. firstLine indexes the first
 * visible line. getLines enumerates at most linesPerPage lines from there. The scroll methods move
 * firstLine by whole pages.
 */
package velreza;

import java.util.Enumeration;
import java.util.NoSuchElementException;

class ScrollingText extends WrappedText
{
	private int gap =0;
	private int topLine;
	private int firstLine = 0 ;
	private int linesPerPage ;


	public ScrollingText(String text, int maxWidth, int areaHeight, int fontFace, int fontStyle, int fontSize)
	{
		super(text,maxWidth,fontFace,fontStyle,fontSize);
	    topLine = 0;
		// Integer division gives 0 when one line is taller than the area, and getLines then yields
		// nothing.
		linesPerPage = areaHeight/(getLineHeight()+gap);
	}

	public Enumeration getLines()
	{
		return new Enumeration()
		{
			int index = firstLine;

			public boolean hasMoreElements()
			{
				return (index < (firstLine + linesPerPage)) && (index < getLineCount());
			}

			public Object nextElement()
			{
				synchronized (ScrollingText.this)
				{
					if (index < getLineCount())
					{
						return getLine(index++);
					}
					else
					{
						throw new NoSuchElementException("TextPager Enumeration");
					}
				}
			}
		};
	}
	
	public int getLinesPerPage()
	{
		return linesPerPage;
	}
	
	public int getGap()
	{
		return gap;
	}

	public void scrollDown()
	{
		// With 20 lines and 8 per page, firstLine goes 0, 8, 16 and then stops, since 16 + 8 is
		// not below 20.
		if(firstLine + getLinesPerPage() < getLineCount())
		{
			firstLine += getLinesPerPage();
			topLine++;
		}
	}
	public void scrollUp()
	{
		// firstLine stays a multiple of linesPerPage, so this stops exactly at 0.
		if(firstLine - getLinesPerPage() >= 0)
		{
			firstLine -= getLinesPerPage();
			topLine--;
		}
	}
}
