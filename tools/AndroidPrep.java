/*
 * main reads its key=value arguments into the static fields base, target and pkg, which every
 * later helper uses to find its paths, so main must set them before any helper runs. The steps
 * then run in a fixed order, because each reads what an earlier one wrote. The AAR unpacking
 * returns a name, res dir and package for each library, and the manifest merge, the aapt call and
 * the R writing all use that list. Sanitizing is shared by the AAR res files and the app's own res
 * tree. Any failing file operation, or a nonzero aapt exit, stops the build with an exception.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step run by Maven (exec-maven-plugin) before the compilers: the Android part of the build that Maven lacks.
 * 1. copies src/main/java and stubs/ to target/src-main, minus the globs in compile-excludes.txt;
 * 2. unpacks each AAR's classes into a fresh target/classes (test-only AARs into target/test-classes) and keeps its res/,
 *    manifest and R.txt;
 * 3. rewrites the aapt2-era syntax that Debian's aapt 1 rejects;
 * 4. merges the libraries' manifest entries into the app's manifest;
 * 5. links the resources with aapt: the app's R (final ids), R.txt and the resources apk;
 * 6. writes an R class for each library package from its R.txt, with the app's ids;
 * 7. writes Robolectric's test_config.properties.
 */
public class AndroidPrep {
    /**
     * Paths are resolved against these, so a helper called before main assigns them gets a
     * NullPointerException.
     */
    static Path base, target;
    /**
     * Used by nameOf and mergeManifest to replace ${applicationId}, and as the app's R package.
     */
    static String pkg;

