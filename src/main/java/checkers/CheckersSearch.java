package checkers;

import java.util.Random;
import java.util.Vector;

/* positive values in this model favor player two and negative values favor
	player one. the AI program is thus maximizing for player two. */

public class CheckersSearch
{
	/**
	 * Piece values. Kings are worth twice a man, so trading a man for a king always raises the
	 * mover's score.
	 */
	final static int INFINITY = Integer.MAX_VALUE;
	final static int MAN_VALUE = 100;
	final static int PLAYER_ONE = CheckersRules.PLAYER_ONE;
	final static int KING_VALUE = 2*MAN_VALUE;
	final static int EDGE_BONUS = 10;
	final static int EDGE_PENALTY = 10;
	static Random r = new Random();

	/**
	 * Static score of a board, positive favoring player two. A player-one man at y=6 adds -100-36,
	 * and a player-two man at y=1 adds +100+36, so men gain value as they advance. Kings on an
	 * edge lose some value for their owner.
	 */
	public static int evaluate (int [][] b)
	{
      int score = 0;
      for (int x=0; x < 8; x++)
      {
         for (int y=0; y < 8; y++)
         {
            if (b[x][y] == PLAYER_ONE) {
               score -= MAN_VALUE;
               score -= 1*y*y;
            } else if (b[x][y] == CheckersRules.KING_ONE) {
               score -= KING_VALUE;
               if (x == 0 || x==7) score += EDGE_BONUS;
               if (y == 0 || y==7) score += EDGE_BONUS;
            } else if (b[x][y] == 4) {
               score += KING_VALUE;
               if (x == 0 || x==7) score -= EDGE_PENALTY;
               if (y == 0 || y==7) score -= EDGE_PENALTY;
            } else if (b[x][y] == CheckersRules.PLAYER_TWO) {
               score += MAN_VALUE;
               score += 1*(7-y)*(7-y);
            }
         }
      }
      // Adds 0..9 of noise so that equal positions do not always produce the same choice.
      score += Math.abs(r.nextInt()) % 10;
      return score;
	}

   /**
    * Assumes player is 1 or 2; any value other than 2 maps to 2.
    */
   static int opponent (int player)
   {
      return (player==CheckersRules.PLAYER_TWO) ? PLAYER_ONE : CheckersRules.PLAYER_TWO;
   }

   /**
    * Starting best score, which any real score beats: the lowest bound for the maximizer (player
    * two) and the highest for player one.
    */
   static int worstScore (int player)
   {
      return (CheckersRules.ownerOf(player) == CheckersRules.PLAYER_TWO) ?
         -(INFINITY-1) : INFINITY;
   }

   /**
    * Entry point for the search. The window starts fully open, and the arguments are passed as
    * (beta, alpha) in that order. The chosen move is written into bestMove, and nodes[0] counts
    * the positions scored.
    */
   public static int chooseMove(int [][] board, int depth, int maxdepth, int [] bestMove, int player, int [] nodes)
   {
      return minimax (board, depth, maxdepth, bestMove, player, nodes, INFINITY, -(INFINITY-1));
   }

   /**
    * Alpha-beta minimax. Player two maximizes and player one minimizes. Note that beta comes
    * before alpha in the parameter list.
    */
   static int minimax (int [][] board, int depth, int maxdepth, int [] bestMove, int player, int [] nodes, int beta, int alpha)
	{
      int bestScore;
      int score = 0;
      int [][] successor;
      int [] bestLocalMove = new int[4];
      int [] curMove;
      Vector moves;


      // Lets other threads run during a long search.
      Thread.yield();

		// if at the lowest-level in the tree, just score and evaluate.
		if (depth == maxdepth) {
          bestScore = evaluate(board);
          nodes[0]++;
      } else {

		// if the current player cannot move, the current score is irrelevant.
		// assign it the worst possible score, depending on current player.
		moves = CheckersRules.legalMoves(board, player);
		// A side with no moves keeps this worst score, so being stuck counts as a loss.
		bestScore = worstScore(player);
       switch (moves.size())
       {
          case 0:
			 // if the current player can't move, no need to continue searching.
			 nodes[0]++;
			 return bestScore;
          case 1:
			 // if the current player has only one legal move, the root is trivial.
             if (depth == 0)
             {
					// At the root, a single legal move is returned without searching. The returned
					// score of 0 means nothing in this case.
					curMove = (int []) moves.elementAt(0);
					for (int i=0; i<4; i++) bestMove[i] = curMove[i];
					return 0;
             }
			 // a forced move does not count against the search depth.
			 maxdepth++;
			 // Because maxdepth is a local copy, the extra ply only reaches this subtree.
			 break;
          default:
			 break;
       }

		// The first move stands until a better one is found, so a lost position still gets a move.
		bestLocalMove = (int []) moves.elementAt(0);
		for (int i=0; i<moves.size(); i++) {

    		// Each child gets its own board copy, so applyMove never changes the caller's board.
    		successor = copyBoard(board);
         // Child best moves are not needed; only the root's bestMove matters.
         int [] junkMove = new int [4];
         curMove = (int []) moves.elementAt(i);
         CheckersRules.applyMove(successor, curMove);
         score = minimax(successor, depth+1, maxdepth, junkMove, opponent(player), nodes, beta, alpha);


    		// alpha-beta pruning. alpha is the best value for the maximizer, beta for the minimizer.
    		if (player == CheckersRules.PLAYER_TWO && score > bestScore)
    		{
      		bestScore = score;
      		bestLocalMove = (int []) moves.elementAt(i);

					if (bestScore > alpha)
					{
						// A cutoff: the minimizer above already has something at least this good,
						// so the remaining siblings cannot matter.
						if (bestScore >= beta) break;
						alpha = bestScore;
					}
			} else if (player == CheckersRules.PLAYER_ONE && score < bestScore)
			{
      		bestScore = score;
      		bestLocalMove = (int []) moves.elementAt(i);

					if (bestScore < beta)
					{
						if (bestScore <= alpha) break;
						beta = bestScore;
					}
    		}
   	}
   }

   // At the lowest level no move is searched, so this copies the all-zero initial array.
   for (int i=0; i<4; i++) bestMove[i] = bestLocalMove[i];
		return bestScore;
   }

	/* create a copy of the given board. we need this for generating successors
		from a given parent. */
	static int [][] copyBoard (int [][] b)
	{
		// Rows are copied one by one, since cloning only the outer array would share the rows.
		int [][] newb = new int[8][8];
		for (int i=0; i<8; i++)
			System.arraycopy (b[i], 0, newb[i], 0, 8);
		return newb;
	}

    /**
     * True when score improves on bestScore for curplayer, under the same sign convention as
     * evaluate.
     */
    static boolean isBetter(int score, int bestScore, int curplayer)
    {
        if (curplayer == CheckersRules.PLAYER_TWO)
        {
            return (score > bestScore);
        } else {
            return (score < bestScore);
        }
    }

}
