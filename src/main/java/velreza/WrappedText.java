package velreza;

import java.util.Vector;

import javax.microedition.lcdui.Font;

class WrappedText
{
	private String text;
	private Vector lines;

	private Font font;
	private int maxWidth;

	public WrappedText(String text, int maxWidth, int fontFace, 
			int fontStyle, int fontSize)
	{
		this.text = text;
		this.maxWidth = maxWidth;
		lines = new Vector();

		font = Font.getFont(fontFace,fontStyle,fontSize);

		wrapText();
	}

	// Splits the text at spaces into lines narrower than maxWidth
	private void wrapText()
	{
		int space = 0;
		int start = 0;
		int end = 0;

		while (space != -1)
		{
			// Searching resumes one character past the last space that was accepted, so words are
			// gathered one at a time.
			space = text.indexOf(" ", end);
			int lineEnd;
			if(space == -1)
			{
				lineEnd = text.length();
			}
			else
			{
				lineEnd = space;
			}

			// If the candidate line still fits, or is one word too wide for any line, the word is
			// kept and the search continues. Otherwise the line is cut at the last accepted word
			// boundary, which keeps its trailing space.
			if(font.substringWidth(text, start, lineEnd - start) < maxWidth || end == start)
			{
				end = lineEnd + 1;
				continue;
			}

			lines.addElement(text.substring(start, end));

			start = end;
		}

		// Whatever follows the final cut becomes the last line, so even empty text yields one
		// line.
		lines.addElement(text.substring(start));
	}

	public int getLineCount()
	{
		return lines.size();
	}

	public String getLine(int lineNumber)
	{
		return (String)lines.elementAt(lineNumber);
	}

	public int getLineHeight()
	{
		return font.getHeight();
	}
}
