package checkers;

import java.util.Vector;

/**
 * The board is indexed b[x][y]. Player one moves toward y=7 and player two toward y=0. Cell
 * values: 0 is empty, 1 is a player-one man, 2 is a player-two man, 3 is a player-one king, 4 is a
 * player-two king. The move classifiers reuse the same constants as result codes: PLAYER_ONE means
 * a legal move that completes the turn, PLAYER_TWO means an illegal move, and KING_ONE means a
 * jump after which the turn continues.
 */
public class CheckersRules
{
    public final static int PLAYER_ONE = 1;
    public final static int PLAYER_TWO = 2;
    public final static int KING_ONE = 3;

	/* determine whether the given player has no moves remaining, given the game board. */
	public static boolean hasNoMoves (int[][]b, int player) {
      for (int x=0; x < 8; x++)
      {
         for (int y=0; y < 8; y++)
         {
            // Only squares where x and y differ in parity are playing squares.
            if (x%2 == y%2) continue;
            if (player == CheckersRules.PLAYER_ONE && (b[x][y] == CheckersRules.PLAYER_ONE || b[x][y] == CheckersRules.KING_ONE))
            {
               if (canStep (b, x, y)) return false;
               if (canJump (b, x, y)) return false;
            } else if (player == CheckersRules.PLAYER_TWO && (b[x][y] == CheckersRules.PLAYER_TWO || b[x][y] == 4))
            {
               if (canStep (b, x, y)) return false;
               if (canJump (b, x, y)) return false;
            }
         }
      }
		return true;
	}

    /**
     * Plays a single step or a single jump on b and returns a classifyMove code. An illegal move
     * leaves b unchanged. A jump returns KING_ONE only if the same piece can jump again from where
     * it lands.
     */
    public static int makeMove(int [][] b, int ox, int oy, int nx, int ny)
	{
		int moveType = classifyMove (b, ox, oy, nx, ny, ownerOf(b[ox][oy]));
		if (moveType == CheckersRules.PLAYER_TWO)
        	return moveType;

        //if jump, remove jumped piece
		if (Math.abs (nx-ox) != 1) {
		   // The midpoint of a two-square diagonal is the captured piece.
		   b[(ox+nx)/2][(oy+ny)/2] = 0;
	    }

		// The piece is moved before crowning is checked, because the check reads the destination
		// square.
		b[nx][ny] = b[ox][oy];
		b[ox][oy] = 0;

      // if this is a jump and no further jump is possible from the new position,
      // the turn is complete.
      if (moveType == CheckersRules.KING_ONE && !canJump(b, nx, ny)) moveType = CheckersRules.PLAYER_ONE;

      // crown men reaching the far row.
      if (b[nx][ny] == CheckersRules.PLAYER_ONE && ny == 7) b[nx][ny] = KING_ONE;
      else if (b[nx][ny] == CheckersRules.PLAYER_TWO && ny == 0)
         b[nx][ny] = 4;

        return moveType;
	}

