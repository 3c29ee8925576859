/*
 * Runs one level of a small chess variant on a 4×4 board of 96-pixel cells inside a libGDX Stage.
 * The constructor builds the layout and places a mirrored lineup for both sides. It retries the
 * placement until neither side starts in check and rules.isStalemate is false, then picks how the
 * first turn is decided. After that, the integer play mode in gameData drives everything: each
 * modeAction handler stores a mode and calls refreshUi, which installs that mode's listeners, and
 * those listeners call the next modeAction. render advances the stage and a single-slot timer for
 * delayed mode changes, while positionHistory keeps one grid per turn for the computer search and
 * the draw checks.
 */
package com.zenvarix.chess;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.util.ArrayList;

public class ChessGameScreen implements Screen{
	
	// Play mode actions
	
	ActionHandler modeAction2000 = new ActionHandler() {
		@Override
		public void handle() {
			// Every modeAction handler follows this pattern: it stores its number as the play
			// mode, then calls refreshUi, whose switch builds that mode. Passing these objects
			// into other methods lets those methods move to the next mode without knowing its
			// number.
			gameData.setPlayMode(2000);
			refreshUi();
		}
	};
	ActionHandler modeAction2001 = new ActionHandler() {
		@Override
		public void handle() {
			gameData.setPlayMode(2001);
			refreshUi();
		}
	};
	ActionHandler modeAction2002 = new ActionHandler() {
		@Override
		public void handle() {
			gameData.setPlayMode(2002);
			refreshUi();
		}
	};
	ActionHandler modeAction0 = new ActionHandler() {
		@Override
		public void handle() {
			gameData.setPlayMode(0);
			refreshUi();
		}
	};
	ActionHandler modeAction2 = new ActionHandler() {
		@Override
		public void handle() {
			gameData.setPlayMode(2);
			refreshUi();
		}
	};
	ActionHandler modeAction1 = new ActionHandler() {
		@Override
		public void handle() {
			gameData.setPlayMode(1);
			refreshUi();
		}
	};
	ActionHandler modeAction5 = new ActionHandler() {
		@Override
		public void handle() {
			gameData.setPlayMode(5);
			refreshUi();
		}
	};
	ActionHandler modeAction3 = new ActionHandler() {
		@Override
		public void handle() {
			gameData.setPlayMode(3);
			refreshUi();
		}
	};
	ActionHandler modeAction20 = new ActionHandler() {
		@Override
		public void handle() {
			gameData.setPlayMode(20);
			refreshUi();
		}
	};
	ActionHandler modeAction10 = new ActionHandler() {
		@Override
		public void handle() {
			gameData.setPlayMode(10);
			refreshUi();
		}
	};
	ActionHandler modeAction11 = new ActionHandler() {
		@Override
		public void handle() {
			gameData.setPlayMode(11);
			refreshUi();
		}
	};
	ActionHandler modeAction12 = new ActionHandler() {
		@Override
		public void handle() {
			gameData.setPlayMode(12);
			refreshUi();
		}
	};
	ActionHandler modeAction13 = new ActionHandler() {
		@Override
		public void handle() {
			gameData.setPlayMode(13);
			refreshUi();
		}
	};
	/**
	 * Leaves the level by setting screen mode 3 and handing gameData to game.startGame. The exit
	 * link and the win, draw and loss overlays all end here.
	 */
	ActionHandler returnToMenuAction = new ActionHandler() {	
		@Override
		public void handle() {
			gameData.setScreenMode(3);
			game.startGame(gameData);
		}
	};
	
	// References

	private ChessGame game;
	private GameData gameData;
	LanguageStrings texts;
	/**
	 * Holds one 4×4 grid per recorded position, indexed [row][col]. The constructor adds the start
	 * position and resolveTurn adds one per turn. playComputerMove reads the last entry as the
	 * current board, and isRepeatedPosition scans all of them.
	 */
	private ArrayList<Piece[][]> positionHistory;
	
	// View
	
	private int viewWidth;
	private int viewHeight;
	private OrthographicCamera camera;
	private FitViewport viewport;
	private Stage stage;
	
	PuzzleLevel levelTracker;
	GameState levelInfo;
	SoundEffect moveSound;
	
	Texture groundTexture;
	DisposableTable boardTable;
	BoardView board;
	BoardView2 turnIndicator;
	DisposableTable overlay;
	Skin skin;
	
	// Internal state
	
	private int whiteSide;
	private int blackSide;
	private int defaultSide;
	/**
	 * Dice totals per side, indexed by whiteSide (0) and blackSide (1). Both DiceViews bind to
	 * this array, and mode 2001 compares its two entries.
	 */
	private int[] scores;
	Texture[] pieceTextures;
	PieceCatalog pieceFactory;
	private ArrayList<PieceActor> pieces;
	BoardLogic rules;
	private int currentSide; // 0 = white, 1 = black
	MusicPlayer music;
	
	// Selection state
	
	PieceActor selectedPiece;
	
