package br.com.pelretra.amtremoto.support;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * Points user.dir at a fresh temporary folder for a test class and puts it back afterwards, so that
 * what the program writes under its working directory (cache\..., log\..., Cache\... built with
 * backslashes, which on Linux land next to the folder rather than in it) stays out of the
 * repository. Classes that keep user.dir in a static field take the folder only if they are first
 * loaded while it is set. Everything under the temporary parent is deleted on close.
 */
public final class TempWorkingDirectory implements AutoCloseable {

    private final String previous;
    private final Path parent;
    private final Path dir;

    private TempWorkingDirectory(String previous, Path parent, Path dir) {
        this.previous = previous;
        this.parent = parent;
        this.dir = dir;
    }

    public static TempWorkingDirectory enter(String prefix) throws IOException {
        String previous = System.getProperty("user.dir");
        if (System.getProperty("basedir") == null) {
            System.setProperty("basedir", previous);     // stand-ins find stubs/ through basedir
        }
        Path parent = Files.createTempDirectory(prefix);
        Path dir = Files.createDirectory(parent.resolve("run"));
        System.setProperty("user.dir", dir.toString());
        return new TempWorkingDirectory(previous, parent, dir);
    }

    /** The folder user.dir points at. */
    public Path dir() {
        return dir;
    }

    /** The folder holding {@link #dir()}: backslash paths such as "run\log\x.txt" land here. */
    public Path parent() {
        return parent;
    }

    @Override
    public void close() throws IOException {
        System.setProperty("user.dir", previous);
        try (Stream<Path> files = Files.walk(parent)) {
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }
}
