/*
 * Drives the /sl command through console lines on a fresh test server and checks the chat, sounds,
 * balances and stories.yml that result. Each test gives players op, money or permissions with
 * console lines, then runs player or console commands. Output is compared with colour codes
 * stripped, so the expected texts carry no § codes.
 */
package me.zalvara.storyline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class CommandsTest extends ServerTest {
    /**
     * The first default line as stored, with its & codes. View's suggested command carries it raw,
     * while the shown text has its codes translated and then stripped by run.
     */
    private static final String FIRST_LINE = "&3&lHey! I'm your new storyline!";

    @Before
    public void startServer() throws Exception {
        // JUnit 4 runs ServerTest's @Before first, wiping the plugins folder. So each test starts
        // with the default config.yml and an empty stories.yml.
        start();
    }

    /**
     * The player, made op, pays for and creates the story.
     */
    private void create(String player, String id) {
        // The money equals the 2500 price exactly, so the player is left with 0, and a later
        // create needs fresh money.
        run("op " + player, "money " + player + " 2500", player + " /sl create " + id);
    }

    @Test
    public void helpShowsTheReloadLineOnlyToAdmins() {
        // Bob holds only storyline.help, and a bare /sl shows the help too. The Reload line is
        // hidden from him but shown to an op.
        String bob = run("perm Bob storyline.help", "Bob /sl");
        assertTrue(bob.contains("[Bob] » /SL Create [storyline] Creates new storyline"));
        assertFalse(bob.contains("Reload"));
        assertTrue(run("op Alex", "Alex /sl help").contains("[Alex] » /SL Reload Reloads Storyline data"));
    }

    @Test
    public void infoLinksClickablyForPlayersOnly() {
        // The console gets the links as plain text, while a player gets a message with an OPEN_URL
        // click action.
        String out = run("console /sl info", "Alex /sl info");
        assertTrue(out.contains("[console] » Version: v1.0.0"));
        assertTrue(out.contains("[console] » https://plugins.example/resources/1000/"));
        assertTrue(out.contains("[Alex] Visit the official resource thread. (click OPEN_URL: https://market.example/resources/authors/1000/)"));
    }

    @Test
    public void createWritesTheDefaultStoryAndWithdrawsThePrice() throws Exception {
        // 3000 less the 2500 price leaves the 500.0 that the last money line prints.
        String out = run("op Alex", "money Alex 3000", "Alex /sl create intro", "money Alex");
        assertTrue(out.contains("[Alex] SUCCESS! You've created a new storyline intro !\n[Alex] (sound ENTITY_PLAYER_LEVELUP)"));
        assertTrue(out.contains("[console] Alex has 500.0"));
        // The story is saved under its id with the owner's UUID, and the default lines are copied
        // in. YAML doubles the apostrophe inside the quoted line.
        assertTrue(read("stories.yml").contains("  intro:\n    ownerUUID: "));
        assertTrue(read("stories.yml").contains("    - '&3&lHey! I''m your new storyline!'"));
    }

    @Test
    public void createRefusals() {
        // A player with neither op nor any permission gets no answer at all.
        assertEquals("", run("Dan /sl create nope"));
        assertEquals("[console] ERROR! You can't execute that message from here.\n", run("console /sl create nope"));
        assertEquals("[Dan] Usage: /SL create [storyline]\n", run("op Dan", "Dan /sl create"));
        // Dan is op now but holds no money, and the message names the 2500.0 price.
        assertTrue(run("Dan /sl create nope").contains("[Dan] FAILED! You don't have enough money... ($2500.0)"));
        create("Alex", "intro");
        // Alex is op, yet storyline.limit.1 caps him at the one story he already has, even with
        // the money in hand.
        assertTrue(run("perm Alex storyline.limit.1", "money Alex 2500", "Alex /sl create outro").contains("[Alex] FAILED! You reached the maximum amount of storylines (Maximum 1)"));
        // Ids are shared across owners: Dan can't take intro, though Alex owns it.
        assertTrue(run("money Dan 2500", "Dan /sl create intro").contains("[Dan] FAILED! This storyline already exists!"));
        // The id has 25 letters, one over the limit of 24.
        assertTrue(run("Dan /sl create abcdefghijklmnopqrstuvwxy").contains("[Dan] FAILED! You reached the maximum amount of characters (Maximum 24)"));
        // None of the refused creates withdrew anything from the 2500 Dan got above.
        assertEquals("[console] Dan has 2500.0\n", run("money Dan"));
    }

    @Test
    public void listShowsThePlayersStoriesClickably() {
        create("Alex", "intro");
        create("Bob", "outro");
        // Each player sees only his own stories, each as a link that runs view.
        assertEquals("[Alex] » intro (click RUN_COMMAND: /storyline view intro) (hover: Click to view)\n", run("Alex /sl list"));
        assertEquals("[Cleo] SORRY! You aren't own any storylines.\n", run("Cleo /sl list"));
    }

    @Test
    public void viewShowsEachLineToEdit() {
        create("Alex", "intro");
        String out = run("Alex /sl show intro");
        assertTrue(out.startsWith("[Alex] Hey! I'm your new storyline! (click SUGGEST_COMMAND: /storyline set intro 1 " + FIRST_LINE + ") (hover: Click to edit)\n"));
        assertTrue(out.contains("(click SUGGEST_COMMAND: /storyline set intro 5 &3&lGoodluck!)"));
        // The sound follows the lines, and it also follows the refusal below.
        assertTrue(out.endsWith("[Alex] (sound ENTITY_EXPERIENCE_ORB_PICKUP)\n"));
        assertEquals("[Alex] FAILED! This storyline aren't exists!\n[Alex] (sound ENTITY_EXPERIENCE_ORB_PICKUP)\n", run("Alex /sl view nope"));
    }

    @Test
    public void setReplacesALine() throws Exception {
        create("Alex", "intro");
        assertEquals("[Alex] SUCCESS! You've set line 2 in intro !\n[Alex] (sound ENTITY_PLAYER_LEVELUP)\n", run("Alex /sl setline intro 2 Chapter 3 begins"));
        assertTrue(read("stories.yml").contains("    - Chapter 3 begins\n    - '&7by:"));
    }

    @Test
    public void addAppendsALine() throws Exception {
        create("Alex", "intro");
        assertEquals("[Alex] SUCCESS! You've added new line (6) in intro !\n[Alex] (sound ENTITY_PLAYER_LEVELUP)\n", run("Alex /sl add intro Part 1 ends"));
        assertTrue(read("stories.yml").contains("    - '&3&lGoodluck!'\n    - Part 1 ends\n"));
    }

    @Test
    public void removeDeletesTheStory() throws Exception {
        create("Alex", "intro");
        assertEquals("[Alex] SUCCESS! You've removed the storyline intro !\n[Alex] (sound UI_BUTTON_CLICK)\n", run("Alex /sl remove intro"));
        // Nothing of intro is left in stories.yml, not even its key.
        assertFalse(read("stories.yml").contains("intro"));
        assertEquals("[Alex] FAILED! This storyline aren't exists!\n", run("Alex /sl remove intro"));
    }

    @Test
    public void onlyTheOwnerOrAnAdminChangesAStory() throws Exception {
        create("Alex", "intro");
        // storyline.* gives Bob no rights here. Set and add answer with the permission message,
        // while remove reaches the ownership check.
        String bob = run("perm Bob storyline.*", "Bob /sl set intro 1 Mine", "Bob /sl add intro Mine", "Bob /sl remove intro");
        assertEquals("[Bob] SORRY! You do not have permission to do that.\n[Bob] SORRY! You do not have permission to do that.\n[Bob] SORRY! You aren't own this storyline.\n", bob);
        assertTrue(read("stories.yml").contains("intro"));
        // With storyline.remove and storyline.admin, Cleo may remove a story she doesn't own.
        assertTrue(run("perm Cleo storyline.remove", "perm Cleo storyline.admin", "Cleo /sl remove intro").contains("[Cleo] SUCCESS! You've removed the storyline intro !"));
    }

    @Test
    public void linesStayWithinTheStory() {
        create("Alex", "intro");
        assertEquals("[Alex] FAILED! Line 6 out of boundaries!\n", run("Alex /sl set intro 6 Too far"));
        // 51 characters is one over the 50 allowed for a line, and the refused add leaves the
        // story at five lines.
        assertTrue(run("Alex /sl add intro " + "x".repeat(51)).contains("maximum amount of characters (Maximum 50)"));
        run("Alex /sl add intro 6", "Alex /sl add intro 7", "Alex /sl add intro 8", "Alex /sl add intro 9", "Alex /sl add intro 10");
        assertEquals("[Alex] FAILED! You reached the maximum amount of lines (Maximum 10)\n", run("Alex /sl add intro 11"));
    }

    @Test
    public void theConsoleViewsAndSetsWithoutSounds() {
        create("Alex", "intro");
        // The console reads a story it doesn't own, and its lines come without click parts.
        assertTrue(run("console /sl view intro").startsWith("[console] Hey! I'm your new storyline!\n[console] You can go ahead"));
        // Replies to the console carry no sound line.
        assertEquals("[console] SUCCESS! You've set line 2 in intro !\n", run("console /sl set intro 2 Hello"));
    }

    @Test
    public void reloadRereadsConfigYml() throws Exception {
        // If the default text of unknownCommand changes, this replace finds nothing and the check
        // below fails.
        write("config.yml", read("config.yml").replace("unknownCommand: '&c&lUnknown Command", "unknownCommand: '&c&lNo such command"));
        assertEquals("[console] Storyline » Configuration files have been reloaded successfully!\n", run("console /sl reload"));
        assertTrue(run("console /sl nope").startsWith("[console] No such command"));
    }

    @Test
    public void checklistShowsTheDefaultLinesToAnyone() {
        // Bob has neither op nor any permission, and he owns no story.
        assertTrue(run("Bob /sl checklist").startsWith("[Bob] Hey! I'm your new storyline!\n[Bob] You can go ahead and edit me \n"));
    }

    @Test
    public void anUnknownSubcommandIsAnswered() {
        // Any text that is no subcommand gets this reply, even from a player with no permission.
        assertEquals("[Bob] Unknown Command, please use /sl help\n", run("Bob /sl dance"));
    }
}
