/*
 * Runs the game's screens as a stack of Drawables on one full-screen canvas. A timer started by
 * start calls updateScreen, which steps from splash to title and then to the main menu, or to the
 * board with the pause menu on top when a save exists, and then stops itself. keyPressed offers
 * each key to the stack from the top down, then acts on fire according to the top screen's id: it
 * switches menus, writes settings or drives gameScreen. paint draws the stack from bottom to top,
 * so menus appear over the board.
 */
package velreza;

import com.nokia.mid.ui.FullCanvas;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Full-screen canvas that runs a stack of Drawables and routes keys by the top screen's id.
 */
public class GameCanvas extends FullCanvas
{

    /**
     * Set by the constructor; Drawable.repaintNow reaches the canvas through this field.
     */
    public static GameCanvas instance;
    Settings settings;
    public static final int KEY_UP = 2;
    public static final int KEY_DOWN = 8;
    public static final int KEY_LEFT = 4;
    public static final int KEY_RIGHT = 6;
    public static final int KEY_FIRE = 5;
    public static final int KEY_SOFT_LEFT = 21;
    public static final int KEY_SOFT_RIGHT = 22;
    private Timer timer = new Timer();
    private RefreshTask refreshTask = new RefreshTask(this);
    private int pendingMenu = 0;
    ImageDrawable splashScreen = new ImageDrawable(0, Resources.companyLogo);
    ImageDrawable titleScreen = new ImageDrawable(1, Resources.gameLogo);
    /**
     * Screens in draw order. The last element is the top, which gets keys first and whose id
     * selects the actions in keyPressed.
     */
    protected Vector screenStack = new Vector(3);
    /**
     * Ids 300, 500, 550, 600, 900, 350 and 10000 are the values keyPressed switches on, and each
     * item's index is the getSelected value handled there.
     */
    Menu mainMenu = new Menu(300, "MENU", new String[]
    {
        "New game", "Options", "Help", "Exit"
    });
    Menu optionsMenu = new Menu(500, "Options", new String[]
    {
        "Sound", "Difficulty", "Back"
    });
    Menu soundMenu = new Menu(550, "SOUND", new String[]
    {
        "Sound ON", "Sound OFF", "Back"
    });
    Menu difficultyMenu = new Menu(600, "DIFFICULTY", new String[]
    {
        "Easy", "Medium", "Hard", "Back"
    });
    Menu pauseMenu = new Menu(900, "MENU", new String[]
    {
        "Resume", "New game", "Options", "Help", "Exit"
    });
    HelpScreen helpScreen = new HelpScreen(350);
    GameScreen gameScreen = new GameScreen(10000);

    public GameCanvas()
    {
        instance = this;
        settings = Settings.getInstance();

        mainMenu.setPosition(26, 21);
        pauseMenu.setPosition(26, 21);
        optionsMenu.setPosition(26, 21);
        difficultyMenu.setPosition(26, 21);
        soundMenu.setPosition(26, 21);

        // Difficulty "4" and "5" mark the Medium and Hard rows; any other value, including the
        // default "2", marks Easy.
        String difficulty = settings.get(1);

        if (difficulty.equals("4"))
        {
            difficultyMenu.setHighlighted(1);
        }
        else if (difficulty.equals("5"))
        {
            difficultyMenu.setHighlighted(2);
        }
        else
        {
            difficultyMenu.setHighlighted(0);
        }

        // The sound menu marks ON when setting 0 is "1", which is the same test SoundPlayer uses.
        if (settings.get(0).equals("1"))
        {
            soundMenu.setHighlighted(0);
        }
        else
        {
            soundMenu.setHighlighted(1);
        }



    }

    public void start()
    {
        // Runs updateScreen at once and then every 1.5 seconds: splash at 0 ms, title at 1500 ms,
        // and at 3000 ms the menu or the saved game, after which the third run cancels the timer.
        timer.schedule(refreshTask, 0, 1500);
    }

