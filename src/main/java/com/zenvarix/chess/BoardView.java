package com.zenvarix.chess;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;

/**
 * The game board.
 *
 * Representation of the game board, including pieces and movement range
 * flags.
 */
public class BoardView extends Group {
    /**
     * The light color chessboard square.
     */
    Texture lightSquare;

    /**
     * The dark color chessboard square.
     */
    Texture darkSquare;

    /**
     * The textures containing the picture of the chessman.
     */
    private Texture[] pieceTextures;

    /**
     * The image of the movement range of the white chess piece.
     */
    private Texture whiteHighlight;

    /**
     * The image of the movement range of the black chess piece.
     */
    private Texture blackHighlight;

    /**
     *  Select the chess mark block image.
     */
    private Texture frameTexture;

    /**
     * Select the chess pieces.
     */
    Image cursor;

    /**
     * The media class maintains relevant information about
     * the chessboard.
     */
    BoardLogic boardModel;

    /**
     * All chess pieces will be placed in this layer
     * before it is displayed on the board.
     */
    DisposableTable pieceLayer;

    /**
     * All flags for chess pieces can be moved and placed in this layer
     * before it is displayed on the board.
     */
    DisposableTable highlightLayer;

    /**
     * All selected tiles will be placed in this layer
     * before it is displayed on the board.
     */
    DisposableTable cursorLayer;

    /**
     * Current scene color.
     */
    Color tint;

    /**
     * Create environment.
     */
    public BoardView(ChessGame app,
                     BitmapFont font){
        //Put these images on the board
        lightSquare = new Texture("img" + GameUtils.fileSeparator +
                "boad00.png");
        darkSquare = new Texture("img" + GameUtils.fileSeparator +
                "boad01.png");

        //Load the image of various pieces.
        pieceTextures = new Texture[6];
        pieceTextures[0] = new Texture("img" + GameUtils.fileSeparator +
                "piece_king.png");
        pieceTextures[1] = new Texture("img" + GameUtils.fileSeparator +
                "piece_queen.png");
        pieceTextures[3] = new Texture("img" + GameUtils.fileSeparator +
                "piece_bishop.png");
        pieceTextures[2] = new Texture("img" + GameUtils.fileSeparator +
                "piece_rook.png");
        pieceTextures[4] = new Texture("img" + GameUtils.fileSeparator +
                "piece_knight.png");
        pieceTextures[5] = new Texture("img" + GameUtils.fileSeparator +
                "piece_pawn.png");

        //Draw a movement range picture of a white piece.
        Pixmap pixmap = new Pixmap(32, 32, Pixmap.Format.RGBA8888);
        // Slot 0 of the player colors gives the white side's highlight and slot 1 the black
        // side's. The 32 by 32 image is stretched over a 96 pixel square when shown.
        pixmap.setColor(GameUtils.playerColors[0]);
        pixmap.fillRectangle(0, 0, 32, 32);
        whiteHighlight = new Texture(pixmap);
        pixmap.dispose();

        //Draw a movement range picture of a black piece.
        pixmap = new Pixmap(32, 32, Pixmap.Format.RGBA8888);
        pixmap.setColor(GameUtils.playerColors[1]);
        pixmap.fillRectangle(0, 0, 32, 32);
        blackHighlight = new Texture(pixmap);
        pixmap.dispose();

        //Draw an image of the cursor.
        pixmap = new Pixmap(96, 96, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.BLUE);
        pixmap.drawRectangle(0, 0, 96, 96);
        pixmap.setColor(Color.WHITE);
        pixmap.drawRectangle(1, 1, 94, 94);
        pixmap.setColor(Color.BLUE);
        pixmap.drawRectangle(2, 2, 92, 92);

        frameTexture = new Texture(pixmap);
        pixmap.dispose();
        cursor = new Image(frameTexture);
        cursor.setSize(96.0f, 96.0f);

        //Set the basic size of this component.
        setSize(384.0f, 384.0f);

        //Create a chess game logic.
        boardModel = new BoardLogic();

        //Create the piece layer.
        pieceLayer = new DisposableTable();

        //Set the piece layer, which will take up the entire board.
        pieceLayer.setFillParent(true);

        //Add the piece layer to the board.
        addActor(pieceLayer);

        //Create and set the flag layer, which will take up the entire board.
        highlightLayer = new DisposableTable();
        // The flag layer is added after the piece layer, so the half-transparent flags are drawn
        // over the pieces.
        highlightLayer.setFillParent(true);

        //Add the flag layer to the board, below the cursor layer.
        addActor(highlightLayer);

        //Add the cursor layer to the board.
        cursorLayer = new DisposableTable();
        // Added last so the cursor frame is drawn above both the pieces and the flags.
        cursorLayer.setFillParent(true);
        addActor(cursorLayer);
    }

    /**
     * Remove the squares in the cursor layer.
     */
    private void clearCursor(){
        cursorLayer.clear();
    }

    /**
     * Remove all movement flags from the flag layer.
     */
    private void clearHighlights(){
        highlightLayer.clear();
    }

    /**
     * Add a chess piece to the piece layer.
     */
    public void addPiece(Actor piece){
        pieceLayer.addActor(piece);
    }

    /**
     * Remove all chessmen from the piece layer.
     */
    public void clearPieces(){
        pieceLayer.clear();
    }