    // move legality test for a piece currently belonging to player.
    // while any piece of the mover can capture, simple steps are illegal.
    static int classifyMove (int [][] b, int ox, int oy, int nx, int ny, int player)
    {
	   // Returns PLAYER_TWO (illegal) for off-board coordinates or an occupied destination.
	   if (!inBounds(ox, oy) || !inBounds(nx,ny)) return CheckersRules.PLAYER_TWO;
       if (b[nx][ny]!=0) return CheckersRules.PLAYER_TWO;
       int piece = b[ox][oy];

       // if ranks differ by one, then the only possible legal results are either
       // "legal move" or "cheater". don't consider parity between ox and nx.
       if (Math.abs(ox-nx)==1) {
          // Mandatory capture: a one-square step is illegal whenever any piece of the mover's side
          // can jump.
          switch (piece)
          {
             case KING_ONE:
             case PLAYER_ONE:
               for (int x=0; x<8; x++)
                 for (int y=0; y<8; y++) {
                    if ((b[x][y]==KING_ONE || b[x][y]==PLAYER_ONE)
                    && canJump (b,x,y))
                       return CheckersRules.PLAYER_TWO;
                 }
               break;
             case 4:
             case PLAYER_TWO:
               for (int x=0; x<8; x++)
                 for (int y=0; y<8; y++) {
                    if ((b[x][y]==4 || b[x][y]==PLAYER_TWO)
                    && canJump (b,x,y))
                       return CheckersRules.PLAYER_TWO;
                 }
                break;
          }
          // Men step only forward, with +1 in y for player one and -1 for player two. Kings step
          // in either direction.
          switch (piece)
          {
             case PLAYER_ONE:
                if (ny-oy == 1) return CheckersRules.PLAYER_ONE;
                break;
             case PLAYER_TWO:
                if (ny-oy == -1) return CheckersRules.PLAYER_ONE;
                break;
             case KING_ONE:
             case 4:
               // A king case that does not match falls through to the default break and is then
               // rejected.
               if (Math.abs(ny-oy) == 1) return CheckersRules.PLAYER_ONE;
            default:
               break;
          }
          return CheckersRules.PLAYER_TWO;
       }

       // if ranks disagree by two, then the move may be a valid capture choice.
       // in this case, make sure the square jumped over holds an opponent piece.
       if (Math.abs(ox-nx)==2) {
          // Midpoint of the jump, the square of the piece being captured.
          int jumpedX = (ox+nx)/2;
          int jumpedY = (oy+ny)/2;
          int opponentSquare = b[jumpedX][jumpedY];

          // determine whether the square between the two is occupied by an opposing piece.
          if (player==PLAYER_ONE)
          {
             if (opponentSquare != PLAYER_TWO && opponentSquare != 4) return CheckersRules.PLAYER_TWO;
          } else if
             (opponentSquare != PLAYER_ONE && opponentSquare != KING_ONE) return CheckersRules.PLAYER_TWO;

          // if opponent-occupied square is in between, check if destination square is correct pick relative
          // to source square.
          switch (piece)
          {
             case PLAYER_ONE:
               // Men jump only forward. Kings may jump either way.
               if (ny-oy != 2) return CheckersRules.PLAYER_TWO;
               // game move is a jump
               return CheckersRules.KING_ONE;
             case PLAYER_TWO:
                if (ny-oy != -2) return CheckersRules.PLAYER_TWO;
                return CheckersRules.KING_ONE;
             case KING_ONE:
             case 4:
               if (Math.abs(ny-oy) != 2) return CheckersRules.PLAYER_TWO;
               return CheckersRules.KING_ONE;
            default:
               break;
          }
          // Pieces not matched by the switch above are still reported as jumps.
          return CheckersRules.KING_ONE;
       }

       // any other distance is illegal.
       return CheckersRules.PLAYER_TWO;
   }

   // move legality test for a simple step of a piece currently belonging to player.
    static int classifySimpleMove (int [][] b, int ox, int oy, int nx, int ny, int player)
    {
	   if (!inBounds(ox, oy) || !inBounds(nx,ny)) return CheckersRules.PLAYER_TWO;
       if (b[nx][ny]!=0) return CheckersRules.PLAYER_TWO;
       int piece = b[ox][oy];

       // if ranks differ by one, then the only possible legal results are either
       // "legal move" or "cheater". don't consider parity between ox and nx.
       if (Math.abs(ox-nx)==1) {
          switch (piece)
          {
             case PLAYER_ONE:
                if (ny-oy == 1) return CheckersRules.PLAYER_ONE;
                break;
             case PLAYER_TWO:
                if (ny-oy == -1) return CheckersRules.PLAYER_ONE;
                break;
             case KING_ONE:
             case 4:
               if (Math.abs(ny-oy) == 1) return CheckersRules.PLAYER_ONE;
            default:
               break;
          }
          return CheckersRules.PLAYER_TWO;
       }
       return CheckersRules.PLAYER_TWO;
   }


	/* indicate whether any pieces of the given player may make a capture. */
	public static boolean hasCapture (int [][] b, int player)
	{
		for (int ox=0; ox<8; ox++)
            for (int oy=0; oy<8; oy++)
                if (ownerOf(b[ox][oy]) == player
                && canJump (b,ox,oy)) return true;
		return false;
	}

