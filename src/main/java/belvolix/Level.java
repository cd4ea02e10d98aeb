package belvolix;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Contains all Level data,the bricks and all score data
 * The paintField() method draws the bricks
 * of the actual level, which is returned by getLevel()
 *
 * @see Level#paintField(Graphics)
 * @see Level#getLevel()
 */
public class Level {

	//Array zugriff vereinfachung
	/** Type if Bricks are in black&white mode */
	public static final int TYPE1 = 1;
	/** Type if Bricks are in one colored mode */
	public static final int TYPE2 = 2;
	/** Type if Bricks are in two colored mode */
	public static final int TYPE3 = 3;

	public static final int bg1R = 115;
	public static final int bg1G = 138;
	public static final int bg1B = 99;

	public static final int bg2R = 206;
	public static final int bg2G = 255;
	public static final int bg2B = 206;

	// Panel-Daten (fuer die Felder fuer lever Lives etc)
	public static int width = Config.PANELWIDTH;

	private int x1;
	private int y1;

	private Brick tmpBrick; //used for optimization

	private int xLives;
	private int yLives;
	private int xLevel;
	private int yLevel;
	private int xScore;
	private int yScore;

	static PongCanvas pCanvas;

	public int xOffset;
	public int yOffset;

	private Image livesImage;

	public Image gameImage;

	private Image levelPanelImage;

	private Brick[][] bricks;

	/**
	 * 1-based. Subtract 1 to index brickField, balls and backgrounds.
	 */
	private int levelCounter = 1;
	private int levelOffset = 0;

	private int multiplikator = 1;

	public int lives = 3;

	public long score = 0;

	/**
	 * bricks is indexed [column][row], while brickField levels are [row][column].
	 */
	private final int spalten = 5;
	private final int zeilen = 4;

	private int maxLevel;

	private int numberBricks; // Number of bricks currently in use

	// Array der benötigten Kugeln zum Levelabschluss
	private byte[] balls = { 1, 1, 2, 2, 2, 2, 2, 3 };

	/**
	 * Static and shared with Brick.paint through getImage(int). Constructing a Level redraws them.
	 */
	private static Image image1, image2, image3;

	Image levelTopImage;
	Image levelButtomImage;

	/**
	 * Each value is the number of hits a brick needs:
	 * 1 grey brick
	 * 2 red brick
	 * 3 yellow brick
	 * 0 empty field
	 */
	private byte[][][] brickField =
		{

			{
				//level 1
				{ 1, 1, 2, 1, 1 },
				{ 0, 1, 1, 1, 0 },
				{ 0, 1, 1, 1, 0 },
				{ 0, 0, 0, 0, 0 }},

			{
				//level 2
				{ 0, 0, 0, 0, 0 },
				{ 0, 1, 1, 1, 0 },
				{ 1, 2, 2, 2, 1 },
				{ 0, 1, 1, 1, 0 }},

			{
				//SmilyFace
				{ 1, 0, 0, 0, 1 },
				{ 1, 2, 0, 2, 1 },
				{ 2, 2, 0, 2, 2 },
				{ 0, 0, 0, 0, 0 }},

			{
				{ 0, 0, 2, 0, 0 },
				{ 0, 2, 2, 2, 0 },
				{ 2, 2, 2, 2, 2 },
				{ 0, 0, 2, 0, 0 }},

			{
				{ 3, 3, 3, 3, 3 },
				{ 2, 1, 0, 1, 2 },
				{ 2, 1, 0, 1, 2 },
				{ 1, 1, 0, 1, 1 }},

			{
				{ 0, 3, 3, 3, 0 },
				{ 0, 3, 1, 3, 0 },
				{ 0, 3, 3, 3, 0 },
				{ 0, 0, 0, 0, 0}},

			{
				{ 2, 2, 2, 2, 2 },
				{ 0, 2, 0, 2, 0 },
				{ 0, 2, 0, 2, 0 },
				{ 1, 2, 1, 2, 1 }},

			{
				{ 2, 2, 2, 2, 2 },
				{ 3, 1, 3, 1, 3 },
				{ 3, 1, 3, 1, 3 },
				{ 0, 1, 3, 1, 0 }} };

