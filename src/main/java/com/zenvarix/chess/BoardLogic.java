/*
 * Computes which squares a piece can reach on a fixed 4x4 board, and builds check, stalemate,
 * promotion and scoring answers from those marks. computeMoves and computeMovesLimited clear
 * attacks[0] and fill it through markMoves, and isMarked reads it back. So every query computes
 * one piece's marks and checks them before starting on the next piece. For pieces of side 1 the y
 * part of each move offset is negated, so the two sides' moves mirror each other vertically. The
 * layout grid, turned upside down by the constructor, tells which squares promote a pawn of each
 * side.
 */
package com.zenvarix.chess;

import java.util.ArrayList;

public class BoardLogic {
	/**
	 * Mark grids indexed [team][y][x]. markMoves writes only team 0 and isMarked reads only team
	 * 0, so a 1 there means the last computed piece reaches that square.
	 */
	int[][][] attacks = new int[2][4][4];
	int[][] layout = {{ 1, 1, 1, 1},
							  {-1,-1,-1,-1},
							  {-1,-1,-1,-1},
							  { 0, 0, 0, 0}};
	/**
	 * Rebuilds layout with its rows in reverse order, so row 0 becomes {0,0,0,0} and row 3 becomes
	 * {1,1,1,1}. The clone is shallow, but the old rows are only read, because layout is replaced
	 * by a fresh array before copying.
	 */
	public BoardLogic() {
		int[][] template = layout.clone();
		int boundX = layout.length;
		int boundY = layout[0].length;
		layout = new int[boundX][boundY];
		for (int y = 0; y < boundX; y++) {
			for (int x = 0; x < boundY; x++) {
				layout[y][x] = template[boundX - y - 1][x];
			}
		}
	}
	/**
	 * The bounds are fixed at 0 to 3 whatever size layout has.
	 */
	public boolean isOnBoard(int x, int y) {
		return x>=0&&y>=0&&x<=3&&y<=3;
	}
	/**
	 * Marks squares for each of the piece's moves, which can carry a start offset, a step offset
	 * and a ranged step. With full true, only squares the piece could move to or capture on are
	 * marked. With full false, squares of its own side's pieces that it reaches are marked too,
	 * which is how defence gets counted.
	 */
	private void markMoves(ArrayList<Piece> model, Piece piece, boolean full) {
		int positionX = piece.getCol();
		int positionY = piece.getRow();
		ArrayList<Move> moves = piece.getMoves();
		for (int i = 0; i < moves.size(); i++) {
			Move m = moves.get(i);
			if(m.getStart() != null) {
				int targetX = 0;
				int targetY = 0;
					targetX = positionX + (int) m.getStart().x;
					if (piece.getSide() == 1) {
						targetY = positionY - (int) m.getStart().y;
					} else {
						targetY = positionY + (int) m.getStart().y;
					}
				int occupancy = 0;
				// A start offset marks only an empty square on the board.
				if (isOnBoard(targetX, targetY)) {
					occupancy = occupancyAt(model, piece, targetX, targetY);
				}
				if (occupancy == -1) {
					markAttack(targetX, targetY, 0);
				}
			}
			if (m.getStep() != null) {
				int targetX = 0;
				int targetY = 0;
					targetX = positionX + (int)m.getStep().x;
					if (piece.getSide() == 1) {
						targetY = positionY - (int)m.getStep().y;
					} else {
						targetY = positionY + (int)m.getStep().y;
					}
				int occupancy = 0;
				// An off-board step target skips the rest of this move through continue, including
				// its ranged step.
				if (!isOnBoard(targetX, targetY)) {
					continue;
				}
				occupancy = occupancyAt(model, piece, targetX, targetY);
				// A step marks an opponent's square but never an empty one; own pieces are added
				// just below when full is false.
				if (occupancy == 1) {
					markAttack(targetX, targetY, 0);
				}
				if (!full && occupancy == 0) {
					markAttack(targetX, targetY, 0);
				}
			}
			int range = 0;
			boolean seeking = false;
			if (m.getRangedStep() != null) {
				// The ray starts on the piece's own square and advances before each test. range
				// counts the squares already passed, so isInRange sees 0 for the first square.
				int targetX = positionX;
				int targetY = positionY;
				seeking = true;
				while (seeking) {
					targetX += (int)m.getRangedStep().x;
					if (piece.getSide() == 1) {
						targetY -= (int)m.getRangedStep().y;
					} else {
						targetY += (int)m.getRangedStep().y;
					}
					if (m.isInRange(range) && isOnBoard(targetX, targetY)) {
						int occupancy = occupancyAt(model, piece, targetX, targetY);
						if (occupancy == -1) {
							markAttack(targetX, targetY, 0);
						} else {
							// Any occupied square ends the ray. An opponent there is marked only
							// if the move is repeatable, and an own piece is marked below when
							// full is false.
							if (occupancy == 1 && m.isRepeatable()) {
								markAttack(targetX, targetY, 0);
							}
							seeking = false;
						}
						if (!full && occupancy == 0) {
							markAttack(targetX, targetY, 0);
						}
						range++;
					} else {
						seeking = false;
					}
				}
			}
		}
	}
	// -1: empty square, 1: opponent's piece, 0: own piece
	private int occupancyAt(ArrayList<Piece> model, Piece subject, int x, int y) {
		// Linear scan that skips the subject itself by reference; the first other piece found on
		// (x, y) decides the answer.
		int size = model.size();
		for (int i = 0; i < size; i++) {
			Piece piece = model.get(i);
			if (piece != subject) {
				if (x == piece.getCol()) {
					if (y == piece.getRow()) {
						if (subject.getSide() != piece.getSide()) {
							return 1;
						} else {
							return 0;
						}
					}
				}
			}
		}
		return -1;
	}
	public boolean canPromote(Piece subject) {
		return isPromotionSquare(subject, subject.getCol(), subject.getRow());
	}
	/**
	 * With the flipped layout, a side 0 pawn promotes on row 3 (value 1) and a side 1 pawn on row
	 * 0 (value 0). Rows 1 and 2 hold -1 and never qualify.
	 */
	private boolean isPromotionSquare(Piece subject, int x, int y) {
		// Only pawns (type 5) can score here, and only against layout cells that are neither -1
		// nor equal to the piece's side.
		if (subject.getTypeIndex() == 5) {
			if (layout[y][x] != -1) {
				if (layout[y][x] != subject.getSide()) {
					return true;
				}
			}
		}
		return false;
	}
	public boolean isMarked(int x, int y) {
		return attacks[0][y][x] == 1;
	}
	/**
	 * For each opposing piece in turn, recomputes its full moves and returns true as soon as one
	 * of the team's kings sits on a marked square. A team with no king is never attacked.
	 */
	private boolean isAttacked(ArrayList<Piece> model, int team) {
		int size = model.size();
		for (int h = 0; h < size; h++) {
			if (team != model.get(h).getSide()) {
				computeMoves(model, model.get(h));
				for (int i = 0; i < size; i++) {
					if (team == model.get(i).getSide()) {
						// Only the team's kings (type 0) are tested against each opponent's marks.
						if (model.get(i).getTypeIndex() == 0) {
							if (isMarked(model.get(i).getCol(), model.get(i).getRow())) {
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}
	public void clearAttacks(int team) {
		attacks[team] = new int[4][4];
	}
	/**
	 * True when some team pawn already stands on a promotion square that no opposing piece's full
	 * moves mark. safe is reset for each such pawn, and the first unmarked one returns.
	 */
	public boolean hasSafePromotion(ArrayList<Piece> model, int team) {
		boolean safe = true;
		int size = model.size();
		for (int i = 0; i < size; i++) {
			if (team == model.get(i).getSide()) {
				if (canPromote(model.get(i))) {
					safe = true;
					for (int h = 0; h < size; h++) {
						if (team != model.get(h).getSide()) {
							computeMoves(model, model.get(h));
							if (isMarked(model.get(i).getCol(), model.get(i).getRow())) {
								safe = false;
								break;
							}
						}
					}
					if (safe) {
						return true;
					}
				}
			}
		}
		return false;
	}
	/**
	 * Unwraps each actor's model so the list-based check can run.
	 */
	public boolean isInCheck(ArrayList<PieceActor> actors, int team) {
		ArrayList<Piece> model = new ArrayList<>();
		int size = actors.size();
		for (int i = 0; i < size; i++) {
			model.add(actors.get(i).getModel());
		}
		return isAttacked(model, team);
	}
	/**
	 * board is indexed [y][x]; null cells are empty and are left out.
	 */
	public boolean isInCheckGrid(Piece[][] board, int team) {
		ArrayList<Piece> model = new ArrayList<>();
		for (int y = 0; y < 4; y++) {
			for (int x = 0; x < 4; x++) {
				if (board[y][x] != null) {
					model.add(board[y][x]);
				}
			}
		}
		return isAttacked(model, team);
	}
	/**
	 * Checks the pieces of both sides with full false. Returns true as soon as any single piece
	 * marks no square at all, and false only when every piece marks at least one.
	 */
	public boolean isStalemate(ArrayList<PieceActor> actors) {
		ArrayList<Piece> model = new ArrayList<>();
		int size = actors.size();
		for (int i = 0; i < size; i++) {
			model.add(actors.get(i).getModel());
		}
		for (int i = 0; i < size; i++) {
			boolean isPieceBlocked = true;
			computeMovesLimited(model, model.get(i), false);
			for (int y = 0; y < 4; y++) {
				for (int x = 0; x < 4; x++) {
					if (isMarked(x, y)) {
						isPieceBlocked = false;
						break;
					}
				}
				if (!isPieceBlocked) {
					break;
				}
			}
			if (isPieceBlocked) {
				return true;
			}
		}
		return false;
	}
	public void computeMoves(ArrayList<Piece> model, Piece piece) {
		computeMovesLimited(model, piece, true);
	}
	/**
	 * Each call wipes the previous marks, so callers must read isMarked before computing another
	 * piece.
	 */
	public void computeMovesLimited(ArrayList<Piece> model, Piece piece, boolean full) {
		clearAttacks(0);
		markMoves(model, piece, full);
	}
	/**
	 * For each team pawn, finds the Manhattan distance to its nearest promotion square, starting
	 * from 8. Example: a side 0 pawn at row 1, column 2 is 2 away from (2, 3).
	 */
	public int promotionDistance(ArrayList<Piece> model, int team) {
		int minDistance = 8;
		int total = 0;
		int size = model.size();
		for (int i = 0; i < size; i++) {
			if (model.get(i).getSide() == team) {
				Piece piece = model.get(i);
				if (piece.getTypeIndex() == 5) {
					int distance = 8;
					for (int y = 0; y < 4; y++) {
						for (int x = 0; x < 4; x++) {
							if (isPromotionSquare(piece, x, y)) {
								if (distance > Math.abs(piece.getCol() - x) + Math.abs(piece.getRow() - y)) {
									distance = Math.abs(piece.getCol() - x) + Math.abs(piece.getRow() - y);
								}
							}
						}
					}
					total += distance;
					if (minDistance > distance) {
						minDistance = distance;
					}
				}
			}
		}
		// The smallest distance is counted twice: distances 2 and 3 give 5 + 2 = 7. With no
		// pawn (type 5) the result is 8.
		total += minDistance;
		return total;
	}
	/**
	 * Sums the marked squares over every team piece's full moves, so a square reached by two
	 * pieces counts twice.
	 */
	public int countAttacks(ArrayList<Piece> model, int team) {
		int total = 0;
		int size = model.size();
		for (int h = 0; h < size; h++) {
			if (team == model.get(h).getSide()) {
				computeMoves(model, model.get(h));
				for (int y = 0; y < 4; y++) {
					for (int x = 0; x < 4; x++) {
						if (isMarked(x, y)) {
							total++;
						}
					}
				}
			}
		}
		return total;
	}
	/**
	 * Adds the points of each team piece marked by an opposing piece, once for each opposing piece
	 * that marks it.
	 */
	public int sumThreatValue(ArrayList<Piece> model, int team) {
		int value = 0;
		int size = model.size();
		for (int h = 0; h < size; h++) {
			if (team != model.get(h).getSide()) {
				computeMoves(model, model.get(h));
				for (int i = 0; i < size; i++) {
					if (team == model.get(i).getSide()) {
						if (isMarked(model.get(i).getCol(), model.get(i).getRow())) {
							value += model.get(i).getType().getPoints();
						}
					}
				}
			}
		}
		return value;
	}
	/**
	 * Uses full false, so team pieces mark squares held by their own side. Each non-king team
	 * piece adds its points once per team piece that marks it.
	 */
	public int sumDefendedValue(ArrayList<Piece> model, int team) {
		int value = 0;
		int size = model.size();
		for (int h = 0; h < size; h++) {
			if (team == model.get(h).getSide()) {
				computeMovesLimited(model, model.get(h), false);
				for (int i = 0; i < size; i++) {
					if (team == model.get(i).getSide()) {
						if (model.get(i).getTypeIndex() != 0) {
							if (isMarked(model.get(i).getCol(), model.get(i).getRow())) {
								value += model.get(i).getType().getPoints();
							}
						}
					}
				}
			}
		}
		return value;
	}
	/**
	 * False as soon as any team piece stands on a square marked by any opposing piece's full
	 * moves; a team with no pieces is reported safe.
	 */
	public boolean isSafe(ArrayList<Piece> model, int team) {
		int size = model.size();
		for (int h = 0; h < size; h++) {
			if (team == model.get(h).getSide()) {
				for (int i = 0; i < size; i++) {
					if (team != model.get(i).getSide()) {
						computeMoves(model, model.get(i));
						if (isMarked(model.get(h).getCol(), model.get(h).getRow())) {
							return false;
						}
					}
				}
			}
		}
		return true;
	}
	/**
	 * Compares opposing material in actors with opposing material in board. For example, 9 points
	 * in actors and 5 in board give 4, so the result is true; equal or lower totals give false.
	 */
	public boolean hasMaterialAdvantage(ArrayList<PieceActor> actors, ArrayList<Piece> board, int team) {
		int advantage = 0;
		int size = actors.size();
		for (int i = 0; i < size; i++) {
			if (team != actors.get(i).getSide()) {
				advantage += actors.get(i).getModel().getType().getPoints();
			}
		}
		size = board.size();
		for (int i = 0; i < size; i++) {
			if (team != board.get(i).getSide()) {
				advantage -= board.get(i).getType().getPoints();
			}
		}
		if (advantage > 0) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * True when the team's promotionDistance over board is smaller than over actors. For example,
	 * 7 for actors and 5 for board gives 2.
	 */
	public boolean isCloserToPromotion(ArrayList<PieceActor> actors, ArrayList<Piece> board, int team) {
		int advantage = 0;
		ArrayList<Piece> pieces = new ArrayList<>();
		int size = actors.size();
		for (int i = 0; i < size; i++) {
			pieces.add(actors.get(i).getModel());
		}
		advantage = promotionDistance(pieces, team) - promotionDistance(board, team);
		if (advantage > 0) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Takes x then y but indexes [y][x]; coordinates off the board throw, so callers check
	 * isOnBoard first.
	 */
	public void markAttack(int x, int y, int team) {
		attacks[team][y][x] = 1;
	}
}
