/*
 * Checks the sign side of the plugin: a sign with the storyline tag and an id is paid for and
 * formatted, and right-clicking it shows the story. Each test starts with Alex owning intro and
 * holding no money.
 */
package me.zalvara.storyline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.bukkit.ChatColor;
import org.junit.Before;
import org.junit.Test;

public class SignsTest extends ServerTest {

    @Before
    public void createIntro() throws Exception {
        start();
        run("op Alex", "money Alex 2500", "Alex /sl create intro");
    }

    @Test
    public void aStorySignIsFormattedAndPaidFor() {
        // 60 less the 50 a sign costs leaves 10.0, and the lowercase tag is accepted.
        String out = runWithColours("money Alex 60", "Alex sign 0 64 0 [storyline]|intro", "money Alex");
        assertTrue(plain(out).contains("[Alex] SUCCESS! You've created a new storyline sign for intro !"));
        // Compared with colours kept, as the tag is rewritten as [Storyline] and both lines get
        // colour codes.
        assertTrue(out.contains("Sign at 0 64 0: " + ChatColor.translateAlternateColorCodes('&', "&f&3&l[Storyline]|&f&7&lintro||")));
        assertTrue(out.contains("[console] Alex has 10.0"));
    }

    @Test
    public void clickingAStorySignShowsTheStory() {
        run("money Alex 50", "Alex sign 0 64 0 [Storyline]|intro");
        assertTrue(run("Alex click 0 64 0").startsWith("[Alex] Hey! I'm your new storyline! (click SUGGEST_COMMAND: /storyline set intro 1 "));
        run("Alex /sl remove intro");
        // The sign stays when its story is removed, and a click then reports the missing story.
        assertEquals("[Alex] FAILED! This storyline aren't exists!\n", run("Alex click 0 64 0"));
    }

    @Test
    public void unknownStoriesAndTooLittleMoneyBreakTheSign() {
        // A refused sign is broken, so no sign is left at the spot.
        assertEquals("[Alex] FAILED! This storyline aren't exists!\nNo sign at 0 64 0\n", run("money Alex 50", "Alex sign 0 64 0 [Storyline]|nope"));
        assertEquals("[Alex] FAILED! You don't have enough money... ($50.0)\nNo sign at 0 64 0\n", run("money Alex 49", "Alex sign 0 64 0 [Storyline]|intro"));
        // A sign without the tag is left as written, and clicking it prints nothing.
        assertEquals("Sign at 0 64 0: Welcome|intro||\n", run("Alex sign 0 64 0 Welcome|intro"));
        assertEquals("", run("Alex click 0 64 0"));
    }
}