    /**
     * Release the resources used by this class.
     */
    public void dispose(){
        // Children are removed before the textures are released, so no child image is left
        // pointing at a released texture.
        clear();

        lightSquare.dispose();
        darkSquare.dispose();

        whiteHighlight.dispose();
        blackHighlight.dispose();
        frameTexture.dispose();

        for(int i = 0; i < 6; i++){
            pieceTextures[i].dispose();
        }
    }

    /**
     * Draw the chessboard squares and then the children.
     */
    public void draw(Batch batch, float parentAlpha){
        // The board's own alpha is multiplied by the parent's alpha so the squares fade together
        // with the group.
        tint = getColor();
        batch.setColor(tint.r, tint.g, tint.b, tint.a * parentAlpha);

        //Draw the chessboard.
        for(int row = 0; row < 4; row++){
            for(int col = 0; col < 4; col++){
                // Square (0,0) sits at the bottom left and is light; a square is light when column
                // and row have the same parity, so (1,0) is dark and (1,1) is light.
                if(col % 2 == row % 2){
                    batch.draw(lightSquare,
                               getX() + col * 96,
                               getY() + row * 96,
                               96.0f,
                               96.0f);
                }else{
                    batch.draw(darkSquare,
                               getX() + col * 96,
                               getY() + row * 96,
                               96.0f,
                               96.0f);
                }
            }
        }

        //Call the parent method, so that the chess pieces on the board are also drawn.
        super.draw(batch, parentAlpha);
    }

    /**
     * Release the resources when this object is removed from the stage.
     */
    public boolean remove(){
        // Removing the board releases all of its textures, so a removed board cannot be shown
        // again.
        dispose();

        return super.remove();
    }

    /**
     * Show the squares the given piece can move to.
     * */
    public void showMoves(ArrayList<Piece> model, Piece piece){
        //Check if you can move in a range.
        boardModel.computeMoves(model, piece);

        //In order to show movement, you have to clear out all the previous movements.
        clearHighlights();

        Image flagPicture;

        // computeMoves runs before the flags are read, and the old flags are cleared first.
        // Otherwise isMarked would answer for the previous piece and stale flags would stay
        // visible.
        for(int y = 0; y < 4; y++){
            for(int x = 0; x < 4; x++){
                //Insert an image into the board based on the rules.
                if(boardModel.isMarked(x, y)){
                    //Use the highlight color of the piece's side.
                    if(piece.getSide() == 0){
                        flagPicture = new Image(whiteHighlight);
                    }else{
                        flagPicture = new Image(blackHighlight);
                    }

                    //Set the position of the highlight graphic.
                    flagPicture.setBounds(x * 96,
                                          y * 96,
                                          96.0f,
                                          96.0f);
                    //Set the image transparency to half.
                    flagPicture.setColor(flagPicture.getColor().r,
                                         flagPicture.getColor().g,
                                         flagPicture.getColor().b,
                                         .5f);
                    //Set highlight.
                    highlightLayer.addActor(flagPicture);
                }
            }
        }
    }

    /**
     * Check if the space where the cursor is currently located can be moved.
     * */
    public boolean canMove(int x, int y){
        // The answer depends on the last showMoves call, because the marks are only computed
        // there.
        return boardModel.isMarked(x, y);
    }

    /**
     * The highlight is moved to the position indicated by the position.
     */
    public void moveCursor(float worldX, float worldY){
        placeCursor(worldX, worldY, false);
    }

    /**
     * Set the highlight to the position indicated by the position.
     *
     * Place the highlight at the corresponding tile position
     * on the board according to the x and y coordinates entered.
     *
     * @param world_x    x coordinate.
     * @param world_y    y coordinate.
     * @param force      If the parameter is true, the place of the
     *                     piece is forced to be marked.
     */
    public void placeCursor(float world_x, float world_y, boolean force){
        // The cast truncates toward zero, so a value from -95 up to 95 gives 0. The clamps below
        // then keep both indexes in 0..3. For example, 200 becomes 2 and is placed at 192.
        int x = (int)(world_x / 96.0f);
        int y = (int)(world_y / 96.0f);

        if(x < 0) x = 0;
        if(y < 0) y = 0;
        if(x > 3) x = 3;
        if(y > 3) y = 3;

        // Without force, pointing at an unmarked square removes the cursor instead of moving it.
        if(!boardModel.isMarked(x, y) && !force){
            //Don't let the player choose a location that isn't marked.
            clearCursor();

            return;
        }

        // The frame image is added only once; later calls move the whole cursor layer, and the
        // image stays at the layer's origin.
        if(!cursor.hasParent()){
            cursorLayer.addActor(cursor);
        }

        cursorLayer.setPosition(x * 96,
                                y * 96);
    }

    /**
     * Remove the movement flags and the cursor.
     */
    public void clearAll(){
        clearHighlights();
        clearCursor();
    }

    /**
     * Check if the coordinate point is on the board.
     *
     * @param    col Column number.
     * @param    row Row number.
     * @return Returns true if it is in a reasonable area.
     */
    public boolean inBounds(int col, int row){
        // Valid squares are 0..3 on both axes, matching the 4 by 4 grid drawn in draw.
        if((col < 0) || (row < 0) || (col > 3) || (row > 3)){
            return false;
        }else{
            return true;
        }
    }

    /**
     * Put each piece on its square.
     */
    public void syncPieces(ArrayList<PieceActor> pieces){
        for(int i = 0; i < pieces.size(); i++){
            pieces.get(i).updatePosition();
        }
    }
}
