/*
 * Holds five string settings in memory and in a record store, along with the board and turn
 * constants and shared flags. Slot 0 is the sound switch, slot 1 the difficulty, and slots 2 to 4
 * the saved board and the cursor column and row, as GameCanvas and GameScreen use them. load fills
 * in defaults and takes the stored values only when exactly five records exist; save rewrites the
 * whole store.
 */
package velreza;

import javax.microedition.rms.RecordStore;

public class Settings
{
    public static final int PIECE_ONE = 1;
    public static final int PIECE_TWO = 2;

    public static final int KING_ONE = 3;
    public static final int KING_TWO = 4;

    public static final int EMPTY = 0;

    public static String turnMessage = "Your turn";


    private static Settings instance = null;

    private static final String STORE_NAME = "checkers";
    private static final int RECORD_COUNT = 5;
    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_DONE = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_OVER = 4;
    private String[] values = null;
    public static final boolean DEBUG = false;
    
    public static boolean hasSavedGame = false;


    public Settings()
    {
        instance = this;
        load();
    }

    public static Settings getInstance()
    {
        if (instance == null)
        {
            instance = new Settings();
        }
        return instance;
    }

    public String get(int key)
    {
        if (values == null)
        {
          load();
        }

        // An id outside 0 to 4 throws, because load always makes five entries.
        return values[key];
    }

    public void set(int id, String value)
    {
        // Changes memory only; callers follow it with save to store the value.
        values[id] = value;
    }

    public void load()
    {
        values = new String[RECORD_COUNT];

        for (int i = 0; i < RECORD_COUNT; i++)
        {
          values[i] = "";
        }

        values[0] = "1"; 	// Sound
        values[1] = "2"; 	// Difficulty

        try
        {
            // Errors while opening or reading are caught, leaving whatever values were set before
            // the error.
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            int count = store.getNumRecords();
            // Any other record count keeps the defaults: sound on, difficulty 2 and empty save
            // slots. A nonempty slot 2 sets the saved-game flag.
            if (count == RECORD_COUNT)
            {
                for (int i = 0; i < RECORD_COUNT; ++i)
                {
                  values[i] = new String(store.getRecord(i + 1));
                }
                if (!(values[2].equals("")))
                {
                    hasSavedGame = true;
                }
            }
            store.closeRecordStore();
        }
        catch (Exception e)
        {

        }

    }

    public void save()
    {
        try
        {
            // Deleting first means the open below normally creates an empty store, so the
            // addRecord branch rebuilds records 1 to 5 in order.
            RecordStore.deleteRecordStore(STORE_NAME);
        }
        catch (Exception e)
        {

        }

        RecordStore store = null;
        try
        {
            store = RecordStore.openRecordStore(STORE_NAME, true);
            if (store.getNumRecords() == 0)
            {
                for (int i = 0; i < RECORD_COUNT; i++)
                {
                    store.addRecord(values[i].getBytes(), 0, values[i].length());
                }
            }
            else
            {
                for (int i = 0; i < RECORD_COUNT; i++)
                {
                    store.setRecord(i + 1, values[i].getBytes(), 0, values[i].length());
                }

            }

            store.closeRecordStore();
        }
        catch (Exception e)
        {
            // A failed write still closes the store, so the next save can delete and rebuild it.
            try
            {
                if (store != null)
                {
                    store.closeRecordStore();
                }
            }
            catch (Exception notOpen)
            {

            }
        }

    }
}