	/**
	 * Constructor
	 *
	 * Creates the brick images
	 * Loads the needed Images
	 * starts with the level 1
	 *
	 * @param pC the current pongCanvas
	 */
	public Level(PongCanvas pC) {

		pCanvas = pC;
		// Centers the brick field horizontally.
		xOffset = pCanvas.centerX - (pCanvas.gameWidth / 2);
		yOffset = pCanvas.brickHeight;

		maxLevel = brickField.length;

		image1 = Image.createImage(Config.BRICKWIDTH, Config.BRICKHEIGHT);
		image2 = Image.createImage(Config.BRICKWIDTH, Config.BRICKHEIGHT);
		image3 = Image.createImage(Config.BRICKWIDTH, Config.BRICKHEIGHT);

		create3DImage(image1, 128, 128, 128, 1, Config.BRICKWIDTH, Config.BRICKHEIGHT);
		create3DImage(image2, 255, 0, 0, 2, Config.BRICKWIDTH, Config.BRICKHEIGHT);
		create3DImage(image3, 255, 255, 0, 3, Config.BRICKWIDTH, Config.BRICKHEIGHT);

		try {
			livesImage = Image.createImage(Config.RESOURCE + "lives.png");
		} catch (IOException iox) {
			iox.printStackTrace();
		}

		bricks = new Brick[spalten][zeilen];

		initField();

		createPanelImage();

		gameImage = Image.createImage(Config.WIDTH, Config.HEIGHT);

		repaintImage();
	}

	public static void create3DImage(Image i, int r, int g, int b, int bwtype, int w, int h) {

		Graphics gr = i.getGraphics();

		// In monochrome, type 1 bricks are an outline and all other types are filled black.
		if (!HotShot.display.isColor()) {
			gr.setColor(255, 255, 255);
			gr.fillRect(0, 0, gr.getClipWidth(), gr.getClipHeight());

			gr.setColor(0, 0, 0);
			gr.drawRect(0, 0, w - 1, h - 1);
			if (bwtype != 1) {
				gr.fillRect(0, 0, w, h);
			}

		} else {
			// In color, light top and left edges with dark right and bottom edges give a raised
			// look.
			gr.setColor(r, g, b);
			gr.fillRect(0, 0, gr.getClipWidth(), gr.getClipHeight());

			gr.setColor(255, 255, 255);
			gr.drawLine(0, 0, gr.getClipWidth(), 0);
			gr.drawLine(0, 0, 0, gr.getClipHeight());

			gr.setColor(50, 50, 50);
			gr.drawLine(
				gr.getClipWidth() - 1,
				0,
				gr.getClipWidth() - 1,
				gr.getClipHeight() - 1);
			gr.drawLine(
				0,
				gr.getClipHeight() - 1,
				gr.getClipWidth() - 1,
				gr.getClipHeight()
					- 1);
		}

	}

	/**
	 * returns an image of the brick with the accoring lives.. type
	 **/
	public static Image getImage(int mode) {

		// mode is the brick's remaining lives. Any value other than 1..3 yields null, and nothing
		// is drawn.
		if (mode == 1)
			return image1;
		else if (mode == 2)
			return image2;
		else if (mode == 3)
			return image3;
		else
			return null;

	}

	/**
	 * Creates the levelPanelImage with all needed info
	 * (left and right side of the score bar)
	 **/
	private void createPanelImage() {
		try {

			//initiate panelimage
			levelTopImage = Image.createImage(Config.RESOURCE + "scorePanelOben.png");
			levelButtomImage = Image.createImage(Config.RESOURCE + "scorePanelUnten.png");

			levelPanelImage = Image.createImage(width, Config.HEIGHT);

			Graphics gr = levelPanelImage.getGraphics();

			gr.setColor(0, 0, 0);

			gr.setColor(bg1R, bg1G, bg1B);
			gr.fillRect(0, 0, gr.getClipWidth(), gr.getClipHeight());

			gr.drawImage(levelTopImage, width / 2, 2, Graphics.TOP | Graphics.HCENTER);
			gr.drawImage(
				levelButtomImage,
				width / 2,
				gr.getClipHeight() - 5 + Config.SCOREPANELOFFSET,
				Graphics.BOTTOM | Graphics.HCENTER);

			// With defaults, 101 - 35 + 8 = 74, just inside the panel.
			xLives = Config.WIDTH - width + 8;
			yLives = 23 + Config.LIVESYOFFSET;
			xLevel = xLives;
			yLevel = 15 + Config.LEVELYOFFSET;
			xScore = xLevel;
			// With defaults, 80 - 5 - 1 = 74 is the score baseline.
			yScore = Config.HEIGHT - 5 + Config.SCOREYOFFSET;

		} catch (IOException iox) {
			iox.printStackTrace();
		}

	}

