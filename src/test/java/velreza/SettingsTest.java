/*
 * Checks that Settings keeps its defaults when the store holds fewer than five records.
 */
package velreza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class SettingsTest
{
    @Test
    public void defaultsStandWhenStoreHoldsFewerThanFiveRecords() throws Exception
    {
        // The host serves the record store.
        JobsTest.startHost();
        // The store is created if missing; with three records added, the stored 0, 5 and 1 are
        // ignored and the defaults stand.
        RecordStore store = RecordStore.openRecordStore("checkers", true);
        store.addRecord("0".getBytes(), 0, 1);
        store.addRecord("5".getBytes(), 0, 1);
        store.addRecord("1".getBytes(), 0, 1);
        store.closeRecordStore();

        Settings settings = new Settings();
        assertEquals("1", settings.get(0));
        assertEquals("2", settings.get(1));
        assertEquals("", settings.get(2));
        assertFalse(Settings.hasSavedGame);
    }
}
