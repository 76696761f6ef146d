import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by the pom (exec-maven-plugin) in generate-sources:
 * unpacks the AARs' classes into target/classes (test-only AARs into target/test-classes),
 * rewrites their resources for Debian's aapt v1, runs aapt on the app and the AARs' resources
 * (R.java for the app, an R for each AAR package, resources.ap_), and writes Robolectric's
 * test_config.properties.
 *
 * Usage: java BuildHelper.java <basedir> <android-all.jar> <framework-res.apk>
 */
public class BuildHelper {
    /**
     * Set once at the start of main; supplement reads target.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        Path androidAll = Paths.get(args[1]);
        Path frameworkRes = Paths.get(args[2]);

        List<Aar> aars = readAars(target.resolve("aars"));
        // Keys of the runtime AARs, so a test AAR that is also a runtime one is not extracted a
        // second time, into test-classes.
        Set<String> runtime = aars.stream().map(a -> a.key).collect(Collectors.toSet());
        for (Aar a : aars) {
            // unpack must come first: it sets dir and pkg, which extractJars, res() and
            // writeLibraryR read.
            a.unpack(target.resolve("aar-unpacked"));
            a.extractJars(target.resolve("classes"));
        }
        // Test AARs share the unpack root but never join ordered, so their resources and R classes
        // are not built.
        for (Aar a : readAars(target.resolve("test-aars"))) {
            if (!runtime.contains(a.key)) {
                a.unpack(target.resolve("aar-unpacked"));
                a.extractJars(target.resolve("test-classes"));
            }
        }
        List<Aar> ordered = order(aars);

        Path resRoot = target.resolve("aar-res");
        // Cleared each run, so a file removed from an AAR does not linger in its rewritten copy.
        deleteTree(resRoot);
        Map<String, String> macros = new HashMap<>();
        // All macros are gathered before any rewrite, as an @macro use may sit in another AAR than
        // its definition; for a name defined twice, the AAR later in this order wins.
        for (Aar a : ordered) {
            if (a.res() != null) collectMacros(a.res(), macros);
        }
        // Sorted and free of duplicates, so ids.xml comes out the same on every run.
        Set<String> layoutIds = new TreeSet<>();
        List<Path> resDirs = new ArrayList<>();
        resDirs.add(base.resolve("src/main/res"));
        collectIds(base.resolve("src/main/res"), layoutIds);
        for (Aar a : ordered) {
            if (a.res() == null) continue;
            Path out = resRoot.resolve(a.key.replace(':', '_'));
            rewriteRes(a.res(), out, macros);
            collectIds(out, layoutIds);
            resDirs.add(out);
        }
        // Declares every id referenced anywhere, so an "@id/x" that no "@+id/x" creates still
        // links.
        Path extra = resRoot.resolve("zz-extra/values");
        Files.createDirectories(extra);
        StringBuilder ids = new StringBuilder("<resources>\n");
        for (String id : layoutIds) ids.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(extra.resolve("ids.xml"), ids.append("</resources>\n"));
        // The parent is the zz-extra folder, which holds values/ids.xml.
        resDirs.add(extra.getParent());

        // Needs the finished list, ids folder included, as it scans all of it for android:
        // references.
        Path sup = supplement(resDirs, androidAll, frameworkRes);

        Path gen = target.resolve("generated-sources/r");
        deleteTree(gen);
        Files.createDirectories(gen);
        Path symbols = target.resolve("r-txt");
        Files.createDirectories(symbols);
        // -m puts R.java under package folders in -J; --auto-add-overlay lets a later -S folder
        // add resources the earlier ones lack.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString()));
        // aapt takes the first -S folder that defines a resource, so the app's own res, listed
        // first, wins over every AAR.
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        cmd.addAll(List.of("-I", sup.toString(), "-I", frameworkRes.toString()));
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        Path apk = target.resolve("resources.ap_");
        cmd.addAll(List.of("-J", gen.toString(), "--output-text-symbols", symbols.toString(), "-F", apk.toString()));
        run(cmd);

        // Library R classes take their values from the app's table, so they match the ids in
        // resources.ap_.
        Map<String, String> values = readSymbols(symbols.resolve("R.txt"));
        // Seeded with the app's package so no AAR overwrites the app's R.java; among AARs sharing
        // a package, the first in order writes it.
        Set<String> written = new HashSet<>(Set.of("com.velnorio.niki"));
        for (Aar a : ordered) {
            if (a.pkg == null || !written.add(a.pkg)) continue;
            writeLibraryR(a, values, gen);
        }

        Path cfg = target.resolve("generated-test-resources/com/android/tools");
        Files.createDirectories(cfg);
        // Backslashes would be read as escapes in a properties file, so Windows paths get forward
        // slashes.
        Files.writeString(cfg.resolve("test_config.properties"),
                "android_resource_apk=" + apk.toString().replace("\\", "/") + "\n");
    }

    // ---------------------------------------------------------------- AARs

    static class Aar {
        String key, pkg;
        Path file, dir;
        List<String> deps = new ArrayList<>();

        /**
         * Null when the AAR has no res folder; valid only after unpack has set dir.
         */
        Path res() {
            Path r = dir.resolve("res");
            return Files.isDirectory(r) ? r : null;
        }

