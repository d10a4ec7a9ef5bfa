/*
 * Splash and loading canvas that also holds the static references other screens use, such as
 * display, game, settings and contactMenu. The constructor builds those objects, loads and decodes
 * the texts, starts a thread that repaints about every 40 ms, and creates StartupLoader. paint
 * shows a loading screen until StartupLoader.loadDone is set, then the splash in STATE_MAIN. A key
 * press there sets startRequested, drawMainScreen turns it into STATE_INIT, and two frames later
 * paint opens the game's main menu. The key handlers only set flags that the painting code reads.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class MainCanvas extends Canvas implements Runnable
{
public Thread loopThread;
public int frameDelay;
public long frameStartTime;
public long frameElapsed;
public int textHeight = 20;
  // anchor for text drawing with Graphics
public int textAnchor = Graphics.TOP|Graphics.HCENTER;

  /**
   * Not read: drawMainScreen goes by useSmallSprites2, whose true always selects the 128x128
   * splash, and by the screen size when it is false.
   */
  public static boolean useSmallSprites = false;  // Use 128*128 pixel sprite image instead of 176*208
  public static boolean useSmallSprites2 = true;
  public static boolean leftPressed = false;
  public static boolean rightPressed = false;
  public static boolean upPressed = false;
  public static boolean downPressed = false;
  public static boolean firePressed = false;
  public static MIDlet midlet;
  public static Game game;
  public static StorageMenu storageMenu;
  public static ChatScreen chatScreen;
  public static Settings settings;
  public static ContactMenu contactMenu;
  public static LanguageStrings texts;
  public static MainCanvas instance;
  public static Display display;
  public static int screenWidth;
  public static int screenHeight;
  public static boolean wideScreen = false;
  /**
   * paint adds Game.backCommand once, and only while this is false.
   */
  public static boolean backCommandEnabled = true;
  public static boolean startRequested = false;
  public static boolean showCommandsPending = true;
  public static boolean screenActive = false;
  public static boolean overlayShown = false;
  /**
   * screenState moves from STATE_MAIN to STATE_INIT in drawMainScreen and keyPressed; STATE_START
   * only selects a message in paint and is not assigned in this class.
   */
  public static int STATE_INIT = 0;
  public static int STATE_START = 1;
  public static int STATE_MAIN = 2;
  public static int screenState = STATE_INIT;
  /**
   * Spinner frame, advanced by Gfx.nextFrame on each loading frame.
   */
  public static byte spriteFrame = 0;
  /**
   * Frames spent in STATE_INIT; paint resets it to 0 when it opens the menu.
   */
  public static int stateTicks = 0;

/**
 * The statics are assigned first because the screens built below and the repaint thread reach them
 * through MainCanvas.
 */
