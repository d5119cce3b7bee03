/*
 * Exercises CheckersRules on hand-built boards indexed [x][y], where player two's men move toward
 * lower y. makeMove returns the side to move next, so a refused move leaves the turn where it was.
 */
package checkers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class CheckersRulesTest
{
    /**
     * Cell values placed on the boards; the crowning test expects a MAN_TWO that reaches y = 0 to
     * become KING_TWO.
     */
    static final int MAN_ONE = 1;
    static final int MAN_TWO = 2;
    static final int KING_TWO = 4;

    @Test
    public void stepIsIllegalWhileACaptureExists()
    {
        int[][] b = new int[8][8];
        b[4][5] = MAN_TWO;
        b[3][4] = MAN_ONE;
        b[6][5] = MAN_TWO;

        // The step is refused because (4, 5) can jump (3, 4), so player two keeps the turn and the
        // board is unchanged.
        assertEquals(CheckersRules.PLAYER_TWO, CheckersRules.makeMove(b, 6, 5, 7, 4));
        assertEquals(MAN_TWO, b[6][5]);
        assertEquals(0, b[7][4]);

        assertEquals(CheckersRules.PLAYER_ONE, CheckersRules.makeMove(b, 4, 5, 2, 3));
        assertEquals(0, b[3][4]);
        assertEquals(MAN_TWO, b[2][3]);
    }

    @Test
    public void multiJumpChainFromLegalMovesTakesBothPieces()
    {
        int[][] b = new int[8][8];
        b[5][6] = MAN_TWO;
        b[4][5] = MAN_ONE;
        b[2][3] = MAN_ONE;

        // The only move is the chain (5, 6) over (4, 5) to (3, 4), then over (2, 3) to (1, 2);
        // applying it clears both jumped men.
        Vector moves = CheckersRules.legalMoves(b, CheckersRules.PLAYER_TWO);
        assertEquals(1, moves.size());
        assertArrayEquals(new int[] {5, 6, 13, 24}, (int[]) moves.elementAt(0));

        CheckersRules.applyMove(b, (int[]) moves.elementAt(0));
        assertEquals(0, b[4][5]);
        assertEquals(0, b[2][3]);
        assertEquals(0, b[5][6]);
        assertEquals(MAN_TWO, b[1][2]);
    }

    @Test
    public void manReachingFarRowIsCrowned()
    {
        int[][] b = new int[8][8];
        b[2][1] = MAN_TWO;

        assertEquals(CheckersRules.PLAYER_ONE, CheckersRules.makeMove(b, 2, 1, 1, 0));
        assertEquals(KING_TWO, b[1][0]);
    }

    @Test
    public void blockedSideHasNoMoves()
    {
        int[][] b = new int[8][8];
        b[0][5] = MAN_ONE;
        b[1][6] = MAN_TWO;
        b[2][7] = MAN_TWO;

        // (1, 4) is empty, so this holds only while player one's man cannot step toward lower y;
        // its forward step and jump are both blocked.
        assertTrue(CheckersRules.hasNoMoves(b, CheckersRules.PLAYER_ONE));
        assertFalse(CheckersRules.hasNoMoves(b, CheckersRules.PLAYER_TWO));
    }
}