	/* check if piece at (x,y) can jump anyone. */
	public static boolean canJump (int [][] b, int ox, int oy)
	{
		final int M = CheckersRules.PLAYER_ONE;
		final int K = CheckersRules.KING_ONE;
		final int m = CheckersRules.PLAYER_TWO;
		final int k = 4;
		// M/K are player one's man and king, and m/k are player two's. Each side checks for an
		// enemy diagonal neighbor with an empty landing square just past it. Every index is
		// bounds-checked first.
		switch (b[ox][oy])
		{
			case K:
				if (ox+2<8) {
					if (oy+2<8 && (b[ox+1][oy+1] == m || b[ox+1][oy+1] == k)
						&& b[ox+2][oy+2]==0) return true;
					if (oy-2>-1 && (b[ox+1][oy-1] == m || b[ox+1][oy-1] == k)
						&& b[ox+2][oy-2]==0) return true;
				}
				if (ox-2>-1) {
					if (oy+2<8 && (b[ox-1][oy+1] == m || b[ox-1][oy+1] == k)
						&& b[ox-2][oy+2]==0) return true;
					if (oy-2>-1 && (b[ox-1][oy-1] == m || b[ox-1][oy-1] == k)
						&& b[ox-2][oy-2]==0) return true;
				}
				break;
			case M:
				if (ox+2<8 && oy+2<8 && (b[ox+1][oy+1] == m || b[ox+1][oy+1] == k)
						&& b[ox+2][oy+2]==0) return true;
				if (ox-2>-1 && oy+2<8 && (b[ox-1][oy+1] == m || b[ox-1][oy+1] == k)
						&& b[ox-2][oy+2]==0) return true;
				break;
			case m:
				if (ox+2<8 && oy-2>-1 && (b[ox+1][oy-1] == M || b[ox+1][oy-1] == K)
						&& b[ox+2][oy-2]==0) return true;
				if (ox-2>-1 && oy-2>-1 && (b[ox-1][oy-1] == M || b[ox-1][oy-1] == K)
						&& b[ox-2][oy-2]==0) return true;
				break;
			case k:
				if (ox+2<8) {
					if (oy+2<8 && (b[ox+1][oy+1] == M || b[ox+1][oy+1] == K)
						&& b[ox+2][oy+2]==0) return true;
					if (oy-2>-1 && (b[ox+1][oy-1] == M || b[ox+1][oy-1] == K)
						&& b[ox+2][oy-2]==0) return true;
				}
				if (ox-2>-1) {
					if (oy+2<8 && (b[ox-1][oy+1] == M || b[ox-1][oy+1] == K)
						&& b[ox-2][oy+2]==0) return true;
					if (oy-2>-1 && (b[ox-1][oy-1] == M || b[ox-1][oy-1] == K)
						&& b[ox-2][oy-2]==0) return true;
				}
				break;
		}
		return false;
   }


	/* check if the piece at (x,y) has an empty square to step to. */
	static boolean canStep (int [][] b, int x, int y)
	{
		// Returns true if some forward diagonal, or any diagonal for a king, is an empty on-board
		// square. Captures are not considered.
		switch (b[x][y])
		{
			case KING_ONE:
			case 4:
				if (isEmpty(b,x+1,y+1) || isEmpty(b,x+1,y-1)
					|| isEmpty(b,x-1,y+1) || isEmpty(b,x-1,y-1)) return true;
				break;
			case PLAYER_ONE:
				if (isEmpty(b,x+1,y+1) || isEmpty(b,x-1,y+1)) return true;
				break;
			case PLAYER_TWO:
				if (isEmpty(b,x+1,y-1) || isEmpty(b,x-1,y-1)) return true;
				break;
		}
		return false;
   }


	/* indicate whether the given board location is empty. */
	private static boolean isEmpty (int [][] b, int x, int y)
	{
		// Off-board squares count as not empty.
		if (x>-1 && x<8 && y>-1 && y<8
            && b[x][y]==0) return true;
		return false;
   }

	/* indicate whether the given board location holds a player-one piece. */
	private static boolean isPlayerOne (int [][] b, int x, int y)
	{
		if (x>-1 && x<8 && y>-1 && y<8
            && ownerOf(b[x][y])==PLAYER_ONE) return true;
		return false;
   }

	/* indicate whether the given board location holds a player-two piece. */
	private static boolean isPlayerTwo (int [][] b, int x, int y)
	{
		if (x>-1 && x<8 && y>-1 && y<8
            && ownerOf(b[x][y])==PLAYER_TWO) return true;
		return false;
   }


	/* return the player owning the given piece, or 0 for an empty square. */
	static int ownerOf (int piece)
	{
      // Maps a piece to its owner: 1 or 3 gives 1, 2 or 4 gives 2, and anything else gives 0.
      switch(piece) {
			case PLAYER_ONE:
			case KING_ONE: return PLAYER_ONE;
			case PLAYER_TWO:
			case 4: return PLAYER_TWO;
		}
		return 0;
	}

   /* indicate whether the given coordinates lie on the board. */
   private static boolean inBounds (int ox, int oy) {
      return (ox>-1 && ox<8 && oy>-1 && oy<8);
   }

