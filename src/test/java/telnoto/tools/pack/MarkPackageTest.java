/*
 * Exercises MarkPackage.main against a fixed project tree on drive D:. Before each test, bin and
 * src are rebuilt with one file at the root, one two folders down and a notes.txt. Each test then
 * runs main and compares the file entries of the resulting jar and zip. Argument "0" must produce
 * only the jar, "1" only the zip, and no argument both; a missing bin folder must raise
 * BuildException.
 */
package telnoto.tools.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.tools.ant.BuildException;
import org.junit.Before;
import org.junit.Test;

public class MarkPackageTest {
	private static final Path PROJECT = Paths.get("D:/eclipse3.3/workspace/crms.2.x");
	private static final File JAR = new File("D:/crms-class.jar");
	private static final File ZIP = new File("D:/crms-src.zip");

	private static void delete(Path tree) throws IOException {
		if (Files.exists(tree)) {
			try (Stream<Path> all = Files.walk(tree)) {
				// Reverse order puts each child path before its parent, so files and subfolders
				// are removed before the folder holding them.
				all.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
	}

	@Before
	public void clearTree() throws IOException {
		delete(Paths.get("D:"));
		for (String file : new String[] {"bin/A.class", "bin/a/b/B.class", "bin/a/notes.txt", "src/A.java", "src/a/b/B.java", "src/a/notes.txt"}) {
			Path path = PROJECT.resolve(file);
			Files.createDirectories(path.getParent());
			Files.write(path, file.getBytes());
		}
	}

	private static Set<String> entries(File archive) throws IOException {
		Set<String> names = new TreeSet<>();
		try (ZipFile zip = new ZipFile(archive)) {
			// Directory entries are dropped and a TreeSet collects the names, so the comparison
			// ignores folder entries and entry order.
			zip.stream().filter(e -> !e.isDirectory()).map(ZipEntry::getName).forEach(names::add);
		}
		return names;
	}

	@Test
	public void packsClassesSourcesOrBoth() throws IOException {
		// The jar must hold a manifest besides the classes, and notes.txt must appear in neither
		// archive.
		Set<String> classes = Set.of("A.class", "a/b/B.class", "META-INF/MANIFEST.MF");
		Set<String> sources = Set.of("A.java", "a/b/B.java");

		MarkPackage.main(new String[] {"0"});
		assertEquals(classes, entries(JAR));
		assertFalse(ZIP.exists());

		clearTree();
		MarkPackage.main(new String[] {"1"});
		assertEquals(sources, entries(ZIP));
		assertFalse(JAR.exists());

		clearTree();
		MarkPackage.main(new String[0]);
		assertEquals(classes, entries(JAR));
		assertEquals(sources, entries(ZIP));
	}

	@Test(expected = BuildException.class)
	public void missingClassFolderFails() throws IOException {
		delete(PROJECT.resolve("bin"));
		MarkPackage.main(new String[] {"0"});
	}
}
