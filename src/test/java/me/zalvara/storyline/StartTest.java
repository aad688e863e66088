/*
 * Checks what starting the plugin leaves behind: the files written on a first start, stories read
 * back after a restart, and no command when config.yml disables the plugin.
 */
package me.zalvara.storyline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends ServerTest {

    @Test
    public void firstStartWritesTheFilesAndRegistersTheCommand() throws Exception {
        // start returns what the server printed while enabling the plugin.
        assertTrue(start().contains("[Storyline] plugin has been enabled."));
        assertTrue(read("config.yml").contains("storylinePrice: 2500.0"));
        assertTrue(read("config.yml").contains("- '&3&lGoodluck!'"));
        assertTrue(read("stories.yml").contains("stories: {}"));
        assertTrue(run("console /sl help").contains("[console] » /Storyline /SL Main Command"));
    }

    @Test
    public void aStoryInStoriesYmlIsLoadedAtTheNextStart() throws Exception {
        start();
        run("op Alex", "money Alex 2500", "Alex /sl create intro");
        start();
        // The restarted server is a new object, so Alex is made op again before listing.
        assertEquals("[Alex] » intro (click RUN_COMMAND: /storyline view intro) (hover: Click to view)\n", run("op Alex", "Alex /sl list"));
    }

    @Test
    public void aDisabledPluginRegistersNoCommandExecutor() throws Exception {
        // The file is written before start, so the first load already finds enablePlugin false.
        write("config.yml", "enablePlugin: false\n");
        assertTrue(start().contains("[Storyline] plugin has not enabled, you need to enable it in config.yml."));
        // Without an executor, the command prints nothing, not even the unknown-command reply.
        assertEquals("", run("console /sl help"));
    }
}