	/**
	 * Builds every view object and the level's start position, and chooses how the first turn is
	 * decided; no mode listeners are installed here.
	 */
	public ChessGameScreen(ChessGame game, GameData gameData) {
		this.game = game;
		this.gameData = gameData;
		texts = new LanguageStrings(game);
		
		positionHistory = new ArrayList<Piece[][]>();
		
		// Keeps the shorter window edge at GameUtils.minScreenSize world units and scales the
		// other edge by the window's aspect ratio. For example, an 800×1200 portrait window gives
		// a world height of 1.5 times minScreenSize.
		if (Gdx.graphics.getWidth() < Gdx.graphics.getHeight()) {
			viewWidth = GameUtils.minScreenSize;
			viewHeight = (int) ((float) viewWidth / Gdx.graphics.getWidth() * Gdx.graphics.getHeight());
		}
		else {
			viewHeight = GameUtils.minScreenSize;
			viewWidth = (int) ((float) viewHeight / Gdx.graphics.getHeight() * Gdx.graphics.getWidth());
		}
		camera = new OrthographicCamera(viewWidth, viewHeight);
		camera.setToOrtho(false, viewWidth, viewHeight);
		viewport = new FitViewport(viewWidth, viewHeight, camera);
		stage = new Stage(viewport);
		
		levelTracker = new PuzzleLevel();
		// levelInfo carries the settings of the level selected by gameData.getCurrent(): lineup,
		// shuffling, layout, timing, who moves first, player setup and the computer's delay range.
		levelInfo = levelTracker.getPosition(gameData.getCurrent());
		
		//SFX
		
		moveSound = new SoundEffect("tm2_put003.wav", gameData);
		
		// Layout
		
		DisposableTable backgroundTable = new DisposableTable();
		backgroundTable.setFillParent(true);
		stage.addActor(backgroundTable);
		
		groundTexture = new Texture(Gdx.files.internal("img"+GameUtils.fileSeparator+"ground.png"));
		backgroundTable.add(new Image(groundTexture)).expand().fill();
		
		boardTable = new DisposableTable();
		boardTable.setFillParent(true);
		// Enabling touch on boardTable itself lets mode 5 receive clicks that land off the board,
		// so the selection can be cancelled.
		boardTable.setTouchable(Touchable.enabled);
		stage.addActor(boardTable);
		
		IndexedTextButton exitLink = new IndexedTextButton(texts.exit, game.smallFont);
		exitLink.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				returnToMenuAction.handle();
			}
		});
		boardTable.add(exitLink).minSize(64).top().right().pad(15);
		boardTable.row();
		
		Table contentTable = new DisposableTable();
		boardTable.add(contentTable).expand().fill();
		
		board = new BoardView(game, game.labelFont);
		contentTable.add(board);
		// Whatever button is chosen, the turn indicator ends the game against the side to move.
		// With white to move it runs modeAction12 (loss overlay); otherwise it runs modeAction10
		// (level won).
		turnIndicator = new BoardView2(game, levelInfo.isTimed(), game.captionFont, game.labelFont) {
			@Override
			protected void onSelect(int index) {
				chooseBySide(modeAction10, modeAction12);
			}
		};
		contentTable.add(turnIndicator).fill();
		
		overlay = new DisposableTable();
		overlay.setFillParent(true);
		stage.addActor(overlay);
		
		skin = new Skin(Gdx.files.internal("skin"+GameUtils.fileSeparator+"uiskin.json"));
		
		// Initialization
		
		whiteSide = 0;
		blackSide = 1;
		defaultSide = whiteSide;
		scores = new int[2];
		
		// Slots are indexed by piece type, so pieceTextures[pieceIndex] pairs each sprite with
		// pieceFactory.getType(pieceIndex). dispose walks all six slots.
		pieceTextures = new Texture[6];
		pieceTextures[0] = new Texture("img"+GameUtils.fileSeparator+"piece_king.png");
	    pieceTextures[1] = new Texture("img"+GameUtils.fileSeparator+"piece_queen.png");
	    pieceTextures[3] = new Texture("img"+GameUtils.fileSeparator+"piece_bishop.png");
	    pieceTextures[2] = new Texture("img"+GameUtils.fileSeparator+"piece_rook.png");
	    pieceTextures[4] = new Texture("img"+GameUtils.fileSeparator+"piece_knight.png");
	    pieceTextures[5] = new Texture("img"+GameUtils.fileSeparator+"piece_pawn.png");
	    
	    pieceFactory = new PieceCatalog();
	    
	    // Piece type indices: 0 king, 1 queen, 2 rook, 3 bishop, 4 knight, 5 pawn
	    ArrayList<Integer> remainingPieces = new ArrayList<Integer>();
	    // Pool for random lineups: one queen, two bishops, two rooks, two knights and eight pawns.
	    // The king is not in the pool because it is added separately to every random lineup.
	    remainingPieces.add(1);
	    remainingPieces.add(3);
	    remainingPieces.add(3);
	    remainingPieces.add(2);
	    remainingPieces.add(2);
	    remainingPieces.add(4);
	    remainingPieces.add(4);
	    remainingPieces.add(5);
	    remainingPieces.add(5);
	    remainingPieces.add(5);
	    remainingPieces.add(5);
	    remainingPieces.add(5);
	    remainingPieces.add(5);
	    remainingPieces.add(5);
	    remainingPieces.add(5);
	    
	    pieces = new ArrayList<PieceActor>();
	    
	    rules = new BoardLogic();
	    
	    // Rebuilds the whole start position until no side is in check and
	    // rules.isStalemate(pieces) returns false; only then does the loop exit.
	    do {
		    // Each attempt starts from an empty board and an empty list, so a rejected placement
		    // leaves no actors behind.
		    board.clearPieces();
		    pieces.clear();
		    
		    ArrayList<Integer> randomPieces = new ArrayList<Integer>();
		    if (levelInfo.getLineup().isEmpty()) {
			    // Copying the pool lets the draws below remove entries without shrinking
			    // remainingPieces for later attempts.
			    ArrayList<Integer> extraPieces = new ArrayList<Integer>();
			    int n = remainingPieces.size();
			    for(int i = 0; i < n; i++) {
			    	extraPieces.add(remainingPieces.get(i));
			    }
			    // A random lineup is the king followed by three pool entries drawn without
			    // replacement, which gives four pieces per side.
			    randomPieces.add(0);
			    for(int i = 0; i < 3; i++) {
			    	randomPieces.add(extraPieces.remove((int) (Math.random() * extraPieces.size())));
			    }
		    }
		    else {
		    	ArrayList<Integer> lineup = levelInfo.getLineup();
		    	int n = lineup.size();
		    	for(int i = 0; i < n; i++) {
			    	randomPieces.add(lineup.get(i));
			    }
		    }
		    
		    // Place
		    
		    int n = randomPieces.size();
		    // With shuffling, each pass removes a random remaining entry, so after n passes every
		    // entry of randomPieces has been placed exactly once in random order. Without
		    // shuffling, entry i goes to column i.
		    for(int i = 0; i < n; i++) {
		    	int pieceIndex;
		    	if (levelInfo.isShuffled()) {
		    		pieceIndex = randomPieces.remove((int) (Math.random() * randomPieces.size()));
		    	}
		    	else {
		    		pieceIndex = randomPieces.get(i);
		    	}
				// Each type is placed twice. j = 0 puts a side-0 piece on row 0 at x = i*96. j = 1
				// puts a side-1 piece on row 3 at the mirrored x = (3 - i)*96, so for i = 0 side 0
				// sits at x 0 and side 1 at x 288.
				for(int j = 0; j < 2; j++) {
					Piece newPiece = new Piece(pieceFactory.getType(pieceIndex));
					PieceActor newActor = new PieceActor(newPiece, pieceTextures[pieceIndex]);
					int coordX = 0;
					int coordY = 0;
					if(j == 0) {
						newActor.setSide(0);
						coordX = i * 96;
						coordY = 0;
					}
					else {
						newActor.setSide(1);
						coordX = (4 - 1 - i) * 96;
						coordY = 3 * 96;
					}
					// A transposed level swaps x and y, which lines the pieces up along columns
					// instead of rows.
					if (levelInfo.isTransposed()) {
						newActor.setBounds(coordY, coordX, 96, 96);
					}
					else {
						newActor.setBounds(coordX, coordY, 96, 96);
					}
					
					// Levels
					
					int high = i * 96;
					// low carries an extra 2 pixels: for i = 0 it is 290, which still falls in
					// cell 3.
					int low = (4 - 1 - i) * 96 + 2;
					
					// The level's layout then replaces the bounds set above. With
					// 96-pixel cells, 290 falls in row 3 (290 / 96 = 3), and low falls in column 3
					// - i (i = 1 gives 194, column 2).
					if(levelInfo.isRowLayout()) {
						if(j == 0) {
							newActor.setBounds(high, 0, 96, 96);
						}
						else {
							newActor.setBounds(low, 290, 96, 96);
						}
					}
					else if(levelInfo.isColumnLayout()) {
						if(j == 0) {
							newActor.setBounds(0, high, 96, 96);
						}
						else {
							newActor.setBounds(290, low, 96, 96);
						}
					}
					else if(levelInfo.isCrossedLayout()) {
						if(j == 0) {
							// In the crossed layout only i = 0 and i = 3 (i % 3 == 0) stay on
							// their home edge. The middle pieces move to the opposite edge, so for
							// i = 1, side 0 lands at (96, 290) and side 1 at (194, 0).
							if(i % 3 == 0) {
								newActor.setBounds(high, 0, 96, 96);
							}
							else {
								newActor.setBounds(high, 290, 96, 96);
							}
						}
						else {
							if(i % 3 == 0) {
								newActor.setBounds(low, 290, 96, 96);
							}
							else {
								newActor.setBounds(low, 0, 96, 96);
							}
						}
					}
					
					// readPosition comes after every setBounds branch, so it sees the piece's
					// final placement.
					newActor.readPosition();
					board.addPiece(newActor);
					pieces.add(newActor);
				}
			}
		    
		    // syncPieces hands the finished list to the board before the loop condition tests both
		    // sides for check and the position for stalemate.
		    board.syncPieces(pieces);
	    } while (rules.isInCheck(pieces, 0) || rules.isInCheck(pieces, 1) || rules.isStalemate(pieces));
	    
	    // Pieces stay hidden until mode 2002 shows them, so a dice dialog appears over an empty
	    // board. The start grid becomes the first entry of positionHistory.
	    turnIndicator.setPieces(pieces);
	    setPiecesVisible(false);
	    recordPosition();
	    gameData.initLevel(levelInfo.getPlayers());
		
		// Levels where white or black moves first go straight to mode 2002 with currentSide set.
		// Dice levels go to mode 2000, where the rolls decide the side. If none of the three flags
		// holds, no play mode is set here and currentSide keeps its default of 0.
		if(levelInfo.isWhiteFirst()) {
			currentSide = whiteSide;
			gameData.setPlayMode(2002);
		}
		else if(levelInfo.isBlackFirst()) {
			currentSide = blackSide;
			gameData.setPlayMode(2002);
		}
		else if(levelInfo.isDiceFirst()) {
			gameData.setPlayMode(2000);
		}
		
		music = new MusicPlayer("tw004.mp3", gameData);
		music.sync();
	    
	    // Only input routing happens here; refreshUi, reached through resize or a modeAction,
	    // installs the listeners of the current mode.
	    Gdx.input.setInputProcessor(stage);
	}
	
	/**
	 * Replaces the overlay with the win label in the title font. After 10 seconds, or sooner if
	 * the left button is held, it runs onDone. The LabelStyle is the skin's stored instance, so
	 * the font change persists for later lookups.
	 */
	private void showWin(ActionHandler onDone) {
		overlay.clear();
		overlay.setVisible(true);
		overlay.setTouchable(Touchable.enabled);
		Label.LabelStyle style = skin.get(Label.LabelStyle.class);
		style.font = game.titleFont;
		Label label = new Label(texts.win, style);
		overlay.add(label);
		scheduleAction(10, new ActionHandler() {
			@Override
			public void handle() {
				onDone.handle();
			}
		});
	}
	
	// Life Cycle
	
	@Override
	public void show() {
		
	}

	@Override
	public void hide() {
		
	}

	/**
	 * Releases the skin, the stage, the background texture, all six piece textures, the move sound
	 * and the music. boardTable is cleared before the stage that holds it is disposed.
	 */
	@Override
	public void dispose() {
		skin.dispose();
		boardTable.clear();
		stage.dispose();
		groundTexture.dispose();
	
		for(int i = 0; i < 6; i++) {
			pieceTextures[i].dispose();
	    }
		
		moveSound.release();
		music.release();
	}
	
	// Processing

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(delta);
        stage.draw();
        
        // Delayed actions
        
        if(timing) {
    		// elapsed counts seconds since scheduleAction; with delay 10 at 60 frames per second
    		// the action fires on about frame 600. timing is cleared before the handler runs, so
    		// the handler can schedule a new action.
    		elapsed += delta;
    		if(elapsed >= delay) {
    			timing = false;
    			elapsed = 0;
    			pendingAction.handle();
    		}
    	}
        
        // Input
        
        if (Gdx.input.isButtonPressed(Buttons.LEFT)) {
        	// Holding the left button zeroes a skippable delay, so the pending action fires at the
        	// next frame's check. The computer's thinking delay is scheduled as not skippable and
        	// ignores this.
        	skipDelay();
        }
	}

	@Override
	public void resize(int width, int height) {
		// Applies the same sizing rule as the constructor to the new window size. update with true
		// centers the camera, and refreshUi then rebuilds the current mode's listeners and
		// overlay, re-entering that mode's setup.
		if(width < height) {
			viewWidth = GameUtils.minScreenSize;
			viewHeight = (int) ((float) viewWidth / width * height);
		}
		else {
			viewHeight = GameUtils.minScreenSize;
			viewWidth = (int) ((float) viewHeight / height * width);
		}
		stage.getViewport().setWorldWidth(viewWidth);
        stage.getViewport().setWorldHeight(viewHeight);
        stage.getViewport().update(width, height, true);
        refreshUi();
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}
	
	/**
	 * Offers queen, bishop, knight and rook in that button order, so indices 0–3 map to type
	 * indices 1, 3, 4 and 2. The chosen type and texture replace selectedPiece's; then the overlay
	 * is cleared and onPick runs.
	 */
	private void showPromotionDialog(ActionHandler onPick) {
		overlay.setTouchable(Touchable.enabled);
		
		String[] pieceTypes = new String[] {texts.pieceNames[1], texts.pieceNames[3], texts.pieceNames[4], texts.pieceNames[2]};
		ButtonGrid pieceList = new ButtonGrid(pieceTypes, game.labelFont) {
			@Override
			protected void onSelect(int index) {
				switch(index) {
					case 0:
						selectedPiece.setPiece(pieceFactory.getType(1), pieceTextures[1]);
						break;
					case 1:
						selectedPiece.setPiece(pieceFactory.getType(3), pieceTextures[3]);
						break;
					case 2:
						selectedPiece.setPiece(pieceFactory.getType(4), pieceTextures[4]);
						break;
					case 3:
						selectedPiece.setPiece(pieceFactory.getType(2), pieceTextures[2]);
						break;
				}
				overlay.clear();
				overlay.setTouchable(Touchable.disabled);
				onPick.handle();
			}
		};
		
		pieceList.layoutVertical();
		overlay.add(pieceList).minSize(64);
	}
	
	/**
	 * Same flow as showWin, using the draw text.
	 */
	private void showDraw(ActionHandler onDone) {
		overlay.clear();
		overlay.setVisible(true);
		overlay.setTouchable(Touchable.enabled);
		Label.LabelStyle style = skin.get(Label.LabelStyle.class);
		style.font = game.titleFont;
		Label label = new Label(texts.draw, style);
		overlay.add(label);
		scheduleAction(10, new ActionHandler() {
			@Override
			public void handle() {
				onDone.handle();
			}
		});
	}
	
	/**
	 * Tears down the previous mode's overlay and listeners, then builds the current mode. On a
	 * human turn, 2002 leads to 0 (dragging). A drop goes to 20, or to 2 for a promotion; a tap on
	 * an own piece goes to 5, and a tap on an enemy piece goes to 1. On a computer turn, 2002
	 * leads to 3 and then 20. Mode 20 switches sides and, through resolveTurn, returns to 2002 or
	 * ends in 10 (then 11), 12 or 13.
	 */
	private void refreshUi() {
		overlay.clear();
		overlay.setTouchable(Touchable.disabled);
		boardTable.clearListeners();
		board.clearListeners();
		
		int n = pieces.size();
		for(int i = 0; i < n; i++) {
			pieces.get(i).clear();
		}

		switch(gameData.getPlayMode()) {
			case 5:
				setupBoardClick(modeAction20, modeAction0);
				break;
			case 0:
				setupPieceDragging(modeAction20, modeAction2, modeAction5, modeAction1);
				break;
			case 1:
				showMoveTargets(modeAction0);
				break;
			case 3:
				playComputerMove(modeAction20);
				break;
			case 2:
				showPromotionDialog(modeAction20);
				break;
			case 20:
				switchSide();
				resolveTurn(modeAction2002, modeAction10, modeAction12, modeAction13);
				break;
			case 10:
				// Advances gameData's level only when the level just played equals
				// gameData.getLevel() and that value is neither levelTracker.getLength() nor the
				// last index of levelTracker.getPositions(). Either way, the win overlay follows.
				if((gameData.getCurrent() == gameData.getLevel()) && gameData.getCurrent() != levelTracker.getLength() && (levelTracker.getPositions().size() - 1 != gameData.getLevel())) { // Level has been won
					gameData.addLevel(); // Increment level for player
				}
				modeAction11.handle();
				break;
			case 11:
				refreshHighlights();
				showWin(returnToMenuAction);
				break;
			case 13:
				refreshHighlights();
				showDraw(returnToMenuAction);
				break;
			case 12:
				refreshHighlights();
				showLoss(returnToMenuAction);
				break;
			case 2002:
				refreshHighlights();
				setPiecesVisible(true);
				turnIndicator.setButtonActive(currentSide, true);
				// A value of 0 from getPorC gives this side the drag controls of mode 0. Any other
				// value schedules the computer move of mode 3.
				if(gameData.getPorC(currentSide) == 0) {
					modeAction0.handle();
				}
				else {
					// The computer waits a random time between getMinDelay() and getMaxDelay(). The
					// delay is not skippable, so holding the mouse button cannot speed it up.
					scheduleAction(MathUtils.random(levelInfo.getMinDelay(), levelInfo.getMaxDelay()), modeAction3, false);
				}
				break;
			case 2001:
				{
					ActionHandler nextAction = null;
					String message = null;
					// The higher dice total picks the side that moves first, and that side becomes
					// defaultSide. A tie shows diceDesc4, and the click then returns to mode 2000
					// for a new roll.
					if(scores[whiteSide] > scores[blackSide]) {
						defaultSide = whiteSide;
						currentSide = defaultSide;
						nextAction = modeAction2002;
						message = texts.diceDesc2;
					}
					else if(scores[whiteSide] < scores[blackSide]) {
						defaultSide = blackSide;
						currentSide = defaultSide;
						nextAction = modeAction2002;
						message = texts.diceDesc3;
					}
					else if(scores[whiteSide] == scores[blackSide]) {
						nextAction = modeAction2000;
						message = texts.diceDesc4;
					}
					showChoiceDialog(nextAction, false, message);
					break;
				}
			case 2000:
				showChoiceDialog(modeAction2001, true, texts.diceDesc1);
				break;
		}
	}
	
	/**
	 * Same flow as showWin, using the loss text.
	 */
	private void showLoss(ActionHandler onDone) {
		overlay.clear();
		overlay.setVisible(true);
		overlay.setTouchable(Touchable.enabled);
		Label.LabelStyle style = skin.get(Label.LabelStyle.class);
		style.font = game.titleFont;
		Label label = new Label(texts.lose, style);
		overlay.add(label);
		scheduleAction(10, new ActionHandler() {
			@Override
			public void handle() {
				onDone.handle();
			}
		});
	}
	
	private void setPiecesVisible(boolean state) {
		int n = pieces.size();
		for(int i = 0; i < n; i++) {
			pieces.get(i).setVisible(state);
		}
	}
	
	

	/**
	 * Builds the dice overlay with black's dice above the text and white's below, both bound to
	 * scores; a click anywhere on the overlay runs onChoose. Mode 2000 passes rolling = true and
	 * continues to 2001, and mode 2001 passes false.
	 */
	private void showChoiceDialog(ActionHandler onChoose, boolean rolling, String description) {
		overlay.setTouchable(Touchable.enabled);
		overlay.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onChoose.handle();
			}
		});
		
		DiceView diceSet1 = new DiceView(game.headerFont);
		diceSet1.setRolling(rolling);
		diceSet1.bind(scores, blackSide);
		overlay.add(diceSet1).center();
		overlay.row();
		
		MessageBox descriptionView = new MessageBox(game.smallFont);
		descriptionView.setText(description);
		descriptionView.setWrap(true);
		// The description wraps at half the world width.
		overlay.add(descriptionView).width(viewWidth / 2).center().pad(10);
		
		overlay.row();
		
		DiceView diceSet2 = new DiceView(game.headerFont);
		diceSet2.setRolling(rolling);
		diceSet2.bind(scores, whiteSide);
		overlay.add(diceSet2).center();
	}
	
	/**
	 * Runs after switchSide, so currentSide is the side about to move. The position is recorded
	 * first, so the repetition check includes it. No legal move while in check sends the result
	 * through chooseBySide; no legal move without check, or a repeated position, is a draw;
	 * otherwise play continues.
	 */
	private void resolveTurn(ActionHandler play, ActionHandler whiteWins, ActionHandler blackWins, ActionHandler draw) {
		recordPosition();
		
		ArrayList<Piece[][]> possibleNextTurns = generateBoards(currentSide);
		if(possibleNextTurns.isEmpty()) {
			if(rules.isInCheck(pieces, currentSide)) {
				chooseBySide(whiteWins, blackWins);
			}
			else {
				draw.handle();
			}
		}
		else if(isRepeatedPosition()) {
			draw.handle();
		}
		else {
			play.handle();
		}
	}

	private void skipDelay() {
		if(skippable) {
			delay = 0;
		}
	}
	
	/**
	 * Toggles currentSide 0 → 1 → 0.
	 */
	protected void switchSide() {
		currentSide++;
		if(currentSide >= 2) {
			currentSide = 0;
		}
	}
	
	/**
	 * Copies every actor into a new 4×4 grid at [row][col] as a fresh Piece, so later moves of the
	 * actors leave stored positions unchanged.
	 */
	private void recordPosition() {
		int n = pieces.size();
		Piece[][] board = new Piece[4][4];
		for(int i = 0; i < n; i++) {
			PieceActor actor = pieces.get(i);
			board[actor.getRow()][actor.getCol()] = new Piece(pieceFactory.getType(actor.getType()), actor.getSide(), actor.getCol(), actor.getRow());
		}
		positionHistory.add(board);
	}
	
	private void refreshHighlights() {
		turnIndicator.clearButtons();
		turnIndicator.highlightSide(currentSide);
	}
	
	/**
	 * Runs whiteToMove when currentSide is whiteSide and blackToMove for any other value.
	 * resolveTurn passes (whiteWins, blackWins), so when white is to move and mated, blackWins
	 * runs.
	 */
	private void chooseBySide(ActionHandler blackToMove, ActionHandler whiteToMove) {
		if(currentSide == whiteSide) {
			whiteToMove.handle();
		}
		else {
			blackToMove.handle();
		}
	}
	
	/**
	 * Counts, for each stored grid, how many other grids match it cell by cell, then adds a
	 * capture check over the last 50 entries. The cost grows with the square of the history
	 * length.
	 */
	private boolean isRepeatedPosition() {
		boolean isRepeated = false;
		int repetitions = 0;
		int n = positionHistory.size();
		for(int i = 0; i < n; i++) {
			repetitions = 0;
			for(int j = 0; j < n; j++) {
				if(i != j) {
					// Compare
					boolean sameAs = true;
					outer:
					for(int k = 0; k < 4; k++) {
						for(int l = 0; l < 4; l++) {
							// Two cells differ when exactly one of them is empty, or when both
							// hold pieces that isSameAs rejects; one differing cell ends the
							// comparison.
							if((positionHistory.get(i)[k][l] != null || positionHistory.get(j)[k][l] != null) && !(positionHistory.get(i)[k][l] != null && positionHistory.get(j)[k][l] != null && positionHistory.get(i)[k][l].isSameAs(positionHistory.get(j)[k][l]))) {
								sameAs = false;
								break outer;
							}
						}
					}
					if(sameAs) {
						repetitions++;
					}
				}
			}
			// Two other matching grids mean the position occurs three times. For example,
			// identical grids at indices 2, 6 and 10 give repetitions = 2 for i = 2.
			if(repetitions >= 2) {
				isRepeated = true;
				break;
			}
		}
		
		// No capture within the last 50 positions
		
		if(n > 50) {
			// With more than 50 entries, the latest grid is compared with the one 50 entries
			// earlier, and equal piece counts also count as a draw. With 51 entries, index 50 is
			// compared with index 0.
			int n1 = positionHistory.size() - 1;
			Piece[][] currentPosition = positionHistory.get(n1);
			int sum1 = 0;
			for(int k = 0; k < 4; k++) {
				for(int l = 0; l < 4; l++) {
					if(currentPosition[k][l] != null) {
						sum1++;
					}
				}
			}
			
			Piece[][] lastPosition = positionHistory.get(n1 - 50);
			int sum2 = 0;
			for(int k = 0; k < 4; k++) {
				for(int l = 0; l < 4; l++) {
					if(lastPosition[k][l] != null) {
						sum2++;
					}
				}
			}
			
			if(sum2 == sum1) {
				isRepeated = true;
			}
		}
		return isRepeated;
	}
	
	/**
	 * Single-slot timer read by render. elapsed and delay are in seconds, timing is true while
	 * pendingAction waits, and skippable lets a held left click cut the wait short.
	 */
	float elapsed;
	float delay;
	boolean timing;
	boolean skippable;
	
	ActionHandler pendingAction;
	
	/**
	 * Gives every piece drag handling for the side to move. Pressing an own piece shows its moves
	 * and lifts it above the others, and dragging moves it. On release, a short move counts as a
	 * tap, a bad drop snaps back, and a legal drop commits the move. Pieces of the other side only
	 * open inspect on release.
	 */
	private void setupPieceDragging(ActionHandler move, ActionHandler promote, ActionHandler select, ActionHandler inspect) {
		int n = pieces.size();
		for(int i = 0; i < n; i++) {
			pieces.get(i).addListener(new InputListener() {
				float startX;
				float startY;
				float oldX;
				float oldY;
				
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					startX = x;
					startY = y;
					PieceActor thisPiece = (PieceActor) event.getListenerActor();
					ArrayList<Piece> model = new ArrayList<Piece>();
					int n = pieces.size();
					for(int i = 0; i < n; i++) {
						model.add(pieces.get(i).getModel());
					}
					
					if(thisPiece.getSide() != currentSide) {
						// Returning true even for the other side's pieces keeps libGDX sending
						// touchUp to this listener, which the inspect path needs.
						return true;
					}
					
					oldX = thisPiece.getX();
					oldY = thisPiece.getY();
					// A z-index equal to the piece count moves the actor to the end of its
					// parent's drawing order, so it is drawn over the others while dragged.
					thisPiece.setZIndex(pieces.size());
					
					board.showMoves(model, thisPiece.getModel());
					return true;
				}
				@Override
				public void touchDragged(InputEvent event, float x, float y, int pointer) {
					PieceActor thisPiece = (PieceActor) event.getListenerActor();
					
					if(thisPiece.getSide() != currentSide) {
						return;
					}
					
					// x and y are local to the actor, so x - startX is the pointer's shift
					// relative to the grab point; adding it on every event keeps the grab point
					// under the pointer as the actor moves.
					thisPiece.setPosition(thisPiece.getX() + (x - startX), thisPiece.getY() + (y - startY));
					
					board.moveCursor(thisPiece.getX(1), thisPiece.getY(1));
				}
				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					PieceActor thisPiece = (PieceActor) event.getListenerActor();
					
					if(thisPiece.getSide() != currentSide) {
						selectedPiece = thisPiece;
						inspect.handle();
						return;
					}
					
					// A release less than 9 pixels from the start on both axes counts as a tap.
					// For example, a drift of (5, 8) selects the piece for mode 5 and restores its
					// position.
					if(Math.abs(oldX - thisPiece.getX()) < 9 && Math.abs(oldY - thisPiece.getY()) < 9) {
						selectedPiece = thisPiece;
						select.handle();
						thisPiece.updatePosition();
						return;
					}
					
					board.clearAll();
					// getX(1) and getY(1) use libGDX's center alignment, so the target cell is
					// where the piece's center was dropped. A center at (250, 100) gives col 2,
					// row 1.
					int col = (int) (thisPiece.getX(1) / 96);
					int row = (int) (thisPiece.getY(1) / 96);
					if(!board.inBounds(col, row)) {
						thisPiece.setPosition(thisPiece.getCol() * 96, thisPiece.getRow() * 96);
						return; // Invalid move
					}
					
					// Would the player threaten his own king?
					Piece[][] virtualBoard = new Piece[4][4];
					int n = pieces.size();
					for(int i = 0; i < n; i++) {
						PieceActor activePiece = pieces.get(i);
						if(thisPiece != activePiece) {
							virtualBoard[activePiece.getRow()][activePiece.getCol()] = new Piece(pieceFactory.getType(activePiece.getType()), activePiece.getSide(), activePiece.getCol(), activePiece.getRow());
						}
					}
					virtualBoard[row][col] = new Piece(pieceFactory.getType(thisPiece.getType()), thisPiece.getSide(), col, row);
					
					if(rules.isInCheckGrid(virtualBoard, currentSide)) {
						thisPiece.setPosition(thisPiece.getCol() * 96, thisPiece.getRow() * 96);
						return; // Invalid move
					}
					
					if(board.canMove(col, row)) {
						moveSound.play();
						thisPiece.setPosition(col * 96, row * 96);
						thisPiece.commitPosition();
						removePieceAt(thisPiece, col, row);
						
						if(rules.canPromote(thisPiece.getModel())) {
							selectedPiece = thisPiece;
							promote.handle();
						}
						else {
							move.handle();
						}
					}
					else {
						thisPiece.updatePosition();
					}
				}
			});
		}
	}
	
	
	/**
	 * Handles mode 5, entered after a tap selects a piece. A release on a board cell tries to move
	 * selectedPiece there; a click elsewhere on boardTable cancels back to mode 0.
	 */
	private void setupBoardClick(ActionHandler set, ActionHandler cancel) {
		boardTable.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(event.isHandled()) {
					return;
				}
				board.clearAll();
				cancel.handle();
			}
		});
		
		board.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Marking the event handled lets boardTable's ClickListener, which sees the event
				// as it bubbles up, ignore clicks that started on the board.
				event.handle();
				return true;
			}
			
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				event.handle();
				board.moveCursor(x, y);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				event.handle();
				
				int col = (int) (x / 96);
				int row = (int) (y / 96);
				if(!board.inBounds(col, row)) {
					return; // Invalid move
				}
				
				board.clearAll();
				
				// Would the player threaten his own king?
				Piece[][] virtualBoard = new Piece[4][4];
				int n = pieces.size();
				for(int i = 0; i < n; i++) {
					PieceActor activePiece = pieces.get(i);
					if(selectedPiece != activePiece) {
						virtualBoard[activePiece.getRow()][activePiece.getCol()] = new Piece(pieceFactory.getType(activePiece.getType()), activePiece.getSide(), activePiece.getCol(), activePiece.getRow());
					}
				}
				virtualBoard[row][col] = new Piece(pieceFactory.getType(selectedPiece.getType()), selectedPiece.getSide(), col, row);
				
				if(rules.isInCheckGrid(virtualBoard, currentSide)) {
					cancel.handle();
					return; // Invalid move
				}
				
				if(board.canMove(col, row)) {
					// The piece slides for 0.5 s, and only then does the sequence commit it,
					// remove any captured piece and choose promotion (mode 2) or the next turn
					// (set).
					MoveToAction move = Actions.moveTo(col * 96, row * 96, 0.5f);
					RunnableAction applyMove = Actions.run(new Runnable() {
						@Override
						public void run() {
							moveSound.play();
							selectedPiece.commitPosition();
							removePieceAt(selectedPiece, col, row);
							
							if(rules.canPromote(selectedPiece.getModel())) {
								modeAction2.handle();
							}
							else {
								set.handle();
							}
						}
					});
					SequenceAction composite = Actions.sequence();
					composite.addAction(move);
					composite.addAction(applyMove);
					selectedPiece.addAction(composite);
				}
				else {
					cancel.handle(); // Invalid move
				}
			}
		});
	}
	
	/**
	 * Scores every legal resulting grid for currentSide with the weights below and keeps the
	 * highest. The first candidate is always taken, so a bestScore of 0 cannot reject all-negative
	 * scores. The chosen grid is then compared with the last recorded grid to find the moving
	 * piece and its target, and the move is animated like a human move.
	 */
	private void playComputerMove(ActionHandler onFinish) {
		
		// Generate possible moves
		
		ArrayList<Piece[][]> possibleNextTurns = generateBoards(currentSide);
		
		// Search
		
		Piece[][] bestMove = null;
		float bestScore = 0;
		int n = possibleNextTurns.size();
		for(int i = 0; i < n; i++) {
			Piece[][] move = possibleNextTurns.get(i);
			
			ArrayList<Piece> model = new ArrayList<Piece>();
			for(int k = 0; k < 4; k++) {
				for(int l = 0; l < 4; l++) {
					if(move[k][l] != null) {
						model.add(move[k][l]);
					}
				}
			}
			
			float totalScore = 0;
			// Heuristic weights: threats -0.4, attacks +0.1, defended value +0.2, giving check
			// +0.2, and a safe promotion +100. The +200 bonuses apply only when rules.isSafe holds.
			totalScore -= rules.sumThreatValue(model, currentSide) * 0.4;
			totalScore += rules.countAttacks(model, currentSide) * 0.1;
			totalScore += rules.sumDefendedValue(model, currentSide) * 0.2;
			
			if(rules.isInCheckGrid(move, opponent(currentSide))) {
				totalScore += 0.2;
			}
			if(rules.hasSafePromotion(model, currentSide)) {
				totalScore += 100;
			}
			if(rules.isSafe(model, currentSide)) {
				if(rules.isInCheckGrid(move, opponent(currentSide))) {
					totalScore += 200;
				}
				if(rules.isCloserToPromotion(pieces, model, currentSide)) {
					totalScore = (float) (totalScore + 200 - rules.promotionDistance(model, currentSide) * 0.01);
				}
				if(rules.hasMaterialAdvantage(pieces, model, currentSide)) {
					totalScore += 200;
				}
				if(rules.hasSafePromotion(model, currentSide)) {
					totalScore += 200;
				}
				
			}
			// The +10000 term, given when the opponent has no legal reply on the candidate grid,
			// is by far the largest single bonus in this scoring.
			if(generateBoards(model, opponent(currentSide)).isEmpty()) {
				// Opponent has no legal move
				totalScore += 10000;
			}
			
			// Material balance
			for(int k = 0; k < 4; k++) {
				// Material: type indices of currentSide's pieces are added and the opponent's are
				// subtracted.
				for(int l = 0; l < 4; l++) {
					if(move[k][l] != null) {
						if(currentSide == move[k][l].getSide()) {
							// Because the king is 0 and a pawn is 5, a side holding a queen (1)
							// and a pawn (5) against a rook (2) adds 1 + 5 - 2 = 4 here.
							totalScore += move[k][l].getTypeIndex();
						}
						else {
							totalScore -= move[k][l].getTypeIndex();
						}
					}
				}
			}
			
			
			if(i == 0 || bestScore < totalScore) {
				bestScore = totalScore;
				bestMove = move;
			}
		}
		
		// Find the move
		Piece[][] currentBoard = positionHistory.get(positionHistory.size() - 1);
		// start is a cell that is occupied now but empty in bestMove, which is the vacated square.
		// end is a cell of bestMove that was empty or held the other side, which is the target,
		// captures included.
		Piece start = null;
		Piece end = null;
		for(int k = 0; k < 4; k++) {
			for(int l = 0; l < 4; l++) {
				if(currentBoard[k][l] != null && bestMove[k][l] == null) {
					start = currentBoard[k][l];
				}
				if(bestMove[k][l] != null) {
					if(!(currentBoard[k][l] != null && currentBoard[k][l].getSide() == bestMove[k][l].getSide())) {
						end = bestMove[k][l];
					}
				}
			}
		}
		ArrayList<Piece> model = new ArrayList<Piece>();
		for(int k = 0; k < 4; k++) {
			for(int l = 0; l < 4; l++) {
				if(currentBoard[k][l] != null) {
					model.add(currentBoard[k][l]);
				}
			}
		}
		// Shows the moving piece's targets, computed from the recorded grid, while it slides.
		board.showMoves(model, start);
		
		// Choose piece
		
		int m = pieces.size();
		// Finds the actor on start's cell and side. It becomes selectedPiece, which both the
		// animation and the runnable below use.
		for(int j = 0; j < m; j++) {
			if(pieces.get(j).getSide() == start.getSide() && pieces.get(j).getCol() == start.getCol() && pieces.get(j).getRow() == start.getRow()) {
				selectedPiece = pieces.get(j);
				break;
			}
		}
		
		// Perform move
		
		MoveToAction move = Actions.moveTo(end.getCol() * 96, end.getRow() * 96, 0.5f);
		// Runs after the 0.5 s move because the action is a sequence.
		RunnableAction applyMove = Actions.run(new Runnable() {
			@Override
			public void run() {
				moveSound.play();
				selectedPiece.commitPosition();
				removePieceAt(selectedPiece, selectedPiece.getCol(), selectedPiece.getRow());
				
				if(rules.canPromote(selectedPiece.getModel())) {
					// The computer always promotes to a queen (type 1).
					selectedPiece.setPiece(pieceFactory.getType(1), pieceTextures[1]);
				}
				board.clearAll();
				onFinish.handle();
			}
		});
		SequenceAction composite = Actions.sequence();
		composite.addAction(move);
		composite.addAction(applyMove);
		selectedPiece.addAction(composite);
	}
	
	/**
	 * Handles mode 1: shows the moves of selectedPiece, which belongs to the side not moving, and
	 * places the cursor on its center. Any click on the board clears the marks and returns to mode
	 * 0.
	 */
	private void showMoveTargets(ActionHandler onFinish) {
		board.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				board.clearAll();
				onFinish.handle();
			}
		});
		
		ArrayList<Piece> model = new ArrayList<Piece>();
		int n = pieces.size();
		for(int i = 0; i < n; i++) {
			model.add(pieces.get(i).getModel());
		}
		
		board.showMoves(model, selectedPiece.getModel());
		board.placeCursor(selectedPiece.getX(1), selectedPiece.getY(1), true);
	}
	
	/**
	 * Collects the actors' current models and delegates to the list-based overload.
	 */
	private ArrayList<Piece[][]> generateBoards(int playerSide) {
		int n = pieces.size();
		ArrayList<Piece> model = new ArrayList<Piece>();
		for(int i = 0; i < n; i++) {
			model.add(pieces.get(i).getModel());
		}
		return generateBoards(model, playerSide);
	}
	
	/**
	 * Inside this method, pieces is the argument, not the field.
	 */
	private ArrayList<Piece[][]> generateBoards(ArrayList<Piece> pieces, int playerSide) {
		// For each piece of playerSide, rules.computeMoves marks its target cells. Each marked
		// cell (col l, row k) yields a fresh grid with that piece moved and all other pieces
		// copied; an enemy on the target is overwritten.
		ArrayList<Piece[][]> possibleTurns = new ArrayList<Piece[][]>();
		int n = pieces.size();
		for(int i = 0; i < n; i++) {
			Piece currentPiece = pieces.get(i);
			if(currentPiece.getSide() == playerSide) {
				rules.computeMoves(pieces, pieces.get(i));
				for(int k = 0; k < 4; k++) {
					for(int l = 0; l < 4; l++) {
						if(rules.isMarked(l, k)) {
							Piece[][] virtualBoard = new Piece[4][4];
							for(int j = 0; j < n; j++) {
								if(i != j) { // Ignore current piece
									Piece other = pieces.get(j);
									virtualBoard[other.getRow()][other.getCol()] = new Piece(pieceFactory.getType(other.getTypeIndex()), other.getSide(), other.getCol(), other.getRow());
								}
							}
							virtualBoard[k][l] = new Piece(pieceFactory.getType(currentPiece.getTypeIndex()), currentPiece.getSide(), l, k);
							possibleTurns.add(virtualBoard);
						}
					}
				}
			}
		}
		// Walking backwards lets remove(i) drop grids that leave playerSide in check without
		// skipping the entry that shifts into slot i.
		for(int i = possibleTurns.size() - 1; i >= 0; i--) {
			Piece[][] altBoard = possibleTurns.get(i);
			if(rules.isInCheckGrid(altBoard, playerSide)) {
				possibleTurns.remove(i);
			}
		}
		
		return possibleTurns;
	}
	
	/**
	 * Removes at most one actor: the first enemy of notTarget on (col, row) is taken out of pieces
	 * and off the stage. The break also stops the loop before the shortened list is indexed past
	 * its end.
	 */
	private void removePieceAt(PieceActor notTarget, int col, int row) {
		int n = pieces.size();
		for(int i = 0; i < n; i++) {
			PieceActor target = pieces.get(i);
			if(target != notTarget) {
				if(col == target.getCol() && row == target.getRow() && notTarget.getSide() != target.getSide()) {
					pieces.remove(i).remove();
					break;
				}
			}
		}
	}
	
	/**
	 * The two-argument form always schedules a skippable delay.
	 */
	private void scheduleAction(float delay, ActionHandler action) {
		scheduleAction(delay, action, true);
	}
	
	/**
	 * Only one action can wait at a time; a later call replaces pendingAction, delay and
	 * skippable.
	 */
	private void scheduleAction(float delay, ActionHandler action, boolean cancelable) {
		pendingAction = action;
		this.delay = delay;
		timing = true;
		skippable = cancelable;
	}
	
	/**
	 * Returns the first of 0 and 1 that differs from side: 0 gives 1, 1 gives 0, and any other
	 * value gives 0.
	 */
	private int opponent(int side) {
		int result = 0;
		for(int i = 0; i < 2; i++) {
			if(i != side) {
				result = i;
				break;
			}
		}
		return result;
	}
}
