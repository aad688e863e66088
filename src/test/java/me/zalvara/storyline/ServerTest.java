package me.zalvara.storyline;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.ChatColor;
import org.junit.After;
import org.junit.Before;

import standin.StandInServer;

/**
 * Runs the stand-in server in the test's working folder, with the plugin loaded from the classpath
 * as the server loads it from its jar, and reads what the console lines print.
 */
public abstract class ServerTest {
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private StandInServer server;

    @Before
    public void removePluginFolder() throws IOException {
        if (new File("plugins").exists()) {
            try (Stream<Path> files = Files.walk(Path.of("plugins"))) {
                files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
            }
        }
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Starts the server anew, as after a restart, and gives what it printed.
     */
    protected String start() throws Exception {
        stop();
        output.reset();
        server = new StandInServer(new PrintStream(output, true, StandardCharsets.UTF_8));
        server.enablePlugin(getClass().getClassLoader(), getClass().getClassLoader().getResource("plugin.yml"));
        return plain(output.toString(StandardCharsets.UTF_8));
    }

    /**
     * Runs the console lines and gives what they printed, without colour codes.
     */
    protected String run(String... lines) {
        return plain(runWithColours(lines));
    }

    protected String runWithColours(String... lines) {
        output.reset();
        for (String line : lines) {
            server.dispatch(line);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    protected static String plain(String text) {
        return ChatColor.stripColor(text);
    }

    protected static String read(String file) throws IOException {
        return Files.readString(Path.of("plugins/Storyline", file));
    }

    protected static void write(String file, String text) throws IOException {
        Files.createDirectories(Path.of("plugins/Storyline"));
        Files.writeString(Path.of("plugins/Storyline", file), text);
    }
}