    protected synchronized void updateScreen()
    {
        // Each branch is chosen by what is on top, so the three runs take these branches in order;
        // the image screen fields are nulled once used, and later code must not touch them.
        if (screenStack.size() == 0)
        {
            replaceScreen(splashScreen);
            splashScreen = null;
        }
        else if (currentId() == 0)
        {
            replaceScreen(titleScreen);
            titleScreen = null;
            Resources.releaseImages();
        }
        else
        {
            // Cancelling both the timer and the task keeps this final branch from running again.
            timer.cancel();
            refreshTask.cancel();
            Resources.loadSprites();
            
            if (Settings.hasSavedGame)
                {
                    // Only the title is on the stack here. The pop empties it, replaceScreen then
                    // just pushes the board because popping an empty stack does nothing, and the
                    // pause menu goes on top.
                    this.popScreen();
                    this.replaceScreen(gameScreen);
                    this.pushScreen(pauseMenu);
                }
            else
            {
                // Without a save, the main menu sits over the title image, which gives a stack of
                // two.
                this.pushScreen(mainMenu);
            }
        }
        repaint();
    }

    protected synchronized void keyPressed(int keyCode)
    {
        int action = 0;
        // Screens are asked from the top down. A screen named TextField gets the raw code and the
        // others get the translated one. A return of 0 consumes the key and ends handling with a
        // repaint. Otherwise the loop goes on only past invisible screens, so at most one visible
        // screen sees a key it did not consume.
        for (int i = this.screenStack.size() - 1; i >= 0; i--)
        {
            Drawable currentScreen = (Drawable) this.screenStack.elementAt(i);
            if (currentScreen.getName().equals("TextField"))
            {
                action = currentScreen.handleKey(keyCode);
            }
            else
            {
                action = currentScreen.handleKey(translateKey(keyCode));
            }
            if (action == 0)
            {
                repaint();
                return;
            }
            if (currentScreen.visible)
            {
                break;
            }
        }
        // Only fire keys left unconsumed reach this switch. Menus return fire, so the action
        // follows getSelected; GameScreen consumes fire itself.
        if (translateKey(keyCode) == KEY_FIRE)
        {
            switch (this.currentId())
            {
                case 300:
                    switch (this.mainMenu.getSelected())
                    {
                        case 0://New game
                            // With the main menu on the title or on the board, two pops empty the
                            // stack, replaceScreen then only pushes the board, and restart resets
                            // it.
                            this.popScreen();
                            this.popScreen();
                            this.replaceScreen(gameScreen);
                            gameScreen.restart();

                            

                            break;
                        case 1://Options
                            // The options, sound and difficulty menus replace one another in the
                            // same stack slot, and Back from options returns to the pause menu or
                            // the main menu depending on the save flag.
                            this.replaceScreen(optionsMenu);
                            break;
                        case 2://Help
                            this.pushScreen(helpScreen);
                            break;
                        case 3://Exit
                            Velreza.quit();
                            break;
                    }
                    break;
                case 500://Options menu
                    switch (this.optionsMenu.getSelected())
                    {
                        case 0:
                            this.replaceScreen(this.soundMenu);
                            break;
                        case 1:
                            this.replaceScreen(this.difficultyMenu);
                            break;
                        case 2:
                            if (Settings.hasSavedGame)
                            {
                                this.replaceScreen(pauseMenu);
                            }
                            else
                            {
                                this.replaceScreen(mainMenu);
                            }
                            break;
                    }
                    break;
                case 550:
                    switch (this.soundMenu.getSelected())
                    {
                        // Sound and difficulty choices move the menu's mark, store the value and
                        // save at once, and the menu stays open.
                        case 0:
                            this.soundMenu.setHighlighted(0);
                            settings.set(0, "1");//1-dzwiek wl
                            settings.save();
                            break;
                        case 1:
                            this.soundMenu.setHighlighted(1);
                            settings.set(0, "0");//0-dzwiek wyl
                            settings.save();
                            break;
                        case 2:
                            this.replaceScreen(this.optionsMenu);
                            break;
                    }
                    break;
                case 600:
                    switch (this.difficultyMenu.getSelected())
                    {
                        case 0:
                            this.difficultyMenu.setHighlighted(0);
                            // GameScreen.playTurn parses this value as the search depth, so Easy,
                            // Medium and Hard give depths 2, 4 and 5.
                            settings.set(1, "2");
                            settings.save();
                            break;
                        case 1:
                            this.difficultyMenu.setHighlighted(1);
                            settings.set(1, "4");
                            settings.save();
                            break;
                        case 2:
                            this.difficultyMenu.setHighlighted(2);
                            settings.set(1, "5");
                            settings.save();
                            break;
                        case 3:
                            this.replaceScreen(this.optionsMenu);
                            break;
                    }
                    break;
                case 900://Pause
                    switch (this.pauseMenu.getSelected())
                    {
                        case 0://Resume
                            // Resume removes the pause menu and reloads the board and cursor from
                            // settings slots 2 to 4.
                            this.popScreen();
                            gameScreen.loadGame();
                            break;
                        case 1://New game
                            // New game from pause keeps the board screen and only resets its
                            // state.
                            this.popScreen();
                            this.gameScreen.restart();
                            break;
                        case 2://Options
                            this.replaceScreen(this.optionsMenu);
                            break;
                        case 3://Help
                            this.pushScreen(this.helpScreen);
                            break;
                        case 4://Exit
                            Velreza.quit();
                            break;
                    }
                    break;
            }
        }
        // Soft-key actions run after the fire handling. Right soft closes help; on the board,
        // GameScreen passes it back, and it opens the pause menu or the main menu depending on the
        // save flag.
        switch (this.currentId())
        {
            case 350:
                switch (translateKey(keyCode))
                {
                    case KEY_SOFT_RIGHT:
                        this.popScreen();
                        break;
                }
                break;
            case 10000:
                switch (translateKey(keyCode))
                {
                    case KEY_SOFT_RIGHT:
                        if (Settings.hasSavedGame)
                        {
                            this.pushScreen(this.pauseMenu);
                        }
                        else
                        {
                            this.pushScreen(this.mainMenu);
                        }
                        break;
                }
                break;
        }
        repaint();
        // serviceRepaints makes the repaint finish before the key event returns.
        serviceRepaints();
    }