        void unpack(Path root) throws IOException {
            dir = root.resolve(key.replace(':', '_'));
            Path stamp = dir.resolve(".stamp");
            // The stamp is written last, so an interrupted unpack is redone; an AAR newer than its
            // stamp is unpacked again.
            if (Files.exists(stamp) && Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(file)) >= 0) {
                // pkg is not kept between runs, so it is read again even when unpacking is
                // skipped.
                readPackage();
                return;
            }
            deleteTree(dir);
            unzip(file, dir, n -> true);
            Files.writeString(stamp, "");
            readPackage();
        }

        void readPackage() throws IOException {
            Path m = dir.resolve("AndroidManifest.xml");
            if (Files.exists(m)) {
                Matcher x = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(m));
                // The first package attribute found; with no manifest pkg stays null and no R
                // class is written for the AAR.
                if (x.find()) pkg = x.group(1);
            }
        }

        void extractJars(Path classes) throws IOException {
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) {
                s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
            }
            for (Path j : jars) {
                // Signature files, manifests and module-info describe one jar, not the shared
                // classes folder; a class found in two jars keeps the later copy.
                unzip(j, classes, n -> !(n.startsWith("META-INF/") && (n.endsWith(".SF") || n.endsWith(".RSA")
                        || n.endsWith(".DSA") || n.endsWith("MANIFEST.MF"))) && !n.equals("module-info.class"));
            }
        }
    }

    static List<Aar> readAars(Path root) throws IOException {
        List<Aar> list = new ArrayList<>();
        if (!Files.isDirectory(root)) return list;
        try (Stream<Path> s = Files.walk(root)) {
            // Sorted so the order, and ties later on, are the same on every run.
            for (Path p : s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList())) {
                // Repository layout group/artifact/version/file:
                // aars/androidx/core/core/<version>/core-<version>.aar gives the key
                // "androidx.core:core".
                Path artifactDir = p.getParent().getParent();
                String artifact = artifactDir.getFileName().toString();
                String group = root.relativize(artifactDir.getParent()).toString().replace(File.separatorChar, '.');
                Aar a = new Aar();
                a.key = group + ":" + artifact;
                a.file = p;
                Path pom = Paths.get(p.toString().replaceAll("\\.aar$", ".pom"));
                if (Files.exists(pom)) {
                    // Only dependency blocks whose first two children are groupId then artifactId
                    // count; scope and version are ignored.
                    Matcher m = Pattern.compile("<dependency>\\s*<groupId>([^<]+)</groupId>\\s*<artifactId>([^<]+)</artifactId>")
                            .matcher(Files.readString(pom));
                    while (m.find()) a.deps.add(m.group(1).trim() + ":" + m.group(2).trim());
                }
                list.add(a);
            }
        }
        return list;
    }

    /** Each library before the libraries it depends on, so that its resources win. */
    static List<Aar> order(List<Aar> aars) {
        Map<String, Aar> byKey = new LinkedHashMap<>();
        for (Aar a : aars) byKey.put(a.key, a);
        Map<String, Integer> depth = new HashMap<>();
        for (Aar a : aars) depth(a, byKey, depth, new HashSet<>());
        List<Aar> sorted = new ArrayList<>(aars);
        // Highest depth first, ties by key. Example: A depends on B and B on C gives depths A 0, B
        // 1, C 2.
        sorted.sort(Comparator.comparing((Aar a) -> depth.get(a.key)).reversed().thenComparing(a -> a.key));
        return sorted;
    }

    /** Length of the longest chain of AARs that depend on this one. */
    static int depth(Aar a, Map<String, Aar> byKey, Map<String, Integer> memo, Set<String> seen) {
        Integer d = memo.get(a.key);
        if (d != null) return d;
        int best = 0;
        // seen stops the walk on a dependency cycle; deps naming no known AAR add nothing.
        if (seen.add(a.key)) {
            for (Aar other : byKey.values()) {
                if (other.deps.contains(a.key)) best = Math.max(best, 1 + depth(other, byKey, memo, seen));
            }
        }
        memo.put(a.key, best);
        return best;
    }

    // ---------------------------------------------------------- resources

    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>");

    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            // Only files in values folders (values, values-v21 and so on); the macro text is
            // trimmed.
            for (Path p : s.filter(p -> p.toString().endsWith(".xml") && p.getParent().getFileName().toString().startsWith("values"))
                    .collect(Collectors.toList())) {
                Matcher m = MACRO.matcher(Files.readString(p));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
    }

    static final Pattern ID_REF = Pattern.compile("@\\+?id/([A-Za-z0-9_]+)");

    static void collectIds(Path res, Set<String> ids) throws IOException {
        if (!Files.isDirectory(res)) return;
        try (Stream<Path> s = Files.walk(res)) {
            for (Path p : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                Matcher m = ID_REF.matcher(Files.readString(p));
                while (m.find()) ids.add(m.group(1));
            }
        }
    }

    static void rewriteRes(Path res, Path out, Map<String, String> macros) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path dest = out.resolve(res.relativize(p).toString());
                Files.createDirectories(dest.getParent());
                // Non-XML files such as images are copied unchanged.
                if (!p.toString().endsWith(".xml")) {
                    Files.copy(p, dest, StandardCopyOption.REPLACE_EXISTING);
                    continue;
                }
                String x = Files.readString(p);
                x = MACRO.matcher(x).replaceAll("");
                Matcher mu = Pattern.compile("@macro/([A-Za-z0-9_]+)").matcher(x);
                StringBuilder sb = new StringBuilder();
                while (mu.find()) mu.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(mu.group(1), mu.group())));
                mu.appendTail(sb);
                x = sb.toString();
                // Turns the id element into the item form, in both its self-closing and
                // empty-element spellings.
                x = x.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                x = x.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                // Drops the format of an android: attribute, whichever order its name and format
                // come in.
                x = x.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
                x = x.replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"", "<attr name=\"$1\"");
                // Example: <dimen name="w">50%</dimen> becomes <item type="dimen"
                // format="fraction" name="w">50%</item>.
                x = x.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>",
                        "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                Files.writeString(dest, x);
            }
        }
    }

    /**
     * framework-res.apk (API 29) lacks some android: resources that the AARs use (lStar, the
     * API 31 system colours). They go into a small package-android apk with their real ids.
     */
    static Path supplement(List<Path> resDirs, Path androidAll, Path frameworkRes) throws Exception {
        Set<String> known = new HashSet<>();
        Process p = new ProcessBuilder("aapt", "dump", "resources", frameworkRes.toString()).redirectErrorStream(true).start();
        Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z-]+)/([A-Za-z0-9_.]+)");
        // Output is read to its end before waitFor, so a full pipe cannot stall aapt.
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                Matcher m = spec.matcher(line);
                if (m.find()) known.add(m.group(1) + "/" + m.group(2));
            }
        }
        p.waitFor();
        // "@android:color/x" keeps its type; "?android:x" and name="android:x" (style items,
        // styleables) count as attr.
        Pattern use = Pattern.compile("[@?]android:(?:(attr|color|dimen|style|drawable|string|integer|bool)/)?([A-Za-z0-9_.]+)|name=\"android:([A-Za-z0-9_]+)\"");
        Set<String> missing = new TreeSet<>();
        for (Path res : resDirs) {
            try (Stream<Path> s = Files.walk(res)) {
                for (Path f : s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    String x = Files.readString(f);
                    Matcher m = use.matcher(x);
                    while (m.find()) {
                        String type = m.group(3) != null ? "attr" : (m.group(1) == null ? "attr" : m.group(1));
                        String name = m.group(3) != null ? m.group(3) : m.group(2);
                        if (!known.contains(type + "/" + name)) missing.add(type + "/" + name);
                    }
                }
            }
        }
        // Parent null: fields are looked up in android-all alone, not in this tool's class path.
        URLClassLoader cl = new URLClassLoader(new URL[]{androidAll.toUri().toURL()}, null);
        StringBuilder pub = new StringBuilder("<resources>\n");
        StringBuilder vals = new StringBuilder("<resources>\n");
        for (String m : missing) {
            String type = m.substring(0, m.indexOf('/')), name = m.substring(m.indexOf('/') + 1);
            Integer id = androidId(cl, type, name);
            // A name android.R does not have is skipped and left for aapt to report.
            if (id == null) continue;
            pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, id));
            switch (type) {
                // Each type gets a fixed value; only the name and its public id matter when the
                // app's resources link against it.
                case "attr": vals.append("  <attr name=\"").append(name).append("\" format=\"float|color|reference|dimension|integer|boolean|string\"/>\n"); break;
                case "color": vals.append("  <color name=\"").append(name).append("\">#ff808080</color>\n"); break;
                case "dimen": vals.append("  <dimen name=\"").append(name).append("\">0dp</dimen>\n"); break;
                case "style": vals.append("  <style name=\"").append(name).append("\"/>\n"); break;
                case "string": vals.append("  <string name=\"").append(name).append("\"></string>\n"); break;
                case "integer": vals.append("  <integer name=\"").append(name).append("\">0</integer>\n"); break;
                case "bool": vals.append("  <bool name=\"").append(name).append("\">false</bool>\n"); break;
                default: vals.append("  <item type=\"").append(type).append("\" name=\"").append(name).append("\">#00000000</item>\n");
            }
        }
        Path dir = target.resolve("android-supplement");
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("res/values/public.xml"), pub.append("</resources>\n"));
        Files.writeString(dir.resolve("res/values/values.xml"), vals.append("</resources>\n"));
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Path apk = dir.resolve("supplement.apk");
        // -x gives the package id 0x01, that of android, so the ids in public.xml keep their
        // android.R values.
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()));
        return apk;
    }

    static Integer androidId(ClassLoader cl, String type, String name) {
        try {
            // Field names use "_" for ".", as in style Theme.Material, field Theme_Material; any
            // failure gives null.
            Field f = Class.forName("android.R$" + type, false, cl).getField(name.replace('.', '_'));
            return f.getInt(null);
        } catch (Throwable e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- R

    /** "type name" -> value text from the app's R.txt. */
    static Map<String, String> readSymbols(Path rtxt) throws IOException {
        Map<String, String> v = new HashMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            // Lines are "int type name value" or "int[] styleable name { ... }"; the limit of 4
            // keeps the braces whole. Example: "int string app_name 0x7f0b0001" maps "string
            // app_name" to "0x7f0b0001".
            String[] parts = line.split(" ", 4);
            if (parts.length == 4) v.put(parts[1] + " " + parts[2], parts[3]);
        }
        return v;
    }

    static void writeLibraryR(Aar a, Map<String, String> values, Path gen) throws IOException {
        Path rtxt = a.dir.resolve("R.txt");
        // No R.txt in the AAR means no R class for its package.
        if (!Files.exists(rtxt)) return;
        // TreeMap writes the nested classes in name order.
        Map<String, List<String>> byType = new TreeMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            String[] parts = line.split(" ", 4);
            if (parts.length < 3) continue;
            String value = values.get(parts[1] + " " + parts[2]);
            // Names the app's table lacks are left out of the class.
            if (value == null) continue;
            String decl = parts[0].equals("int[]")
                    ? "public static int[] " + parts[2] + " = " + value + ";"
                    : "public static int " + parts[2] + " = " + value + ";";
            byType.computeIfAbsent(parts[1], k -> new ArrayList<>()).add(decl);
        }
        StringBuilder sb = new StringBuilder("package " + a.pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, List<String>> e : byType.entrySet()) {
            sb.append("  public static final class ").append(e.getKey()).append(" {\n");
            for (String d : e.getValue()) sb.append("    ").append(d).append('\n');
            sb.append("  }\n");
        }
        Path dir = gen.resolve(a.pkg.replace('.', '/'));
        Files.createDirectories(dir);
        Files.writeString(dir.resolve("R.java"), sb.append("}\n"));
    }

    // ------------------------------------------------------------- helpers

    static void run(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // Output is read fully before waitFor so the pipe cannot fill and block; it is printed
        // only on failure.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            System.err.println(out);
            throw new IllegalStateException("failed: " + String.join(" ", cmd));
        }
    }

    static void unzip(Path zip, Path dest, java.util.function.Predicate<String> keep) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            ZipEntry e;
            while ((e = in.getNextEntry()) != null) {
                if (e.isDirectory() || !keep.test(e.getName())) continue;
                Path out = dest.resolve(e.getName()).normalize();
                // An entry whose normalised path leaves dest, such as one with "../", is skipped.
                if (!out.startsWith(dest)) continue;
                Files.createDirectories(out.getParent());
                // A file already there, or one from an earlier zip, is overwritten.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order deletes files before the folders holding them.
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }
}
