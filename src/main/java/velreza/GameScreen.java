/*
 * Checkers board screen on which the player moves the PIECE_TWO side with a cursor and the
 * computer answers as PIECE_ONE. Keys move the cursor or pick squares. selectSquare applies the
 * player's move through CheckersRules, and once a move is complete playTurn lets CheckersSearch
 * choose and apply the reply, passes the turn, checks whether a side has no moves, and saves or
 * clears the game in Settings. draw paints the board image, the cursor, the selection and the
 * pieces from sprite frames, with overlays for a winner, a pending timer or the computer thinking.
 */
package velreza;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import codec.BoardCodec;
import checkers.CheckersRules;
import checkers.CheckersSearch;
import sound.SoundPlayer;

public class GameScreen extends Drawable
{
    Settings settings;
    BoardCodec codec = new BoardCodec();
    private SoundPlayer sound = null;
    private static final byte[] COMPUTER_TURN_SOUND =
    {
        2, 74, 58, 64, 4, 0, 9, 28, -126, 116, 39, 0, 0
    };
    private static final byte[] PLAYER_TURN_SOUND = 
    {
        2, 74, 58, 64, 4, 0, 9, 28, -126, 116, 49, 16, 0
    };
    /**
     * A value of -1 means no timer is pending. startTimer waits until the token is -1 and then
     * sets it, cancelTimer restores -1, and draw shows an overlay while it is set.
     */
    int timerToken = 	-1;
    /**
     * Indexed [x][y], column first; rows 0 to 2 start with the computer's pieces and rows 5 to 7
     * with the player's.
     */
    int[][] board = new int[8][8];
    /**
     * Side to move, PIECE_ONE or PIECE_TWO. After the player moves it is still PIECE_TWO when
     * playTurn starts.
     */
    public int turn = 2;
    public int winner = 	Settings.EMPTY;        
    /**
     * Overwritten from setting 1 at the start of every playTurn.
     */
    static int searchDepth = 2;
    /**
     * When set to 1, resetState and playTurn take the branches in which the computer moves first
     * and also plays the second side.
     */
    static int multi 	= 0;
    static int computerSide = Settings.PIECE_ONE;
    static boolean enabled = true;
    boolean autoPlay;
    int turnNumber;
    int hintCount = 0;
    int textColor	= 0xFFFFFF;
    Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
			Font.SIZE_SMALL);	
    boolean jumping = false;
    boolean pieceSelected = false;
    private int piecex;
    private int piecey;
    private int movex;
    private int movey;
    private int cursorx;
    private int cursory;
    /**
     * Board geometry in pixels: square (x, y) starts at x*13+12, y*12+8, and pieces are drawn 2
     * pixels further right. For example, square (7, 7) is at 103, 92.
     */
    static int cellWidth	= 13;
    static int cellHeight  	= 12;
    static int xOffset 		= 12;
    static int yOffset 		= 8;
    static int pieceDX	= 2;
    static int pieceDY	= 0;
    private Timer timer;
    private TimeoutTask task;
    
    public void restart()
    {
        autoPlay = true;
        resetState();
    }        

    public GameScreen(int id)
    {
        super(id);
        settings = Settings.getInstance();
        sound = SoundPlayer.getInstance();
        autoPlay = true;
        resetState();
    }

    public String getName2()
    {
        return "Name: Checkers\r\n";
    }
    
    
    public void setActive(boolean action)
    {}
    

    /**
     * Rows 0 to 2 get PIECE_ONE and rows 5 to 7 get PIECE_TWO, on dark squares only; for example
     * (1, 0) and (0, 5) are filled while (0, 0) is not.
     */
    private void resetState()
    {
        turnNumber = 0;
        Settings.turnMessage = "Your turn";
        cursorx = 7;
        cursory = 7;
        pieceSelected = false;
        jumping = false;
        winner = Settings.EMPTY;

        // set board to starting position
        for(int x = 0; x < 8; x ++ )
	{
	    // set empty places
	    for(int y = 0; y < 8; y ++ )
	    {
		board[x][y] = Settings.EMPTY;
	    }

	    //set player AI places
	    for(int y = 0; y < 3; y ++ )
	    {
		if( isDarkSquare(x,y) )
		    board[x][y] = Settings.PIECE_ONE;
	    }

	    //set player human places	
	    for(int y = 5; y < 8; y ++ )
	    {
		if( isDarkSquare(x,y) )
		    board[x][y] = Settings.PIECE_TWO;
	    }
	}

	turn = Settings.PIECE_TWO;

	// With multi set, the turn goes to PIECE_ONE and playTurn runs at once, before any key is
	// pressed.
	if(multi == 1)
	{
            //set first move for computer
            turn = Settings.PIECE_ONE;
            playTurn();
	}
    }

    public void updateStatus()
    {
	if(turn == Settings.PIECE_ONE)
	{
		Settings.turnMessage = "Please wait";
                sound.playSound(COMPUTER_TURN_SOUND, 1);
	}
	else
	{
		Settings.turnMessage = "Your turn";
                sound.playSound(PLAYER_TURN_SOUND, 1);
	}

	// The winner message is written after the turn message, so it replaces it. Each call also
	// plays a turn sound, subject to the sound setting.
	if(winner == Settings.PIECE_ONE)
	{
		Settings.turnMessage = "Red wins!";
	}
	else if(winner == Settings.PIECE_TWO)
	{
		Settings.turnMessage = "White wins!";
	}
	repaintNow();

    }

    public void playTurn()
    {	
        // The difficulty value 2, 4 or 5 chosen in the options menu becomes the search depth.
        searchDepth = Integer.parseInt(settings.get(1));
        // chooseMove fills move, and nodes[0], through these arrays.
        int[] move = new int[4];
        int[] nodes =new int[1];
	// Usual path: the computer takes PIECE_ONE, shows the wait status, searches, applies its move
	// and hands the turn back to PIECE_TWO.
	if(turn == Settings.PIECE_TWO && computerSide == Settings.PIECE_ONE)
	{
            // computer moves as player one
            turn = Settings.PIECE_ONE;
            updateStatus();
            long start = (new Date()).getTime();
            int score = CheckersSearch.chooseMove(board ,0,searchDepth,move,turn,nodes);
            long duration = (new Date()).getTime() - start;
            onMoveDone(score, nodes[0], duration);

            // A move whose first two entries are both 0 is read as no move found, which gives the
            // win to the other side.
            if( move[0] == 0 && move[1] == 0 )
            {
                    winner = Settings.PIECE_TWO;
            }
            else
            {
                    CheckersRules.applyMove(board,move);
                    if(autoPlay && winner == Settings.EMPTY && multi == 1)
                    {
                            playTurn();
                    }
                    turn = Settings.PIECE_TWO;
            }
	}
	else if(turn == Settings.PIECE_ONE && multi == 1)
	{
		// computer moves as player two
		turn = Settings.PIECE_TWO;
		updateStatus();
		long start = (new Date()).getTime();
		int score = CheckersSearch.chooseMove(board,0,searchDepth,move,turn,nodes);
		long duration = (new Date()).getTime() - start;
		onMoveDone(score, nodes[0], duration);

		if( move[0] == 0 && move[1] == 0 )
		{
			winner = Settings.PIECE_ONE;
		}
		else
		{
			CheckersRules.applyMove(board,move);
			if(autoPlay && winner == Settings.EMPTY && computerSide == Settings.PIECE_ONE)
			{
				playTurn();
			}
			turn = Settings.PIECE_ONE;
		}
	}
	else if(turn == Settings.PIECE_ONE)
	{
            turn = Settings.PIECE_TWO;
	}
	else
	{
            turn = Settings.PIECE_ONE;
	}

        // A side left with no moves has lost, so the other side is the winner.
        if( CheckersRules.hasNoMoves(board,turn) )
        {
            if(turn == Settings.PIECE_ONE)
            winner = Settings.PIECE_TWO;
            else
            winner = Settings.PIECE_ONE;
        }
		
	updateStatus();
        // Every turn that leaves no winner is saved. A finished game clears the flag and slots 2
        // to 4, so GameCanvas then offers the main menu instead of the pause menu.
        if(winner == Settings.EMPTY)
        {
            this.saveGame();
        }
        else
        {
            Settings.hasSavedGame = false;
            this.clearSavedGame();
        }

	
    }

    boolean isDarkSquare(int x, int y)
    {
    	// An odd x+y marks a dark square; for example, (0, 0) is light and (1, 0) is dark.
    	return ((x+y) % 2 == 1);
    }

    public void onMoveDone(int score, int nodes, long duration)
    {
    }

    public void setCursor(int x, int y)
    {
	cursorx = x;
	cursory = y;
    }

    public void selectSquare(int x, int y)
    {     
        
        // Picking one of the moving side's own men or kings selects it, but not during a jump, so
        // a multi-jump cannot switch pieces.
        if( (this.turn == Settings.PIECE_ONE && (this.board[x][y] == Settings.PIECE_ONE || this.board[x][y] == Settings.KING_ONE)) 
         || (this.turn == Settings.PIECE_TWO && (this.board[x][y] == Settings.PIECE_TWO || this.board[x][y] == Settings.KING_TWO)) )
        {
            if(!jumping)
            {
                pieceSelected = true;
                this.piecex = x;
                this.piecey = y;
            }

        }
        else if( pieceSelected && ((x%2) != (y%2)))
        {
            movex = x;
            movey = y;
            System.out.println(false);
            this.turnNumber ++;
            // Status 1 ends the move and lets the computer reply. Status 3 means the piece must
            // jump again, so it stays selected on its new square. Any other status leaves the
            // selection as it was for another try.
            int status = CheckersRules.makeMove(this.board, this.piecex, this.piecey, movex, movey);

            switch(status)
            {
            case 1:
                jumping = false;
                pieceSelected = false;
                this.playTurn();
                break;
            case 3:
                // the same piece has to keep jumping
                jumping = true;
                pieceSelected = true;
                this.piecex = x;
                this.piecey = y;
                break;
            }
        }
            
    }

    /**
     * Arrow keys wrap the cursor around the 8 by 8 board. Right soft key is passed down the stack.
     * Every other key is used up here, so 0 is returned.
     */
    public int handleKey(int keyCode)
    {        
        switch(keyCode)
        {
            case GameCanvas.KEY_UP:
                this.cursory = (this.cursory > 0)?this.cursory-1:7;
                break;
            case GameCanvas.KEY_DOWN:

                this.cursory = (this.cursory < 7)?this.cursory+1:0;
                break;
            case GameCanvas.KEY_LEFT:
                this.cursorx = (this.cursorx > 0)?this.cursorx-1:7;
                break;
            case GameCanvas.KEY_RIGHT:
                this.cursorx = (this.cursorx < 7)?this.cursorx+1:0;
                break;
            case GameCanvas.KEY_FIRE:
                this.selectSquare(this.cursorx, this.cursory);
                
                break;
            // The '*' key arrives untranslated and flips setting 0, the switch that SoundPlayer
            // reads.
            case '*':
                if(settings.get(0).equals("1"))
                {
                  settings.set(0,"0");
                  settings.save();
                  System.out.println("switch sound");
                }
                else
                {
                  settings.set(0,"1");
                  settings.save();
                }
                break;
            case GameCanvas.KEY_SOFT_RIGHT:
                return keyCode;
        }
        this.setCursor(this.cursorx, this.cursory);
        return 0;
    }  
    public void draw(Graphics g)
    {
        
        g.drawImage(Resources.boardImage, 0, 0, 0);
        for(int x = 0; x < 8; x ++ )
	{
	    for(int y = 0; y < 8; y ++ )
	    {              
                
                if(x == this.cursorx && y == this.cursory)
                {
                    // Sprite frame 6 is the cursor, and frames 0 to 3 draw board values 1 to 4.
                    Resources.gameSprites.draw(g, 6,x*cellWidth+xOffset-1, y*cellHeight+yOffset);
                }
                if(pieceSelected && x == this.piecex && y == this.piecey)  
                {
                    // The selected piece uses frame 5 if it can jump or if its side has no
                    // capture, and frame 4 otherwise, which marks a piece that cannot take while a
                    // capture is pending.
                    if(CheckersRules.canJump(this.board,x,y) || !(CheckersRules.hasCapture(this.board,this.turn)))
                    {
                      Resources.gameSprites.draw(g, 5,x*cellWidth+xOffset-1, y*cellHeight+yOffset);
                    }
                    else
                    {
                    Resources.gameSprites.draw(g, 4, x*cellWidth+xOffset-1, y*cellHeight+yOffset);
                    }
                }
                switch(this.board[x][y])
                {
                case Settings.EMPTY:
                        break;
                case Settings.PIECE_ONE: 
                        Resources.gameSprites.draw(g, 0, x*cellWidth+xOffset+pieceDX, y*cellHeight+yOffset+pieceDY);
                        
                        break;
                case Settings.PIECE_TWO: 
                        Resources.gameSprites.draw(g, 1, x*cellWidth+xOffset+pieceDX, y*cellHeight+yOffset+pieceDY);
                       
                        break;
                case Settings.KING_ONE: 
                        Resources.gameSprites.draw(g, 2, x*cellWidth+xOffset+pieceDX, y*cellHeight+yOffset+pieceDY);
                        break;
                case Settings.KING_TWO:
                        Resources.gameSprites.draw(g, 3, x*cellWidth+xOffset+pieceDX, y*cellHeight+yOffset+pieceDY);
                        
                        break;
                }
	    }
	}        

        // All overlays share the spot at 25, 45: a pending timer, a winner, or the computer's turn
        // at a depth above 2.
        if( timerToken != -1 )
        {
            Resources.demoSprites.draw(g, 0, 25, 45);
        }

        if(winner == Settings.PIECE_ONE)
        {
            Resources.demoSprites.draw(g, 1, 25, 45);
        }
        else if(winner == Settings.PIECE_TWO)
        {
            Resources.demoSprites.draw(g, 2, 25, 45);
        }
	else if( turn == Settings.PIECE_ONE && searchDepth > 2 )
	{
            Resources.demoSprites.draw(g, 3, 25, 45);

	}
        
       
    }



    public void refreshDisplay(Graphics g)
    {
        repaintNow();
    }

    protected void scheduleMove(int reason)
    {
        // A fixed two-second timeout, tagged with the caller's reason.
        final long DELAY = 2000;
        startTimer(reason, DELAY);
    }

    protected void startTimer(int reason, long delay)
    {
	// Blocks the caller in 100 ms steps until any earlier timeout has reset timerToken.
	while (timerToken != -1)
	{
            try
            {
                Thread.sleep(100);
            }
            catch (Exception ex)
            {

            }
	}
        timerToken = reason;

        timer = new Timer();
        task = new TimeoutTask(this);
        // The one-shot task calls cancelTimer after the delay, which resets the token and
        // repaints.
        timer.schedule(task, delay);   
          
        repaintNow();
    }

    protected void cancelTimer()
    {
        timer.cancel();
        task.cancel();
        timer = null;
        task = null;
        timerToken = -1;
        repaintNow();
    }

    private static class TimeoutTask extends TimerTask
    {
        private final GameScreen owner;

        private TimeoutTask(GameScreen owner)
        {
            this.owner = owner;
        }

        public void run()
        {
            owner.cancelTimer();
        }
    }
    
    public void saveGame()
    {
        Settings.hasSavedGame = true;
          // The board goes into slot 2 through BoardCodec and the cursor into slots 3 and 4.
          // loadGame reads the same slots, so the two methods must change together.
          settings.set(2, codec.encode(this.board));
          settings.set(3, String.valueOf(cursorx));
          settings.set(4, String.valueOf(cursory));
          settings.save();
    }
          
    public void loadGame()
    {        
        
        this.board = codec.decode(settings.get(2));
        // Parsing needs the numbers written by saveGame; the empty strings left by clearSavedGame
        // would throw here.
        cursorx = Integer.parseInt(settings.get(3));
        cursory = Integer.parseInt(settings.get(4));
    }
    
    public void clearSavedGame()
    {
        // An empty slot 2 is what Settings.load checks when it decides whether a saved game
        // exists.
        settings.set(2, "");
        settings.set(3, "");
        settings.set(4, "");
        settings.save();
    }
}