	//Funktionen

	/**
	 * Returns if the current field is finished
	 * @returns true if it is finished, false otherwise
	 */
	public boolean nextLevel() {

		if (numberBricks != 0)
			return false;

		return true;
	}

	/**
	 * Returns how many balls a player has to have to finish the level.
	 * @returns number of needed balls
	 */
	public int getBalls() {
		// Grows with each pass through all levels. The last level on the second pass needs 3 * 2 =
		// 6.
		return balls[levelCounter - 1] * multiplikator;
	}

	/**
	 * Returns the current Level number including old level dates
	 * @returns the current Level
	 */
	public int getLevel() {
		return levelCounter + levelOffset;
	}

	/**
	 *	removes 1 live from the player
	 */
	public void decLives() {
		lives--;
		drawLives();
	}

	private void drawLives() {

		//nun wird die y zeile für die live-anzeige gezeichnet
		Graphics g = gameImage.getGraphics();

		int x = xLives;

		g.setColor(bg2R, bg2G, bg2B);
		// Clears room for three icons with 1-pixel gaps before redrawing the remaining ones.
		g.fillRect(xLives, yLives, livesImage.getWidth() * 3 + 3, livesImage.getHeight());

		//bild für leben malen:
		for (int i = 0; i < lives; i++) {
			g.drawImage(livesImage, x, yLives, Graphics.TOP | Graphics.LEFT);
			x = x + livesImage.getWidth() + 1;
		}

	}

	private void drawLevel() {

		Graphics g = gameImage.getGraphics();

		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

		g.drawString(Integer.toString(getLevel()), xLevel, yLevel, Graphics.BASELINE | Graphics.LEFT);

	}

	private void drawScore() {

		String s = Long.toString(score);
		//Erase Field

		Graphics g = gameImage.getGraphics();

		g.setColor(bg2R, bg2G, bg2B);
		// The old score is erased first because the text is drawn over the previous digits.
		g.fillRect(xScore, yScore - 10, levelButtomImage.getWidth() - 8, 10);

		g.setColor(0, 0, 0);

		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

		g.drawString(s, xScore, yScore, Graphics.BASELINE | Graphics.LEFT);

	}

	/**
	 * Returns the current Image with all scoreInfo
	 * @returns the current Image
	 */
	public Image getImage() {
		return gameImage;
	}

	/**
	 * recreate the inner game fields
	 */
	public void repaintImage() {
		Graphics g = gameImage.getGraphics();

		Image backgroundImage;

		try {

			// A missing background leaves the previous image content. The error is ignored.
			backgroundImage =
				Image.createImage(Config.RESOURCE + Config.backgrounds[levelCounter - 1]);

			g.drawImage(backgroundImage, pCanvas.centerX, pCanvas.centerY, Graphics.HCENTER | Graphics.VCENTER);

		} catch (IOException ioe) {
			/*OK*/
		}

		// The panel is anchored to the right edge of the game image.
		g.drawImage(levelPanelImage, g.getClipWidth(), 0, Graphics.RIGHT | Graphics.TOP);

		drawLives();
		drawScore();

		drawLevel();
	}

	/**
	 * increments the score
	 * @param offset the value to increment
	 */
	public void incScore(int offset) {
		score += offset;
		drawScore();
	}

	/**
	 * Increments the current level
	 */
	public void incLevel() {
		levelCounter++;

		if (levelCounter > maxLevel) {

			// Keeps getLevel() counting on after a wrap. After level 8 the counter is 9, the
			// offset becomes 8 and the counter is reset to 1, so getLevel() returns 9.
			levelOffset = levelOffset + levelCounter - 1;
			levelCounter = 1;
			multiplikator++;

		}

		initField();

		repaintImage();
		drawLevel();

	}

