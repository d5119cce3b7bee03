package checkers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CheckersSearchTest
{
    @Test
    public void chooseMoveTakesTheCaptureThatIsNotTakenBack()
    {
        // Player one's man at (3, 2) can take (2, 3) and be taken back from (0, 5), or take (4, 3)
        // freely; the first is generated first.
        int[][] b = new int[8][8];
        b[3][2] = CheckersRules.PLAYER_ONE;
        b[2][3] = CheckersRules.PLAYER_TWO;
        b[4][3] = CheckersRules.PLAYER_TWO;
        b[0][5] = CheckersRules.PLAYER_TWO;

        int[] move = new int[4];
        // The search must look past the first capture to the reply from (0, 5).
        CheckersSearch.chooseMove(b, 0, 2, move, CheckersRules.PLAYER_ONE, new int[1]);
        // The jump over (4, 3) lands on (5, 4).
        assertArrayEquals(new int[] {3, 2, 5, 4}, move);
    }

    @Test
    public void chooseMoveStillMovesWhenEveryMoveLoses()
    {
        // Either step of player one's last man is taken at once, leaving player one no move.
        int[][] b = new int[8][8];
        b[3][4] = CheckersRules.PLAYER_ONE;
        b[1][6] = CheckersRules.PLAYER_TWO;
        b[5][6] = CheckersRules.PLAYER_TWO;

        int[] move = new int[4];
        CheckersSearch.chooseMove(b, 0, 2, move, CheckersRules.PLAYER_ONE, new int[1]);
        // Only the start square is checked, since both steps lose; a move must still be written.
        assertEquals(3, move[0]);
        assertEquals(4, move[1]);
    }
}