public MainCanvas(Display d, MIDlet m) {
    MainCanvas.midlet = m;
    MainCanvas.display = d;
    instance = this;
    try { Thread.sleep(100); } catch(Exception e) {}
    sizeChanged(getWidth(), getHeight());
    // Create objects that are needed later
    game = new Game();
    storageMenu = new StorageMenu();
    chatScreen = new ChatScreen();
    settings = new Settings();
    contactMenu = new ContactMenu();
    // game.init runs only after all five screen objects exist.
    game.init();

    texts = new LanguageStrings();
    texts.load();

    // Decode the encoded texts
    // Each encoded text is replaced in place by its decoded form, so this block must run exactly
    // once; a second pass would decode already decoded text.
    byte bbtmp[] = Gfx.decode(LanguageStrings.encodedText1.getBytes());
    LanguageStrings.encodedText1 = new String(bbtmp);
    bbtmp = Gfx.decode(LanguageStrings.encodedText2.getBytes());
    LanguageStrings.encodedText2 = new String(bbtmp);
    bbtmp = Gfx.decode(LanguageStrings.encodedText3.getBytes());
    LanguageStrings.encodedText3 = new String(bbtmp);
    bbtmp = Gfx.decode(LanguageStrings.encodedText4.getBytes());
    LanguageStrings.encodedText4 = new String(bbtmp);
    bbtmp = Gfx.decode(LanguageStrings.encodedText5.getBytes());
    LanguageStrings.encodedText5 = new String(bbtmp);
    bbtmp = Gfx.decode(LanguageStrings.encodedText6.getBytes());
    LanguageStrings.encodedText6 = new String(bbtmp);
    bbtmp = Gfx.decode(LanguageStrings.encodedText7.getBytes());
    LanguageStrings.encodedText7 = new String(bbtmp);

    // Request that a separate thread is executed
    loopThread = new Thread(this);
    // paint draws the loading screen from the first frame until StartupLoader.loadDone becomes
    // true.
    loopThread.start();

    new StartupLoader();
  } // MainCanvas()

  /**
   * Stores the size for Gfx and this class. wideScreen is true when both sides exceed 128 pixels
   * or the profiles property contains MIDP-2.0, so a 128x160 MIDP-1.0 screen gets false and any
   * MIDP-2.0 device gets true.
   */
  public void sizeChanged(int w, int h) {
    Gfx.resetScreen();
    Gfx.width = w;
    Gfx.height = h;
    screenWidth = w;
    screenHeight = h;
    String profileName = System.getProperty("microedition.profiles");
    if((Gfx.height > 128 && Gfx.width > 128) || (profileName.indexOf("MIDP-2.0") != -1))
		wideScreen = true;
	else
		wideScreen = false;
} // sizeChanged()
  
  // the thread loop
  public void run()
  {
    try
    {
    // With a 40 ms budget, a frame that took 15 ms sleeps 25 ms, and a slower frame starts the
    // next one at once. Any exception, including an interrupt during sleep, ends the thread.
    frameDelay = 40;
    while (true)
    {
        frameStartTime = System.currentTimeMillis();
        repaint();
        serviceRepaints(); // make sure repaint is done now
        Thread.yield();
        // Delay until it's time to perform the next frame
        frameElapsed = System.currentTimeMillis() - frameStartTime;
        if (frameElapsed < frameDelay)
        {
            Thread.sleep(frameDelay - frameElapsed);
        }
    }
    } catch(Exception e) { return; }
  } // run()

  // this is called when a key is pressed
  public void keyPressed(int keyCode)
  {
    if (screenState == STATE_MAIN) // Switch to Start State
    {
        // Any key on the splash asks to start; drawMainScreen acts on the flag at its next call.
        startRequested = true;
    }
    boolean softLeftKey = false;
    boolean softRightKey = false;

    // The single-case switch gives the checks a break target; key codes -6 and -7 set the soft key
    // flags.
    switch(1) { case 1: /* for break in MIDP1 mode */
        if (keyCode == -6) { softLeftKey = true; }
        if (keyCode == -7) { softRightKey = true; }
    }

    // A soft key outside the splash state sends the screen back to STATE_INIT, which reopens the
    // main menu two frames later.
    if (screenActive && screenState != STATE_MAIN)
    {
        if (softLeftKey || softRightKey) {
        screenState = STATE_INIT;
        }
    }
    // Only keys other than the soft keys are mapped to game actions; the direction and fire flags
    // are set here and never cleared in this class.
    if (!softLeftKey && !softRightKey)
    {
            switch (getGameAction(keyCode))
            {
                case LEFT:  leftPressed=true;  break;
                case RIGHT: rightPressed=true; break;
                case UP:    upPressed=true; break;
                case DOWN:  downPressed=true; break;
                case FIRE:  firePressed=true; break;
            }
    }

} // keyPressed()

  // this is called when a key is released
  public void keyReleased(int keyCode)
  {
    if (screenActive)
    {
        getGameAction(keyCode);
    }
}
  
  /**
   * Display main sreen
   * @param g Graphics
   * @param f1 Font
   */
  public void drawMainScreen(Graphics g, Font f1) {
    g.setColor(0xffffff);
    // The rectangle from -100 to 900 covers the whole screen for any size up to 900 pixels.
    g.fillRect(-100, -100, 1000, 1000);
    
    g.setColor(0x000000);
	// Screens above 125 in both directions get the 128x128 splash centered, so at 240x320 it is
	// drawn at 56,96. The 176x208 splash is used only when useSmallSprites2 is false and the
	// screen fits it. Smaller screens get two lines of text instead.
	if(screenWidth>125 && screenHeight>125) {
		if(useSmallSprites2)
		    {
		    Gfx.drawImageFrame(Gfx.smallSplashImage, 128, 128, (byte)0, screenWidth/2-64, screenHeight/2-64);
		    }
		else
		    {
		    if (screenWidth >= 176 && screenHeight >= 208)
		        Gfx.drawImageFrame(Gfx.largeSplashImage, 176, 208, (byte)0, screenWidth/2-88, screenHeight/2-104);
		    else
		        Gfx.drawImageFrame(Gfx.smallSplashImage, 128, 128, (byte)0, screenWidth/2-64, screenHeight/2-64);
		    }
	} else {
		// Character 13 separates the two words passed to TextDraw in one string.
		char lineBreak = 13;
        TextDraw.setTarget(0, 10, g, f1);
	    TextDraw.drawText("PhonePals"+lineBreak+"Flirtclient", 0, 10, screenWidth, screenHeight, true);
        TextDraw.setTarget(0, screenHeight - 20, g, f1);
	    TextDraw.drawText("CHATHOST.EXAMPLE", 0, screenHeight - 20, screenWidth, screenHeight, true);
	}
    // startRequested is consumed here: the screen becomes active in STATE_INIT.
    if (startRequested)
    {
        startRequested = false;
        screenActive = true;
        screenState = STATE_INIT;
    }
  }

  // this is called every frame
  public void paint(Graphics g)
  { // initialize/paint the screen
    Gfx.setGraphics(g);

    // Gfx.tick counts from 0 to 127 and wraps, so the increment to 128 returns it to 0.
    Gfx.tick++;
    if (Gfx.tick > 127)
        Gfx.tick = 0;

    Font f1 =  Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    g.setFont(f1);

    // Until loading finishes, the screen is black, with the logo and spinner once Gfx images are
    // loaded, otherwise a text prompt.
    if (!StartupLoader.loadDone) {
      g.setColor(0x000000);
      g.fillRect(-100, -100, 1000, 1000);
      g.setColor(0xffffff);
      if (Gfx.imagesLoaded)
      {
          Gfx.drawImageFrame(Gfx.logoImage, 50, 30, (byte)0, screenWidth/2-25, screenHeight/2-30);
          spriteFrame = Gfx.nextFrame(spriteFrame, 0, 3, 2);
          Gfx.drawImageFrame(Gfx.spinnerImage, 18, 18, spriteFrame, screenWidth/2-9, screenHeight/2+9);
      }
      else
          g.drawString("Please wait...", screenWidth/2, screenHeight/2, textAnchor);
    } else if (StartupLoader.loadDone && ! screenActive ) {
       // First frame after loading: STATE_MAIN is entered and the splash is drawn; screenActive
       // keeps this branch from running again.
       screenState = STATE_MAIN;
       screenActive = true;
     drawMainScreen(g, f1);
    }

    // While the overlay is shown it alone is painted and the state handling below is skipped, so
    // the STATE_INIT countdown pauses.
    if (overlayShown) {
         HttpTask.paintOverlay(g);
    } else {
    if (screenActive)
    {
        g.setColor(0xffffff);
        g.fillRect(-100, -100, 1000, 1000);
        g.setColor(0x000000);

        if (showCommandsPending)
        {
            if (!backCommandEnabled)
                addCommand(Game.backCommand);
            showCommandsPending = false;
        }
        if (screenState == STATE_MAIN) {
          drawMainScreen(g, f1);
        }
        if (screenState == STATE_INIT)
        {
            g.setColor(0xffffff);
            g.fillRect(-100, -100, 2000, 2000);
            stateTicks++;
            // stateTicks goes to 1 and then 2, so the menu opens on the second STATE_INIT frame
            // and the count restarts at 0.
            if (stateTicks > 1)
            {
                stateTicks = 0;
                game.showMainMenu();
            }
        }
        if (screenState == STATE_START)
        {
            g.drawString("start app...", screenWidth/2, screenHeight-f1.getHeight()-5, textAnchor);
        }
    }
    } // if (! overlayShown)
  } // paint()

} // class MainCanvas
