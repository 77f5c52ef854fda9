/*
 * Unpacks each AAR listed in two dependency files into main or test class output, prepares the
 * runtime AARs' resource folders, and runs aapt to generate R classes and a resource package. A
 * SHA-256 stamp of the inputs is compared first, and the whole run is skipped when it matches and
 * the outputs still exist. The AAR loop feeds three things: a list of resource folders, an ordered
 * set of library packages, and a map from each package to its R.txt. After aapt, each library
 * R.java is cut down to the symbols its R.txt lists. The stamp is written only after every step
 * has succeeded.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven (generate-sources): unpacks the AAR dependencies, puts their classes on the
 * class paths, makes their resources digestible for Debian's aapt 1 and runs aapt to make the R classes
 * and the resource apk that Robolectric loads. Skipped when no input changed.
 */
public class PrepareAndroid {
    /**
     * Set at the start of main; stamp reads base to find this source file, so main must assign
     * them before calling it.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(System.getProperty("basedir")).toAbsolutePath();
        target = Paths.get(System.getProperty("target")).toAbsolutePath();
        List<Path> runtime = readList(System.getProperty("aar.runtime"));
        List<Path> test = readList(System.getProperty("aar.test"));
        // An AAR on both lists counts as runtime only, so its classes go to classes and its
        // resources reach aapt.
        test.removeAll(runtime);
        Path appRes = base.resolve("src/main/res"), manifest = base.resolve("src/main/AndroidManifest.xml");
        Path assets = base.resolve("src/main/assets");
        Path rDir = target.resolve("generated-sources/r"), apk = target.resolve("resources.ap_");

        // The stamp uses each file's size and modification time, not its contents, so a touched
        // file forces a rerun even when it is unchanged.
        String stamp = stamp(runtime, test, appRes, manifest, assets);
        Path stampFile = target.resolve("android.stamp");
        // Besides a matching stamp, the apk and one known library class must exist, so a cleaned
        // classes folder forces a full rerun.
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp) && Files.exists(apk)
                && Files.exists(target.resolve("classes/androidx/appcompat/app/AppCompatActivity.class"))) {
            System.out.println("PrepareAndroid: up to date");
            return;
        }
        Path aarDir = target.resolve("aar");
        // libraries whose classes read no R of their own: the committed R class stands for them
        List<String> skipR = List.of(System.getProperty("r.skip", "").split(","));
        List<Path> resDirs = new ArrayList<>();
        Set<String> extra = new LinkedHashSet<>();
        Map<String, Path> rTxt = new HashMap<>();
        for (Path aar : concat(runtime, test)) {
            // Only a trailing ".aar" is stripped, so "foo.aar" unpacks into aar/foo.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = aarDir.resolve(name);
            // Each AAR is unpacked fresh, which also removes the res-aside folder that fixRes
            // filled on an earlier run.
            deleteTree(dir);
            unzip(aar, dir);
            Path classesOut = target.resolve(test.contains(aar) ? "test-classes" : "classes");
            Path classesJar = dir.resolve("classes.jar");
            // classes.jar and every jar under libs are unpacked into the same output folder, and a
            // later entry with the same path replaces an earlier one.
            if (Files.exists(classesJar)) unzip(classesJar, classesOut);
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs)) {
                try (Stream<Path> s = Files.list(libs)) {
                    for (Path j : s.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList())) unzip(j, classesOut);
                }
            }
            Path res = dir.resolve("res");
            // Test AAR resources are neither rewritten nor passed to aapt.
            if (Files.isDirectory(res) && !test.contains(aar)) {
                fixRes(res, dir.resolve("res-aside"));
                resDirs.add(res);
            }
            Path txt = dir.resolve("R.txt");
            // packageOf throws when a library has R.txt but its manifest has no package attribute,
            // which stops the build.
            String pkg = Files.exists(txt) ? packageOf(dir.resolve("AndroidManifest.xml")) : "";
            // Empty R.txt files and packages named in r.skip get no R class from aapt and are not
            // trimmed.
            if (!test.contains(aar) && !pkg.isEmpty() && Files.size(txt) > 0 && !skipR.contains(pkg)) {
                extra.add(pkg);
                rTxt.put(pkg, txt);
            }
        }
        // every @+id/ name of all res dirs, declared up front (material uses @id/x before @+id/x)
        Path gen = target.resolve("generated-res");
        deleteTree(gen);
        Files.createDirectories(gen.resolve("values"));
        // A TreeSet drops duplicates and sorts, so ids.xml comes out the same for the same inputs.
        Set<String> ids = new TreeSet<>();
        // Only @+id/ declarations are collected; plain @id/ references add nothing.
        Pattern idp = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
        List<Path> all = new ArrayList<>();
        if (Files.isDirectory(appRes)) all.add(appRes);
        all.addAll(resDirs);
        for (Path r : all) {
            try (Stream<Path> s = Files.walk(r)) {
                for (Path f : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    Matcher m = idp.matcher(Files.readString(f, StandardCharsets.UTF_8));
                    while (m.find()) ids.add(m.group(1));
                }
            }
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(gen.resolve("values/ids.xml"), sb.append("</resources>\n").toString());

        deleteTree(rDir);
        Files.createDirectories(rDir);
        // -m creates package folders under -J, -I supplies the framework jar for android: symbols,
        // and --auto-add-overlay lets later -S folders add resources the earlier ones lack.
        List<String> cmd = new ArrayList<>(List.of(System.getProperty("aapt", "aapt"), "package", "-f", "-m",
                "--auto-add-overlay", "-M", manifest.toString(), "-I", System.getProperty("framework"),
                "-J", rDir.toString(), "-F", apk.toString()));
        // aapt gives the first -S folder precedence on a clash, so app resources override library
        // ones and the generated ids come last.
        if (Files.isDirectory(appRes)) cmd.addAll(List.of("-S", appRes.toString()));
        for (Path r : resDirs) cmd.addAll(List.of("-S", r.toString()));
        cmd.addAll(List.of("-S", gen.toString()));
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        // Packages are joined with colons, and aapt writes one extra R.java per package with the
        // same ids.
        if (!extra.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", extra)));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A failure throws before the stamp is written, so the next build runs every step again.
        if (p.waitFor() != 0) throw new RuntimeException("aapt failed");
        for (Map.Entry<String, Path> e : rTxt.entrySet()) {
            // The package maps to its R.java path, e.g. "com.example.lib" becomes
            // com/example/lib/R.java under rDir.
            Path r = rDir.resolve(e.getKey().replace('.', '/') + "/R.java");
            trimR(r, e.getValue());
            // A library R that the first commit also holds (left out of the compile by the pom): the
            // generated one is compiled here, outside the source roots, so the compiler exclude can't hide it.
            if (Files.exists(base.resolve("src/main/java").resolve(rDir.relativize(r)))) {
                Path aside = target.resolve("generated-r-compiled").resolve(rDir.relativize(r));
                Files.createDirectories(aside.getParent());
                // Moving the file out of rDir keeps generated-sources from compiling it a second
                // time.
                Files.move(r, aside, StandardCopyOption.REPLACE_EXISTING);
                Files.createDirectories(target.resolve("classes"));
                // The file is compiled alone into classes; a nonzero return code means compile
                // errors.
                int rc = javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null,
                        "-d", target.resolve("classes").toString(), aside.toString());
                if (rc != 0) throw new RuntimeException("javac failed on " + aside);
            }
        }
        Files.writeString(stampFile, stamp);
        // The +1 counts the app's own R package.
        System.out.println("PrepareAndroid: " + (runtime.size() + test.size()) + " AARs, R for " + (extra.size() + 1) + " packages");
    }

    static List<Path> readList(String file) throws IOException {
        List<Path> l = new ArrayList<>();
        // A missing property or missing file yields an empty list rather than an error.
        if (file == null || !Files.exists(Paths.get(file))) return l;
        // Entries are split on the platform path separator, ':' on Unix and ';' on Windows, and
        // blank entries are skipped.
        for (String s : Files.readString(Paths.get(file)).trim().split(File.pathSeparator))
            if (!s.isBlank()) l.add(Paths.get(s.trim()));
        return l;
    }

    static List<Path> concat(List<Path> a, List<Path> b) {
        List<Path> l = new ArrayList<>(a);
        l.addAll(b);
        return l;
    }

    static String stamp(List<Path> runtime, List<Path> test, Path... roots) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.update((runtime + "|" + test).getBytes(StandardCharsets.UTF_8));
        // This source file is always hashed, so editing the build step forces a rerun.
        List<Path> files = new ArrayList<>(List.of(base.resolve("src/build/PrepareAndroid.java")));
        for (Path r : roots) {
            if (!Files.exists(r)) continue;
            try (Stream<Path> s = Files.walk(r)) {
                // Sorting makes the hash independent of walk order.
                files.addAll(s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()));
            }
        }
        for (Path f : files)
            md.update((f + ":" + Files.size(f) + ":" + Files.getLastModifiedTime(f).toMillis() + "\n").getBytes(StandardCharsets.UTF_8));
        return HexFormat.of().formatHex(md.digest());
    }

    static void unzip(Path zip, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            ZipEntry e;
            while ((e = in.getNextEntry()) != null) {
                // An entry whose normalized path falls outside out, such as one starting with
                // "../", is skipped.
                Path f = out.resolve(e.getName()).normalize();
                if (!f.startsWith(out)) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(f);
                } else {
                    Files.createDirectories(f.getParent());
                    Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts children before their parents, so every folder is empty when it
            // is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }

    /** Rewrites what aapt 1 can't read and sets aside resource folders of API 30 and up. */
    static void fixRes(Path res, Path aside) throws IOException {
        // Folders ending in -vN are matched, e.g. "values-v31" moves aside while "layout-v21"
        // stays.
        Pattern v = Pattern.compile(".*-v(\\d+)$");
        try (Stream<Path> s = Files.list(res)) {
            for (Path d : s.collect(Collectors.toList())) {
                Matcher m = v.matcher(d.getFileName().toString());
                if (m.matches() && Integer.parseInt(m.group(1)) >= 30) {
                    Files.createDirectories(aside);
                    Files.move(d, aside.resolve(d.getFileName()));
                }
            }
        }
        try (Stream<Path> s = Files.walk(res)) {
            // Only XML files directly inside a folder whose name starts with "values" are
            // rewritten.
            for (Path f : s.filter(p -> p.toString().endsWith(".xml") && p.getParent().getFileName().toString().startsWith("values"))
                    .collect(Collectors.toList())) {
                String t = Files.readString(f, StandardCharsets.UTF_8);
                // Rewrites <id name="x"/> as <item type="id" name="x"/>, and removes format from
                // android: attr entries whichever side of name it stands on.
                String n = t.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                        .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
                // Files with no rewrite are left untouched.
                if (!n.equals(t)) Files.writeString(f, n, StandardCharsets.UTF_8);
            }
        }
    }