    public static void main(String[] args) throws Exception {
        Map<String, String> a = new HashMap<>();
        // Each argument is split at its first '=', so "basedir=/a=b" gives key basedir and value
        // "/a=b"; an argument with no '=' makes substring(0, -1) throw.
        for (String s : args) { int i = s.indexOf('='); a.put(s.substring(0, i), s.substring(i + 1)); }
        base = Paths.get(a.get("basedir"));
        target = base.resolve("target");
        pkg = a.get("package");
        Path frameworkRes = Paths.get(a.get("frameworkRes"));

        copySources();
        List<Path> mainAars = readList(target.resolve("android/aars-main.txt"));
        List<Path> testAars = readList(target.resolve("android/aars-test.txt"));
        // A test AAR also listed for main is unpacked only into classes; matching uses Path
        // equality, so one file written two different ways is not treated as the same.
        testAars.removeAll(mainAars);
        List<String[]> libs = new ArrayList<>(); // name, res dir
        Path aarDir = target.resolve("aar");
        // Only classes is emptied first, so stale main classes go away; test-classes keeps what
        // was there.
        deleteTree(target.resolve("classes"));
        // libs follows the order of aars-main.txt, which sets which library wins a duplicate
        // manifest name or R package.
        for (Path aar : mainAars) libs.add(unpackAar(aar, aarDir, target.resolve("classes")));
        for (Path aar : testAars) unpackAar(aar, aarDir, target.resolve("test-classes"));

        Path appRes = target.resolve("android/app-res");
        deleteTree(appRes);
        Path srcRes = base.resolve("src/main/res");
        // An empty dir is still created so the -S argument below always names an existing
        // directory.
        if (Files.isDirectory(srcRes)) copySanitized(srcRes, appRes);
        else Files.createDirectories(appRes);

        Path merged = target.resolve("android/AndroidManifest.xml");
        mergeManifest(libs, merged);

        Path gen = target.resolve("generated-sources/aapt");
        deleteTree(gen);
        Files.createDirectories(gen);
        Path apk = target.resolve("android/resources.ap_");
        // -m creates package folders under gen, and --output-text-symbols writes the R.txt that is
        // read back below.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
                "-M", merged.toString(), "-I", frameworkRes.toString(), "-J", gen.toString(), "-F", apk.toString(),
                "--output-text-symbols", target.resolve("android").toString()));
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        cmd.add("-S"); cmd.add(appRes.toString());
        // Libraries whose res was empty or absent have null here and are not passed to aapt.
        for (String[] l : libs) if (l[1] != null) { cmd.add("-S"); cmd.add(l[1]); }
        run(cmd);

        // Keys are "type name" and values "javaType value": the line "int string title 0x7f0b0001"
        // becomes "string title" mapped to "int 0x7f0b0001".
        Map<String, String> ids = readRTxt(target.resolve("android/R.txt"));
        // The app package is already done because aapt wrote its R; the two extra packages get
        // every app id.
        Set<String> done = new HashSet<>(Set.of(pkg));
        for (String extra : new String[]{pkg + ".lib_sdk_base", pkg + ".lib_sdk_china"}) {
            writeR(gen, extra, ids.keySet(), ids);
            done.add(extra);
        }
        for (String[] l : libs) {
            Path rtxt = aarDir.resolve(l[0]).resolve("R.txt");
            String p = l[2];
            // A library is skipped if it has no package, its package already has an R (the first
            // library in the list wins), or it has no R.txt.
            if (p == null || done.contains(p) || !Files.exists(rtxt)) continue;
            // Names come from the library's R.txt but values from the app's ids, so library code
            // sees the final linked ids.
            Set<String> keys = readRTxt(rtxt).keySet();
            if (keys.isEmpty()) continue;
            writeR(gen, p, keys, ids);
            done.add(p);
        }

        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_merged_manifest=" + merged.toAbsolutePath() + "\n"
                + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
                + "android_custom_package=" + pkg + "\n");
    }

    // ---- 1. sources
    static void copySources() throws IOException {
        Path out = target.resolve("src-main");
        deleteTree(out);
        List<PathMatcher> ex = new ArrayList<>();
        Path list = base.resolve("compile-excludes.txt");
        if (Files.exists(list)) for (String l : Files.readAllLines(list)) {
            l = l.trim();
            if (l.isEmpty() || l.startsWith("#")) continue;
            // Globs are matched against the path relative to each root, so one pattern applies in
            // both src/main/java and stubs.
            ex.add(FileSystems.getDefault().getPathMatcher("glob:" + l));
        }
        for (Path root : new Path[]{base.resolve("src/main/java"), base.resolve("stubs")}) {
            if (!Files.isDirectory(root)) continue;
            Files.walkFileTree(root, new SimpleFileVisitor<>() {
                public FileVisitResult visitFile(Path f, BasicFileAttributes at) throws IOException {
                    Path rel = root.relativize(f);
                    String n = f.getFileName().toString();
                    // Only .kt and .java files are copied; other files under these roots are left
                    // out.
                    if (!(n.endsWith(".kt") || n.endsWith(".java"))) return FileVisitResult.CONTINUE;
                    for (PathMatcher m : ex) if (m.matches(rel)) return FileVisitResult.CONTINUE;
                    Path d = out.resolve(rel);
                    Files.createDirectories(d.getParent());
                    // stubs is walked after src/main/java, so a stub with the same relative path
                    // replaces the real source.
                    Files.copy(f, d, StandardCopyOption.COPY_ATTRIBUTES, StandardCopyOption.REPLACE_EXISTING);
                    return FileVisitResult.CONTINUE;
                }
            });
        }
    }

    // ---- 2. AARs
    static String[] unpackAar(Path aar, Path aarDir, Path classes) throws IOException {
        // Two AARs with the same file name share one folder, and the later one replaces the
        // earlier.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = aarDir.resolve(name);
        deleteTree(dir);
        Files.createDirectories(dir);
        Files.createDirectories(classes);
        String libPkg = null;
        try (ZipFile z = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                // Jars are unpacked in entry order into one classes tree, so a later class with
                // the same path overwrites an earlier one.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = z.getInputStream(e)) { unzipJar(in, classes); }
                } else if (n.startsWith("res/") || n.equals("AndroidManifest.xml") || n.equals("R.txt")) {
                    Path d = dir.resolve(n);
                    Files.createDirectories(d.getParent());
                    try (InputStream in = z.getInputStream(e)) {
                        byte[] b = in.readAllBytes();
                        // Only XML under res/ is rewritten, decoded as UTF-8; other files keep
                        // their exact bytes.
                        if (n.startsWith("res/") && n.endsWith(".xml")) b = sanitize(n, new String(b, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                        Files.write(d, b);
                    }
                }
            }
        }
        Path man = dir.resolve("AndroidManifest.xml");
        if (Files.exists(man)) {
            // The first package="..." in the manifest text is taken as the library package.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(man));
            if (m.find()) libPkg = m.group(1);
        }
        Path res = dir.resolve("res");
        boolean hasRes = false;
        if (Files.isDirectory(res)) try (var s = Files.list(res)) { hasRes = s.findAny().isPresent(); }
        // The result is {name, res dir or null, package or null}, and main and mergeManifest index
        // it that way.
        return new String[]{name, hasRes ? res.toString() : null, libPkg};
    }

    static void unzipJar(InputStream in, Path classes) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            // && binds tighter than ||, so directories are skipped, and so is everything under
            // META-INF except services files and .kotlin_module files.
            if (e.isDirectory() || n.startsWith("META-INF/") && !n.startsWith("META-INF/services/") && !n.endsWith(".kotlin_module")) continue;
            Path d = classes.resolve(e.getName());
            Files.createDirectories(d.getParent());
            Files.write(d, zin.readAllBytes());
        }
    }

    // ---- 3. aapt 1 syntax
    static String sanitize(String name, String s) {
        // Turns <id name="x"/> into <item type="id" name="x"/>.
        s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        // This and the next line drop the format attribute from attrs redefining android:
        // attributes, whichever of the two attributes comes first.
        s = s.replaceAll("(<attr\\s+name=\"android:[^\"]*\")\\s+format=\"[^\"]*\"", "$1");
        s = s.replaceAll("(<attr\\s+)format=\"[^\"]*\"\\s+(name=\"android:[^\"]*\")", "$1$2");
        // A dimen holding a bare number or percentage becomes a fraction item, so <dimen
        // name="w">50%p</dimen> becomes <item name="w" type="dimen" format="fraction">50%p</item>;
        // a bare value such as 1.5 is converted too.
        s = s.replaceAll("<dimen\\s+name=\"([^\"]+)\">([0-9.]+%p?)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
        // Outside values folders, every "@id/ reference becomes "@+id/, so an id is declared
        // wherever it is first used.
        if (!name.contains("/values")) s = s.replace("\"@id/", "\"@+id/");
        return s;
    }

    static void copySanitized(Path from, Path to) throws IOException {
        Files.walkFileTree(from, new SimpleFileVisitor<>() {
            public FileVisitResult visitFile(Path f, BasicFileAttributes at) throws IOException {
                Path rel = from.relativize(f);
                Path d = to.resolve(rel);
                Files.createDirectories(d.getParent());
                // Only .xml files are rewritten; others are copied unchanged.
                if (f.toString().endsWith(".xml"))
                    Files.writeString(d, sanitize(rel.toString(), Files.readString(f)));
                else Files.copy(f, d, StandardCopyOption.REPLACE_EXISTING);
                return FileVisitResult.CONTINUE;
            }
        });
    }

    // ---- 4. manifest
    static void mergeManifest(List<String[]> libs, Path out) throws IOException {
        String app = Files.readString(base.resolve("src/main/AndroidManifest.xml"));
        StringBuilder perms = new StringBuilder(), comps = new StringBuilder();
        Set<String> seen = new HashSet<>();
        // Every android:name in the app manifest is seeded first, so the app's own entries win,
        // and permissions and components share one set of names.
        Matcher own = Pattern.compile("android:name=\"([^\"]+)\"").matcher(app);
        while (own.find()) seen.add(own.group(1));
        for (String[] l : libs) {
            Path man = target.resolve("aar").resolve(l[0]).resolve("AndroidManifest.xml");
            if (!Files.exists(man)) continue;
            // Comments are stripped so commented-out entries are not merged.
            String m = Files.readString(man).replaceAll("(?s)<!--.*?-->", "");
            Matcher p = Pattern.compile("(?s)<uses-permission[^>]*?/>").matcher(m);
            // Permissions are deduplicated by name; a permission tag with no android:name is
            // dropped.
            while (p.find()) { String t = p.group(); String n = nameOf(t); if (n != null && seen.add(n)) perms.append("    ").append(t).append('\n'); }
            Matcher ap = Pattern.compile("(?s)<application[^>]*?>(.*?)</application>").matcher(m);
            if (!ap.find()) continue;
            // Matches a self-closing component tag, or one with a body up to the next closing tag
            // of the same kind.
            Matcher c = Pattern.compile("(?s)<(activity|service|receiver|provider)\\b[^>]*?(/>|>.*?</\\1>)").matcher(ap.group(1));
            while (c.find()) {
                String t = c.group(); String n = nameOf(t);
                if (n == null || !seen.add(n)) continue;
                t = t.replaceAll("\\s+tools:[a-zA-Z]+=\"[^\"]*\"", "");
                comps.append("        ").append(t).append('\n');
            }
        }
        // Permissions go before the first <application tag; quoteReplacement keeps a '$' in their
        // text from being read as a group reference.
        app = app.replaceFirst("(<application\\b)", Matcher.quoteReplacement(perms.toString()) + "    $1");
        app = app.replace("</application>", comps + "    </application>");
        // Runs after the library entries are inserted, so their placeholders are replaced too.
        app = app.replace("${applicationId}", pkg);
        app = app.replaceAll("\\s+tools:[a-zA-Z]+=\"[^\"]*\"", "");
        Files.createDirectories(out.getParent());
        Files.writeString(out, app);
    }

    static String nameOf(String tag) {
        Matcher m = Pattern.compile("android:name=\"([^\"]+)\"").matcher(tag);
        // Placeholders are replaced so a library name matches the app's resolved name in the seen
        // set.
        return m.find() ? m.group(1).replace("${applicationId}", pkg) : null;
    }

    // ---- 6. R classes
    static Map<String, String> readRTxt(Path f) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        for (String l : Files.readAllLines(f)) {
            // The limit of 4 keeps a styleable array such as "{ 0x1, 0x2 }" whole in the last
            // part; lines with fewer parts are ignored, and a repeated key keeps the later value.
            String[] p = l.split(" ", 4);
            if (p.length == 4) m.put(p[1] + " " + p[2], p[0] + " " + p[3]);
        }
        return m;
    }

    static void writeR(Path gen, String p, Set<String> keys, Map<String, String> ids) throws IOException {
        // A TreeMap sorts the inner classes by type name.
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String k : keys) {
            String v = ids.get(k);
            if (v == null) continue;
            String type = k.substring(0, k.indexOf(' ')), name = k.substring(k.indexOf(' ') + 1);
            String jt = v.substring(0, v.indexOf(' ')), val = v.substring(v.indexOf(' ') + 1);
            types.computeIfAbsent(type, t -> new StringBuilder())
                    .append("    public static ").append(jt).append(' ').append(name).append(" = ")
                    .append(jt.equals("int[]") ? "new int[]" + val : val).append(";\n");
        }
        StringBuilder sb = new StringBuilder("package " + p + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> e : types.entrySet())
            sb.append("  public static final class ").append(e.getKey()).append(" {\n").append(e.getValue()).append("  }\n");
        sb.append("}\n");
        Path f = gen.resolve(p.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, sb.toString());
    }

    // ---- helpers
    static List<Path> readList(Path f) throws IOException {
        List<Path> l = new ArrayList<>();
        if (!Files.exists(f)) return l;
        // Entries are split by the platform path separator and blank ones are skipped; a missing
        // file gives an empty list.
        for (String s : Files.readString(f).trim().split(File.pathSeparator)) if (!s.isBlank()) l.add(Paths.get(s.trim()));
        return l;
    }

    static void run(List<String> cmd) throws Exception {
        Process pr = new ProcessBuilder(cmd).inheritIO().start();
        // The error names only the first two words of the command, such as "aapt package"; aapt's
        // own output has already gone to the console.
        if (pr.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", cmd.subList(0, 2)));
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        // Reverse order visits children before their parent, so each directory is empty when
        // deleted; delete failures are ignored.
        try (var s = Files.walk(p)) { s.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete()); }
    }
}
