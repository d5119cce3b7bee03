/*
 * Plays the game end to end on the shared canvas: starting, beating the computer, saving and
 * resuming, the sound and difficulty menus, and the help pages. The static canvas and settings are
 * set once before any test, and the cursor, board and saved game carry over from test to test.
 * Screens are told apart by id: 300 for the main menu, 10000 for the game, 900 for the pause menu
 * and 350 for help. Settings slot 0 holds sound, 1 the search depth, 2 the board, and 3 and 4 the
 * cursor.
 */
package velreza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.app.Headless;

import codec.BoardCodec;

/**
 * Runs the MIDlet in MicroEmulator's headless host and drives it by raw key codes, one test a
 * job. The tests run in name order, each going on from the screen the one before left.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JobsTest
{
    /**
     * Raw codes passed straight to keyPressed; STAR is 42, the value of Canvas.KEY_STAR.
     */
    static final int UP = -1;
    static final int DOWN = -2;
    static final int LEFT = -3;
    static final int RIGHT = -4;
    static final int FIRE = -5;
    static final int MENU = -7;
    static final int STAR = 42;

    static GameCanvas canvas;
    static Settings settings;

    @BeforeClass
    public static void start() throws InterruptedException
    {
        startMidlet();
        settings = Settings.getInstance();
    }

    /** Starts the MIDlet in the headless host, once for this JVM. */
    static void startHost()
    {
        // With the system class loader, the MIDlet's classes are the ones the tests load, so
        // static fields such as GameCanvas.instance are shared.
        Headless.main(new String[] {"--appclassloader", "system", "velreza.Velreza"});
    }

    /**
     * Starts the MIDlet and waits, at most 20 seconds, for the main menu on canvas.
     */
    static void startMidlet() throws InterruptedException
    {
        startHost();
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end)
        {
            // instance stays null until the MIDlet has built its canvas, so it is checked before
            // the top screen is read.
            Drawable top = GameCanvas.instance == null ? null : GameCanvas.instance.peekScreen();
            if (top != null && top.getId() == 300)
            {
                canvas = GameCanvas.instance;
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the main menu did not come up");
    }

    static void press(int keyCode)
    {
        // Tests assert right after a press, so they rely on keyPressed finishing its work before
        // it returns, the computer's reply included.
        canvas.keyPressed(keyCode);
    }

    /** Moves the highlight of the menu on top to the item and selects it. */
    static void choose(Menu menu, int item)
    {
        // Failing here when another screen is on top keeps the loop below from pressing keys on
        // the wrong screen.
        assertEquals(menu.id, canvas.currentId());
        while (menu.getSelected() != item)
        {
            press(DOWN);
        }
        press(FIRE);
    }

    /** From a new game, the cursor at (7, 7): the Red man at (4, 5) steps to (3, 4). */
    static void playOpeningMove()
    {
        // Two UPs and three LEFTs take the cursor from (7, 7) to (4, 5), and FIRE lifts the man;
        // UP and LEFT reach (3, 4), where FIRE sets it down and the cursor stays.
        press(UP);
        press(UP);
        press(LEFT);
        press(LEFT);
        press(LEFT);
        press(FIRE);
        press(UP);
        press(LEFT);
        press(FIRE);
    }

    @Test
    public void job1StartShowsSplashThenTitleThenMainMenu()
    {
        // By the time the main menu is up, the splash and title screens are released and a screen
        // with id 1 lies under the menu.
        assertNull(canvas.splashScreen);
        assertNull(canvas.titleScreen);
        assertEquals(2, canvas.screenStack.size());
        assertEquals(1, ((Drawable) canvas.screenStack.elementAt(0)).getId());
        assertEquals(300, canvas.currentId());
    }

    @Test
    public void job2MoveOfRedManIsAnsweredByComputer()
    {
        choose(canvas.mainMenu, 0);
        assertEquals(10000, canvas.currentId());
        playOpeningMove();

        // Red is PIECE_TWO. The test expects exactly one PIECE_ONE on row y = 3 after the reply,
        // and the turn must be back with PIECE_TWO.
        int[][] board = canvas.gameScreen.board;
        assertEquals(Settings.PIECE_TWO, board[3][4]);
        assertEquals(Settings.EMPTY, board[4][5]);
        int computerMenOnRowThree = 0;
        for (int x = 0; x < 8; x++)
        {
            if (board[x][3] == Settings.PIECE_ONE)
            {
                computerMenOnRowThree++;
            }
        }
        assertEquals(1, computerMenOnRowThree);
        assertEquals(Settings.PIECE_TWO, canvas.gameScreen.turn);
    }

    @Test
    public void job3LastCaptureEndsGameAndClearsSave()
    {
        // Set by the move in job 2; the win below must clear it.
        assertTrue(Settings.hasSavedGame);
        // The cursor stands at (3, 4) after the opening move; the last White man stands in front.
        int[][] board = new int[8][8];
        board[3][4] = Settings.PIECE_TWO;
        board[2][3] = Settings.PIECE_ONE;
        // The board array is replaced in place, and this same array is checked afterwards.
        canvas.gameScreen.board = board;

        // FIRE lifts the Red man at (3, 4); UP, UP, LEFT, LEFT reach (1, 2), jumping (2, 3).
        press(FIRE);
        press(UP);
        press(UP);
        press(LEFT);
        press(LEFT);
        press(FIRE);

        assertEquals(Settings.PIECE_TWO, board[1][2]);
        assertEquals(Settings.PIECE_TWO, canvas.gameScreen.winner);
        assertEquals("", settings.get(2));
        assertFalse(Settings.hasSavedGame);
    }

    @Test
    public void job4MenuKeyShowsMainMenuBeforeSaveAndPauseMenuAfter()
    {
        // With no saved game, MENU brings the main menu; after a move it brings the pause menu.
        press(MENU);
        assertEquals(300, canvas.currentId());
        choose(canvas.mainMenu, 0);
        playOpeningMove();

        press(MENU);
        assertEquals(900, canvas.currentId());
        choose(canvas.pauseMenu, 0);
        assertEquals(10000, canvas.currentId());
    }

    @Test
    public void job5ResumeBringsBackSavedBoardAndCursor()
    {
        // BoardCodec writes the format of slot 2, so the live board can be compared with the save.
        String saved = new BoardCodec().encode(canvas.gameScreen.board);
        assertEquals(saved, settings.get(2));
        assertEquals("3", settings.get(3));
        assertEquals("4", settings.get(4));

        press(MENU);
        // Pause item 1 starts a new game, which must not overwrite the save that item 0 then
        // resumes.
        choose(canvas.pauseMenu, 1);
        assertNotEquals(saved, new BoardCodec().encode(canvas.gameScreen.board));

        press(MENU);
        choose(canvas.pauseMenu, 0);
        assertEquals(saved, new BoardCodec().encode(canvas.gameScreen.board));
        // The new game left the cursor on an empty square; the resumed one stands on the Red man.
        press(FIRE);
        assertTrue(canvas.gameScreen.pieceSelected);
    }

    @Test
    public void job6SoundMenuAndStarKeySwitchSound()
    {
        press(MENU);
        choose(canvas.pauseMenu, 2);
        choose(canvas.optionsMenu, 0);
        choose(canvas.soundMenu, 1);
        assertEquals(1, canvas.soundMenu.highlighted);
        // load re-reads the store, so the assertion checks the stored value, not just the value in
        // memory.
        settings.load();
        assertEquals("0", settings.get(0));

        // Sound item 2 and options item 2 each lead back one menu; on the game screen STAR turns
        // sound on again.
        choose(canvas.soundMenu, 2);
        choose(canvas.optionsMenu, 2);
        choose(canvas.pauseMenu, 0);
        press(STAR);
        settings.load();
        assertEquals("1", settings.get(0));
    }

    @Test
    public void job7HardSearchesAtDepthFive()
    {
        press(MENU);
        choose(canvas.pauseMenu, 2);
        choose(canvas.optionsMenu, 1);
        choose(canvas.difficultyMenu, 2);
        assertEquals(2, canvas.difficultyMenu.highlighted);
        settings.load();
        // Difficulty item 2 stores depth 5, which a new game reads into GameScreen.searchDepth.
        assertEquals("5", settings.get(1));

        choose(canvas.difficultyMenu, 3);
        choose(canvas.optionsMenu, 2);
        choose(canvas.pauseMenu, 1);
        playOpeningMove();
        assertEquals(5, GameScreen.searchDepth);
        assertEquals(Settings.PIECE_TWO, canvas.gameScreen.turn);
    }

    /**
     * JUnit runs this test on a thread of its own and fails it after 20 seconds.
     */
    @Test(timeout = 20000)
    public void job8HelpPagesOnAndBackAndCloses() throws Exception
    {
        press(MENU);
        choose(canvas.pauseMenu, 3);
        assertEquals(350, canvas.currentId());
        String firstPage = firstLineShown();

        press(DOWN);
        assertNotEquals(firstPage, firstLineShown());
        press(UP);
        assertEquals(firstPage, firstLineShown());

        press(MENU);
        assertEquals(900, canvas.currentId());

        // A word wider than the page stands on a line of its own.
        WrappedText text = new WrappedText("a sixty-four b", 20, Font.FACE_PROPORTIONAL,
                Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        assertEquals("sixty-four ", text.getLine(1));
        assertEquals("b", text.getLine(2));
    }

    static String firstLineShown() throws Exception
    {
        // pager is a private field read by reflection, so renaming it breaks this only at run
        // time.
        Field pager = HelpScreen.class.getDeclaredField("pager");
        pager.setAccessible(true);
        return (String) ((ScrollingText) pager.get(canvas.helpScreen)).getLines().nextElement();
    }
}