    static String packageOf(Path manifest) throws IOException {
        // The first package attribute anywhere in the manifest is taken.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest, StandardCharsets.UTF_8));
        if (!m.find()) throw new IOException("no package in " + manifest);
        return m.group(1);
    }

    /** Keeps in a library's R.java only the symbols of its R.txt, and drops the comments. */
    static void trimR(Path rJava, Path rTxt) throws IOException {
        if (!Files.exists(rJava)) return;
        Set<String> keep = new HashSet<>();
        for (String line : Files.readAllLines(rTxt)) {
            String[] w = line.trim().split("\\s+");
            // An R.txt line such as "int string app_name ..." adds "string.app_name"; lines with
            // fewer than three words are ignored.
            if (w.length >= 3) keep.add(w[1] + "." + w[2]);
        }
        StringBuilder out = new StringBuilder();
        // cls tracks the innermost class opened so far, and decl gathers a field declaration that
        // spans several lines.
        String cls = null, decl = null;
        boolean comment = false;
        Pattern clsP = Pattern.compile("public static final class (\\w+) \\{");
        Pattern fieldP = Pattern.compile("public static (?:final )?int(?:\\[\\])? (\\w+)\\s*=");
        for (String line : Files.readAllLines(rJava)) {
            String t = line.trim();
            // While inside a block comment, lines are dropped until the one holding the closing
            // marker.
            if (comment) {
                if (t.contains("*/")) comment = false;
                continue;
            }
            if (t.equals("@Deprecated")) continue;
            if (t.startsWith("/*")) {
                if (!t.contains("*/")) comment = true;
                continue;
            }
            // Continuation lines, as in an int[] initializer, are collected until a line ends with
            // a semicolon, and the whole declaration is kept or dropped at once.
            if (decl != null) {
                decl += "\n" + line;
                if (t.endsWith(";")) {
                    flush(out, decl, cls, fieldP, keep);
                    decl = null;
                }
                continue;
            }
            Matcher c = clsP.matcher(t);
            if (c.find()) cls = c.group(1);
            // int and int[] fields both start this way; the class check keeps class headers from
            // being treated as fields.
            if (t.startsWith("public static final int") && !t.contains(" class ")) {
                if (t.endsWith(";")) flush(out, line, cls, fieldP, keep);
                else decl = line;
                continue;
            }
            // Everything else, such as package, class headers and braces, is copied unchanged.
            out.append(line).append('\n');
        }
        Files.writeString(rJava, out.toString());
    }

    static void flush(StringBuilder out, String decl, String cls, Pattern fieldP, Set<String> keep) {
        Matcher m = fieldP.matcher(decl);
        // A declaration is kept only when its class-qualified name, e.g. "id.button", appears in
        // R.txt.
        if (m.find() && keep.contains(cls + "." + m.group(1))) out.append(decl).append('\n');
    }
}