	/* return a vector of all the moves available to the given current player. */
	static Vector legalMoves (int [][]b, int player)
	{
      /* each move is represented as a 4-tuple (originx, originy, destx, desty); the
         destination digits of a jump chain hold one square each. */
		Vector moves = new Vector();

		/* if the player has any capture, only jumps are legal, and multi-jumps are
			expanded into complete chains. otherwise, collect the simple steps. */
		for (int ox=7; ox>=0; ox--)
            for (int oy=0; oy<8; oy++)
                  if (player==ownerOf(b[ox][oy]))
						{
						  // When a capture exists, only jumps are generated, and each multi-jump
						  // becomes one move holding the whole chain.
						  if (hasCapture(b,player))
						  {
							  for (int dx=-2; dx<=2; dx+=4)
								  for (int dy=-2; dy<=2; dy+=4) {

									 // we might have jump resulting somewhere
									 if (classifyMove(b,ox,oy,ox+dx,oy+dy,player) == CheckersRules.KING_ONE)
								     {
									 	int [] listSquare = new int [4];
									    listSquare[0] = ox;
									    listSquare[1] = oy;
									    listSquare[2] = ox+dx;
									    listSquare[3] = oy+dy;
									    int [][] tb = CheckersSearch.copyBoard(b);
						 			 	// The jump is played on a copy. If the piece can jump
						 			 	// again, the chain is extended; otherwise the single jump
						 			 	// is a complete move.
						 			 	if (CheckersRules.makeMove(tb,ox,oy,ox+dx,oy+dy) == KING_ONE) {
										   // chainNum 10 places the second landing square in the
										   // tens digit.
										   addJumpChains (tb, player, listSquare, moves, 10);
									 	} else
									    {
		    								listSquare = new int [4];
									      listSquare[0] = ox;
									      listSquare[1] = oy;
									      listSquare[2] = ox+dx;
									      listSquare[3] = oy+dy;
									      moves.addElement(listSquare);
									    }
				  				     }
								  }
							  }
						  else {
							  // standard move
							  for (int dx=-1; dx<=2; dx+=2)
								  for (int dy=-1; dy<=2; dy+=2) {
									   if (inBounds (ox+dx,oy+dy))
                                if (CheckersRules.classifySimpleMove(b,ox,oy,ox+dx,oy+dy,player)==CheckersRules.PLAYER_ONE)
						     	   {
									    int [] listSquare = new int [4];
									    listSquare[0] = ox;
									    listSquare[1] = oy;
									    listSquare[2] = ox+dx;
									    listSquare[3] = oy+dy;
									    moves.addElement(listSquare);
                             }
								  }
							  }
						   }
          return moves;
	}

	/* play the given move; each decimal digit of the destination holds one square
		of a jump chain, lowest digit first. */
	public static void applyMove (int [][] b, int [] move) {
	 // Example: move {5,2,13,64} plays (5,2)->(3,4), then (3,4)->(1,6). The lowest digit is taken
	 // first, and each landing becomes the next origin.
	 int ox = move[0];
	 int oy = move[1];
	 int nx = move[2];
	 int ny = move[3];
    // The loop ends once every destination digit has been consumed.
    while (nx > 0 || ny > 0) {
 		CheckersRules.makeMove (b, ox, oy, nx%10, ny%10);
		ox = nx%10;
		oy = ny%10;
		nx /= 10;
		ny /= 10;
	 }
 }

	/**
	 * Recursively extends a jump chain. chainNum is the decimal place for the next square: 10,
	 * then 100, and so on. Each finished chain is added to moves.
	 */
	private static void addJumpChains (int [][] b, int player, int [] upstreamMoves, Vector moves, int chainNum)
	{

      // examine possibilities using the last square reached in this chain.
		int ox = upstreamMoves [2];
		int oy = upstreamMoves [3];

		// the highest digits hold the last square reached.
      while (ox > 7 || oy > 7) {
		  ox /= 10;
		  oy /= 10;
	   }
			for (int dx=-2; dx<=2; dx+=4)
				for (int dy=-2; dy<=2; dy+=4) {
					if (inBounds (ox+dx,oy+dy)) {
						int [][] tb = CheckersSearch.copyBoard(b);
						// b here is a board on which the chain so far has already been played. The
						// copy keeps sibling branches independent.
						int moveResult = makeMove(tb,ox,oy,ox+dx,oy+dy);
						// a completed jump ends the chain; an incomplete one continues it.
						if (moveResult == CheckersRules.PLAYER_ONE) {

				    		int [] listSquare = new int [4];
                     listSquare[0] = upstreamMoves[0];
				    		listSquare[1] = upstreamMoves[1];
				         // Example: upstream x=3 with landing x=1 at chainNum 10 gives 3+1*10=13.
				         listSquare[2] = upstreamMoves[2] + (ox+dx)*chainNum;
				         listSquare[3] = upstreamMoves[3] + (oy+dy)*chainNum;
						   moves.addElement(listSquare);
						} else if (moveResult == CheckersRules.KING_ONE) {
				    		int [] listSquare = new int [4];
                     listSquare[0] = upstreamMoves[0];
				    		listSquare[1] = upstreamMoves[1];
				         listSquare[2] = upstreamMoves[2] + (ox+dx)*chainNum;
				         listSquare[3] = upstreamMoves[3] + (oy+dy)*chainNum;
							// The piece can jump again, so the search continues one decimal place
							// higher.
							addJumpChains (tb, player, listSquare, moves, 10*chainNum);
						}

					}
				}
	}


 }
