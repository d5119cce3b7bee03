package velreza;

import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * Exit stops the host's event thread, so this test has its JVM to itself.
 */
public class ExitTest
{
    @Test
    public void exitEndsTheMidlet() throws InterruptedException
    {
        JobsTest.startMidlet();
        Thread presser = new Thread()
        {
            public void run()
            {
                JobsTest.choose(JobsTest.canvas.mainMenu, 3);
            }
        };
        // A daemon thread cannot keep the JVM alive if the press hangs.
        presser.setDaemon(true);
        presser.start();
        // Exit should clear the instance within 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (Velreza.instance != null && System.currentTimeMillis() < end)
        {
            Thread.sleep(50);
        }
        assertNull(Velreza.instance);
    }
}
