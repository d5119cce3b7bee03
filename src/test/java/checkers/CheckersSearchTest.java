package checkers;

import static org.junit.Assert.assertArrayEquals;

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
        CheckersSearch.chooseMove(b, 0, 2, move, CheckersRules.PLAYER_ONE, new int[1]);
        assertArrayEquals(new int[] {3, 2, 5, 4}, move);
    }
}