	/**
	 * Removes the corresponding brick bit from the field
	 * and decrements the numbers of bricks left.
	 * @param b the brick to remove
	 */
	public void removeBricks(Brick b) {

		// Call this once per destroyed brick, or numberBricks drifts and nextLevel() misreports.
		numberBricks--;
		bricks[b.xi][b.yi] = null;

	}

	/**
	 * Checks if the game is over so if all lives have been used.
	 * @returns true if the game is over, false otherwise
	 */
	public boolean gameOver() {
		return lives == 0;
	}

	/**
	 * Initiates the field with the current level
	 * For each brick there will be created a Brick object
	 * wich has information about lives and position
	 *
	 */
	public void initField() {

		byte[][] tmpBrickField = brickField[levelCounter - 1];
		// Only nonzero cells are written, so this relies on every cell already being null, as it
		// is after all bricks were removed.
		numberBricks = 0;

		int xPos = 0;
		int yPos = 0;

		for (int xp = 0; xp < spalten; xp++) {
			// Rows come from the level data, but bricks holds only zeilen rows, so a level may
			// have at most 4 rows.
			for (int yp = 0; yp < tmpBrickField.length; yp++) {

				//showing all the bricks

				if (tmpBrickField[yp][xp] != 0) {
					Brick b =
						new Brick(
							pCanvas,
							xPos,
							yPos,
							tmpBrickField[yp][xp],
							xp,
							yp);
					numberBricks++;
					bricks[xp][yp] = b;

				}

				yPos += pCanvas.brickHeight;

			}

			xPos += pCanvas.brickWidth;
			yPos = 0;

		}

	}

	/**
	 * Draws the current infield with the bricks
	 * at xOffset / yOffset
	 * @param g the graphics context to draw on
	 */
	protected void paintField(Graphics g) {

		for (int i = 0; i < spalten; i++) {
			for (int j = 0; j < zeilen; j++) {

				if (bricks[i][j] != null) {
					bricks[i][j].paint(g, xOffset, yOffset);

				}
			}
		}

	}

	/**
	 * Checks if the collision wthith one corner of the given Ball
	 * occurs.
	 *
	 * @param ball the ball to check
	 * @returns the Brick where the collision occures.
	 * null if the ball is out of the brick field.
	 */
	public Brick collision(Ball ball) {

		// Skips brick checks once the ball is below the brick area.
		if (ball.getY() + ball.getR() > pCanvas.gameHeight + 2 * pCanvas.brickHeight)
			return null;

		// real Values deviding gameWidth/Brickwidth + offest..

		x1 = (ball.getX() + Config.RADIUS / 2 - xOffset) / Config.BRICKWIDTH;
		y1 = (ball.getY() + Config.RADIUS / 2 - yOffset) / Config.BRICKHEIGHT;

		// Problem ist das wir bei collision immer ein node weiter gehen muessen

		x1 = x1 - 1;
		y1 = y1 - 1;

		tmpBrick = getBrick(x1, y1);
		if (tmpBrick != null)
			if (tmpBrick.collision(ball, xOffset, yOffset))
				return tmpBrick;

		tmpBrick = getBrick(x1 + 1, y1);
		if (tmpBrick != null)
			if (tmpBrick.collision(ball, xOffset, yOffset))
				return tmpBrick;

		tmpBrick = getBrick(x1, y1 + 1);
		if (tmpBrick != null)
			if (tmpBrick.collision(ball, xOffset, yOffset))
				return tmpBrick;

		tmpBrick = getBrick(x1 + 1, y1 + 1);
		if (tmpBrick != null)
			if (tmpBrick.collision(ball, xOffset, yOffset))
				return tmpBrick;

		return null;
	}

	private Brick getBrick(int xi, int yi) {
		try {

			// Indices outside the array, including -1 from the shift, give null.
			return bricks[xi][yi];

		} catch (ArrayIndexOutOfBoundsException ab) {

			return null;

		}
	}
}
