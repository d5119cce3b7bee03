package codec;

/**
 * Turns the 8 by 8 board, indexed board[x][y], into the string kept in settings slot 2 and back:
 * one digit a cell, x by x, so the string is 64 single-byte characters.
 */
public class BoardCodec
{
    public String encode(int[][] board)
    {
        StringBuffer text = new StringBuffer(64);
        for (int x = 0; x < 8; x++)
        {
            for (int y = 0; y < 8; y++)
            {
                // A value outside 0 to 9 appends more than one character.
                text.append(board[x][y]);
            }
        }
        return text.toString();
    }

    public int[][] decode(String text)
    {
        int[][] board = new int[8][8];
        for (int i = 0; i < 64; i++)
        {
            // Index 13 gives x 1, y 5, matching encode's x-then-y order; text shorter than 64
            // characters throws.
            board[i / 8][i % 8] = text.charAt(i) - '0';
        }
        return board;
    }
}
