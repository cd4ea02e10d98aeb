/*
 * Runs one game session. The constructor sizes everything from brick dimensions, then builds the
 * player, the level and the balls. A thread calls repaint every user.speed milliseconds, and paint
 * also drives the game: it checks collisions, charges lives for lost balls and raises game-over,
 * lost-life or next-level animations. While an animation is set, play is paused and keys only
 * dismiss it once it has finished. ballVector and iAnimation are the state that paint and
 * keyPressed share.
 */
package belvolix;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import whl.LocalScoreList;
import whl.Score;

public class PongCanvas extends javax.microedition.lcdui.Canvas implements
		Runnable {
	/**
	 * The run loop continues only while this field holds the running thread, so clearing it ends
	 * the loop after the current sleep.
	 */
	Thread runner;
	private Image offscreen = null;
	private Graphics saved;
	private Ball tmpBall;
	private Brick tmpBrick;

	public int gameWidth;
	public int gameHeight;
	public int brickWidth;
	public int brickHeight;

	public int playerWidth;
	public int playerHeight;
	public int ballRadius;

	public int centerX;
	public int centerY;

	private Command abort = new Command("Abort", Command.ITEM, 1);
		
	public HotShot midlet;
	private Vector ballVector;
		
	public Player player;
	public Level level;

	/**
	 * When this is non-null, paint draws the animation instead of the field and keyPressed ignores
	 * game keys.
	 */
	private InterrupAnimation iAnimation;
	private String animationMsg;

	public PongCanvas(HotShot hotShot) {
		super();
		 midlet = hotShot;
		offscreen = Image.createImage(Config.WIDTH, Config.HEIGHT);
		centerX = (Config.WIDTH - Config.PANELWIDTH) / 2;
		centerY = Config.HEIGHT / 2;
		brickWidth = Config.BRICKWIDTH;
		brickHeight = Config.BRICKHEIGHT;
		// The game area is five bricks wide and four bricks high, and the ball radius and paddle
		// height equal the brick height.
		gameWidth = brickWidth * 5;
		gameHeight = brickHeight * 4;
		ballRadius = brickHeight;
		playerHeight = brickHeight;
		playerWidth = Config.PLAYERWIDTH;
		// Player reads playerWidth and playerHeight, so those fields must be set first, and
		// newBalls reads level.getBalls(), so level must exist before it runs.
		player = new Player(this);
		level = new Level(this);
		newBalls();
		this.setCommandListener(new CommandListener() {
			public void commandAction(Command c, Displayable d) {
				this_commandPerformed(c, d);
			}
		});
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces every ball, giving each one a wait 100 higher than the previous ball: three balls
	 * get 0, 100 and 200.
	 */
	private void newBalls() {
		int wait = 0;
		ballVector = new Vector();
		for (int i = 0; i < level.getBalls(); i++) {
			ballVector.addElement(new Ball(this, wait));
			wait += 100;
		}
	}

	private void jbInit() throws Exception {
		this.addCommand(abort);

	}


	/**
	 * Abort records the score even when it is zero, unlike the game-over path. An alert showing
	 * the rank comes up before the menu only when the score placed in the list.
	 */
	public void this_commandPerformed(Command c, Displayable d) {
		if (c == abort) {
			stopThread();
			int ranking = midlet.localList.add(new Score(level.score, midlet.user.name, midlet.user.location));
			if (ranking != LocalScoreList.NORANKINGID) {
				midlet.alert = new Alert("New Highscore", "You take place: #" + ranking, null, AlertType.INFO);
				midlet.alert.setTimeout(Alert.FOREVER);
				Display.getDisplay(midlet).setCurrent(midlet.alert, midlet.displayable);
			} else
				Display.getDisplay(midlet).setCurrent(midlet.displayable);
		}
	}

	public void startThread() {
		// The null check stops a second loop thread from starting when this is called twice.
		if (runner == null) {
			runner = new Thread(this);
			runner.setPriority(Thread.MAX_PRIORITY);
			runner.start();
		}
	}

	public void stopThread() {
		if (runner != null) {
			runner = null;
		}
	}

	protected void paint(Graphics g) {
		// The real Graphics is kept so that the offscreen buffer can be copied onto it at the end.
		saved = g;
		if (offscreen != null) {
			g = offscreen.getGraphics();
		}

		g.drawImage(level.getImage(), 0, 0, Graphics.TOP | Graphics.LEFT);

		if (iAnimation == null) {
			level.paintField(g);
			for (int i = 0; i < ballVector.size(); i++) {
				tmpBall = (Ball) ballVector.elementAt(i);
				tmpBall.paint(g);
			}
			player.paint(g);
			// Collisions are checked only while no animation is showing, once per repaint.
			checkCollision();
		} else {
			iAnimation.paint(g);
		}

		// Each ball out of range costs one life and rebuilds the whole ball set, and this check
		// runs even while an animation is showing.
		for (int i = 0; i < ballVector.size(); i++) {
			tmpBall = (Ball) ballVector.elementAt(i);
			if (tmpBall.isOutOfRange()) {
				level.decLives();
				if (level.gameOver()) {
					// A zero score is not added to the list and shows "No Rank".
					if (level.score != 0) {
						int ranking = midlet.localList.add(new Score(level.score, midlet.user.name, midlet.user.location));
						if (ranking != LocalScoreList.NORANKINGID) {
							animationMsg = "Rank #" + ranking;
						} else
							animationMsg = "No Rank";
					} else
						animationMsg = "No Rank";
					iAnimation = new InterrupAnimation("Game Over", animationMsg, gameWidth + 4, Config.HEIGHT / 4,
							centerX, Config.HEIGHT / 2 );
					newBalls();
				} else {
					iAnimation = new InterrupAnimation("Lost Live", "Lives #" + level.lives, gameWidth - 2,
							Config.HEIGHT / 4, centerX, Config.HEIGHT / 2);
					newBalls();
				}
			}
		}

		// The check for iAnimation == null means a game-over or lost-life animation from this
		// frame takes priority over the level-up message.
		if (level.nextLevel() && (iAnimation == null))
			iAnimation = new InterrupAnimation("Next Level", Integer
				.toString(level.getLevel() + 1), gameWidth + 2, Config.HEIGHT / 4,
				centerX, Config.HEIGHT / 2);

		// The buffer is copied only when drawing went into it, which happens when offscreen was
		// created.
		if (g != saved) {
			saved.drawImage(offscreen, 0, 0, Graphics.TOP | Graphics.LEFT);
		}
	}

	private void checkCollision() {

		for (int i = 0; i < ballVector.size(); i++) {
			tmpBall = (Ball) ballVector.elementAt(i);

			// A brick hit moves the ball once, takes one life from the brick, adds 10 points and
			// plays a sound, and the brick is removed when its lives reach 0.
			tmpBrick = level.collision(tmpBall);
			if (tmpBrick != null) {
				tmpBall.move();
				tmpBrick.decLive();
				level.incScore(10);
				Config.ping();
				if (tmpBrick.getLives() == 0)
					level.removeBricks(tmpBrick);
			}
			if (player.checkCollision(tmpBall)) {
				// A paddle hit sets the ball's vertical step to -Ball.step.
				tmpBall.setDy(-Ball.step);
				Config.pong();
			}
		}
	}

	public void keyPressed(int keyCode) {
		int action = this.getGameAction(keyCode);

		// Keys do nothing until the animation reports finished. Then game over returns to the
		// menu. Next level either shows the unregistered alert without incrementing the level, or
		// increments it. Fresh balls are created in every case.
		if (iAnimation != null) {
			if (iAnimation.isFinished()) {
				iAnimation = null;
				if (level.gameOver()) {
					stopThread();
					Display.getDisplay(midlet).setCurrent(midlet.displayable);
				}
				if (level.nextLevel()) {
					if (!Config_generic.REGISTERED) {
						Alert alert = new Alert("Shareware", "HotShot unregistered Version !" + "Please register at www.game-register.example", null, AlertType.INFO);
						alert.setTimeout(Alert.FOREVER);
						Display.getDisplay(midlet).setCurrent(alert, midlet.displayable);
					} else 
						level.incLevel();
				}
				newBalls();
			}
		} else {
			switch (action) {
			case Canvas.GAME_B:
				break;
			case Canvas.RIGHT:
				player.moveRight();
				break;
			case Canvas.DOWN:
			// UP and DOWN both fire; GAME_B is caught and ignored.
			case Canvas.UP:
				fireBall();
				break;
			case Canvas.LEFT:
				player.moveLeft();
				break;
			}

		}
	}

	private void fireBall() {
		for (int i = 0; i < ballVector.size(); i++) {
			tmpBall = (Ball) ballVector.elementAt(i);
			// Only balls whose countdown is below 99 are fired.
			if (tmpBall.countdown < 99)
				tmpBall.fire();
		}

	}

	public void run() {
		Thread thisThread = Thread.currentThread();

		while (runner == thisThread) {
			this.repaint();
			try {
				// A smaller speed value means a shorter sleep and a faster game.
				Thread.sleep(midlet.user.speed);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}
