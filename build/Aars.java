/*
 * Turns a folder of AARs into build inputs. One aapt command starts with the app's own manifest,
 * assets and res, and gains an -S for each AAR that has a res folder. It ends with every AAR's
 * package in --extra-packages, so aapt writes an R class for each of them too. aapt runs once,
 * after all AARs are unpacked, and a non-zero exit fails the build.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by exec-maven-plugin from the project root: unpacks each AAR in target/aars,
 * puts its classes into target/classes, then has aapt generate the R classes of the app and of
 * every AAR and the resource package target/resources.ap_ (app resources and assets included).
 * Argument: the framework-res.apk to link against.
 */
public class Aars {

    public static void main(String[] args) throws Exception {
        Path target = Paths.get("target");
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m",
                "--auto-add-overlay", "-M", "src/main/AndroidManifest.xml", "-I", args[0],
                "-J", target.resolve("generated-sources/r").toString(),
                "-F", target.resolve("resources.ap_").toString(), "-A", "src/main/assets",
                "-S", "src/main/res"));
        List<String> packages = new ArrayList<>();
        Pattern packagePattern = Pattern.compile("package=\"([^\"]+)\"");
        List<Path> aars;
        try (Stream<Path> files = Files.list(target.resolve("aars"))) {
            // Files.list gives no fixed order, so sorting keeps the -S order, and with it which
            // AAR's resource wins a clash, the same on every run.
            aars = files.sorted().toList();
        }
        for (Path aar : aars) {
            // For example, target/aars/foo-1.0.aar unpacks to target/aar/foo-1.0.
            Path dir = target.resolve("aar").resolve(aar.getFileName().toString().replace(".aar", ""));
            unzip(Files.newInputStream(aar), dir);
            if (Files.exists(dir.resolve("classes.jar"))) {
                // All AARs share target/classes, so a later AAR's class replaces an earlier one
                // with the same name.
                unzip(Files.newInputStream(dir.resolve("classes.jar")), target.resolve("classes"));
            }
            // Throws if an AAR has no AndroidManifest.xml, which stops the build.
            Matcher matcher = packagePattern.matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
            if (matcher.find()) {
                packages.add(matcher.group(1));
            }
            if (Files.isDirectory(dir.resolve("res"))) {
                command.add("-S");
                command.add(dir.resolve("res").toString());
            }
        }
        command.add("--extra-packages");
        command.add(String.join(":", packages));
        Files.createDirectories(target.resolve("generated-sources/r"));
        int exit = new ProcessBuilder(command).inheritIO().start().waitFor();
        if (exit != 0) {
            throw new IllegalStateException("aapt failed: " + exit);
        }
    }

    /**
     * Files.copy reads only up to the end of the current entry, so the loop then moves on to the
     * next one. Folder entries are skipped because each file's parent folders are made before it
     * is written.
     */
    private static void unzip(InputStream in, Path dir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                Path out = dir.resolve(entry.getName());
                if (!entry.isDirectory()) {
                    Files.createDirectories(out.getParent());
                    Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