    protected void paint(Graphics g)
    {
        // Later screens paint over earlier ones, so overlays must be pushed after what they cover.
        for (int i = 0; i < this.screenStack.size(); i++)
        {
            ((Drawable) this.screenStack.elementAt(i)).draw(g);
        }
    }

    // Maps device key codes (arrow keys, soft keys, digits) to the game's key constants.
    public static int translateKey(int keyCode)
    {
        switch (keyCode)
        {
            case -1:
            case Canvas.KEY_NUM2:
                return KEY_UP;
            case -2:
            case Canvas.KEY_NUM8:
                return KEY_DOWN;
            case -3:
            case Canvas.KEY_NUM4:
                return KEY_LEFT;
            case -4:
            case Canvas.KEY_NUM6:
                return KEY_RIGHT;
            case -6:
            case -5:
            case Canvas.KEY_NUM5:
                return KEY_FIRE;
            case -7:
                return KEY_SOFT_RIGHT;
        }
        // Unlisted codes pass through unchanged, so '*' and the digits other than 2, 4, 5, 6 and 8
        // keep their own values; that is how GameScreen sees '*' and Menu sees 1, 3, 7 and 9.
        return keyCode;
    }

    protected void pushScreen(Drawable screen)
    {
        Drawable current = this.peekScreen();
        // A screen pushed over an offset screen is moved 3 pixels right and down from it, and over
        // a screen at x 0 it keeps its own position. For example, help over a menu at 26, 21 lands
        // at 29, 24, and it keeps that position afterwards.
        if ((current != null) && (current.x != 0))
        {
            screen.setPosition(current.x + 3, current.y + 3);
        }
        this.screenStack.addElement(screen);
    }

    protected void popScreen()
    {
        // Popping an empty stack does nothing, which replaceScreen relies on to push onto an empty
        // stack.
        if (this.screenStack.size() > 0)
        {
            this.screenStack.removeElementAt(this.screenStack.size() - 1);
        }
    }

    protected void replaceScreen(Drawable screen)
    {
        this.popScreen();
        this.pushScreen(screen);
    }

    protected Drawable peekScreen()
    {
        if (this.screenStack.size() > 0)
        {
            return (Drawable) this.screenStack.elementAt(this.screenStack.size() - 1);
        }
        return null;
    }

    protected int currentId()
    {
        // Requires a nonempty stack; unlike peekScreen, this throws when the stack is empty.
        return ((Drawable) this.screenStack.elementAt(this.screenStack.size() - 1)).getId();
    }

    /**
     * Timer callback that forwards to updateScreen on the timer's thread; updateScreen and
     * keyPressed are both synchronized on the canvas.
     */
    private static class RefreshTask extends TimerTask
    {

        private final GameCanvas owner;

        private RefreshTask(GameCanvas owner)
        {
            this.owner = owner;
        }

        public void run()
        {
            owner.updateScreen();
        }
    }
}
