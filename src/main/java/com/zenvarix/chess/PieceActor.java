package com.zenvarix.chess;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class PieceActor extends Actor {
    /**
     * Contains the rules and logic of chess pieces.
     */
    private Piece pieceModel;

    /**
     * The texture of the picture of this chessman.
     */
    private Texture texture;

    /**
     * The current color of the piece.
     */
    private Color tint;

    public PieceActor(Piece actionPiece, Texture pieceTexture){
        //The actual value model of the chess piece.
        pieceModel = actionPiece;

        //The image that appears on the chessboard.
        texture = pieceTexture;
    }

    /**
     * Record the move in the piece model.
     */
    private void updateModel(){
        pieceModel.recordMove();
    }

    /**
     * Give the game piece a type and its image.
     */
    public void setPiece(PieceType type, Texture frameTexture){
        pieceModel.setType(type);
        texture = frameTexture;
    }

    /**
     * Get the row where the chess piece image is located.
     */
    public int getRow(){
        return pieceModel.getRow();
    }

    /**
     * Get the side where the chess piece is located.
     */
    public int getSide(){
        return pieceModel.getSide();
    }

    /**
     * Get chess pieces model.
     */
    public Piece getModel(){
        return pieceModel;
    }

    /**
     * Draw the picture of the chess piece.
     */
    public void draw(Batch batch, float parentAlpha){
        tint = getColor();
        batch.setColor(tint.r, tint.g, tint.b, tint.a);

        //The texture holds both sides next to each other;
        // draw the half that belongs to this piece's side.
        batch.draw(
                texture,
                getX(), getY(),
                getWidth(), getHeight(),
                0 + texture.getWidth() / 2 * (pieceModel.getSide()),
                0,
                texture.getWidth() / 2,
                texture.getHeight(),
                false, false
        );
    }

    /**
     * Return to the type of game chess.
     */
    public int getType(){
        return pieceModel.getTypeIndex();
    }

    /**
     * Update the position of this chess piece
     * according to the position value in the attributes of this piece.
     */
    public void updatePosition(){
        // This is the inverse of readPosition: column 2, row 1 is placed at (192, 96).
        setPosition(getCol() * 96,
                    getRow() * 96);
    }

    /**
     * Read the position from the board and record the move.
     */
    public void commitPosition(){
        // The square is stored before recordMove, so the recorded move sees the new position.
        readPosition();
        updateModel();
    }

    /**
     * Read the position of the actor and store the corresponding
     * square in the attributes of the piece.
     */
    public void readPosition(){
        //Divide the pixel position by the square size
        // so that it can be translated into a square on the board.
        int x = (int)(this.getX(1) / 96.0f);
        // Alignment 1 reads the actor's centre, so a piece dropped across a border goes to the
        // square under its centre. An actor at x 150, 96 wide, has its centre at 198, which is
        // column 2.
        int y = (int)(this.getY(1) / 96.0f);

        pieceModel.setCol(x);
        pieceModel.setRow(y);
    }

    /**
     * Quickly change the side of this chess piece.
     */
    public void setSide(int side){
        pieceModel.setSide(side);
    }

    /**
     * Get the column where the chess piece is located.
     */
    public int getCol(){
        return pieceModel.getCol();
    }
}
