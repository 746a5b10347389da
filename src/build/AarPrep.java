// Build step (see README): stages the sources, unpacks the AARs and makes R and the resources apk.
// Build helper, run by exec-maven-plugin as a single-file Java program: java AarPrep.java key=value ...
//  1. unpacks each AAR named in the lists written by dependency:build-classpath (includeTypes=aar):
//     classes.jar and libs/*.jar are merged into a class directory (main AARs -> target/classes,
//     test-only AARs -> target/test-classes); res/, AndroidManifest.xml and R.txt go to <work>/NNN-name/;
//  2. rewrites what aapt2 wrote into the AARs' res/ (and the app's res/) into aapt v1's dialect;
//  3. runs Debian's aapt v1: app res first (it wins), then each AAR's res as overlay, linked against
//     framework-res.apk; writes the binary resources apk (for Robolectric) and the app's R.java;
//  4. writes one R.java per AAR package from that AAR's R.txt with the app's final ids (as AGP does).
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AarPrep {
  static final Pattern PKG = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"");

  public static void main(String[] args) throws Exception {
    Map<String, String> o = new HashMap<>();
    for (String s : args) { int i = s.indexOf('='); o.put(s.substring(0, i), s.substring(i + 1)); }
    if (o.containsKey("srcOut")) stageSources(o.get("src"), Paths.get(o.get("srcOut")), o.getOrDefault("exclude", ""));
    if ("true".equals(o.get("skipAapt"))) return;   // -Daapt.skip=true: keep the AARs and R of the last run
    Path work = Paths.get(o.get("work"));
    deleteTree(work);
    Files.createDirectories(work);
    List<Path> resDirs = new ArrayList<>();
    Map<String, List<Path>> libSymbols = new LinkedHashMap<>();   // package -> R.txt files
    int n = 0;
    for (String[] set : new String[][] {{"aars", "classes"}, {"testAars", "testClasses"}}) {
      boolean main = set[0].equals("aars");
      Path classes = Paths.get(o.get(set[1]));
      Files.createDirectories(classes);
      for (Path aar : readList(Paths.get(o.get(set[0])))) {
        Path dir = work.resolve(String.format("%03d-%s", n++, aar.getFileName().toString().replaceAll("\\.aar$", "")));
        Files.createDirectories(dir);
        try (ZipFile z = new ZipFile(aar.toFile())) {
          for (ZipEntry e : Collections.list(z.entries())) {
            String en = e.getName();
            if (e.isDirectory()) continue;
            if (en.equals("classes.jar") || (en.startsWith("libs/") && en.endsWith(".jar"))) {
              try (InputStream in = z.getInputStream(e)) { unjar(in, classes); }
            } else if (main && (en.startsWith("res/") || en.equals("AndroidManifest.xml") || en.equals("R.txt"))) {
              Path t = dir.resolve(en);
              Files.createDirectories(t.getParent());
              try (InputStream in = z.getInputStream(e)) {
                if (en.startsWith("res/") && en.endsWith(".xml")) {
                  String x = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                  x = en.startsWith("res/values") ? aapt1Values(x) : aapt1Xml(x);
                  Files.write(t, x.getBytes(StandardCharsets.UTF_8));
                } else {
                  Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
                }
              }
            }
          }
        }
        if (!main) continue;
        if (Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res"));
        Path rtxt = dir.resolve("R.txt"), manifest = dir.resolve("AndroidManifest.xml");
        if (Files.exists(rtxt) && Files.size(rtxt) > 0 && Files.exists(manifest)) {
          Matcher m = PKG.matcher(Files.readString(manifest));
          if (m.find()) libSymbols.computeIfAbsent(m.group(1), k -> new ArrayList<>()).add(rtxt);
        }
      }
    }

    // aapt v1 knows no res/navigation: stage the app's res with navigation*/ renamed to xml*/ and
    // @navigation/ references rewritten to @xml/; R.navigation is written back into R below.
    Path staged = work.resolve("app-res");
    Set<String> navNames = stageAppRes(Paths.get(o.get("res")), staged);
    Path rOut = Paths.get(o.get("rOut"));
    deleteTree(rOut);
    Path aaptOut = work.resolve("aapt-r");
    Files.createDirectories(aaptOut);
    Path apk = Paths.get(o.get("apk"));
    Files.createDirectories(apk.toAbsolutePath().getParent());
    List<String> cmd = new ArrayList<>(List.of(o.get("aapt"), "package", "-f", "-m", "--auto-add-overlay",
        "-M", o.get("manifest"), "-I", o.get("framework"), "-S", staged.toString()));
    for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
    if (o.containsKey("assets") && Files.isDirectory(Paths.get(o.get("assets")))) { cmd.add("-A"); cmd.add(o.get("assets")); }
    cmd.addAll(List.of("-J", aaptOut.toString(), "-F", apk.toString()));
    System.out.println("[AarPrep] " + n + " AARs, " + resDirs.size() + " with res/, R for app + "
        + libSymbols.size() + " library packages");
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    int rc = p.waitFor();
    if (rc != 0) { System.err.println("[AarPrep] aapt failed: " + String.join(" ", cmd)); System.exit(rc); }

    // the app's R, read back from aapt's R.java
    Matcher pm = PKG.matcher(Files.readString(Paths.get(o.get("manifest"))));
    if (!pm.find()) throw new IOException("no package in " + o.get("manifest"));
    String appPkg = pm.group(1);
    Map<String, Map<String, String>> r = parseR(aaptOut.resolve(appPkg.replace('.', '/')).resolve("R.java"));
    if (!navNames.isEmpty()) {
      Map<String, String> nav = new LinkedHashMap<>();
      for (String name : navNames) nav.put(name, r.get("xml").get(name));
      r.put("navigation", nav);
    }
    writeR(rOut, appPkg, r);
    // one R per library package: its R.txt symbols with the final values
    int missing = 0;
    for (Map.Entry<String, List<Path>> lib : libSymbols.entrySet()) {
      if (lib.getKey().equals(appPkg)) continue;
      Map<String, Map<String, String>> lr = new TreeMap<>();
      for (Path rtxt : lib.getValue()) {
        for (String line : Files.readAllLines(rtxt)) {
          String[] f = line.trim().split("\\s+", 4);   // int[] styleable Name { ... } | int type name 0x..
          if (f.length < 3) continue;
          String v = r.getOrDefault(f[1], Map.of()).get(f[2]);
          if (v == null) { missing++; continue; }   // gone from the final table (AGP drops these too)
          lr.computeIfAbsent(f[1], k -> new TreeMap<>()).put(f[2], v);
        }
      }
      writeR(rOut, lib.getKey(), lr);
    }
    if (missing > 0) System.out.println("[AarPrep] " + missing + " R.txt symbols are not in the final resources (skipped)");
  }

  // type -> name -> Java initializer ("0x7f010000", "3" or "{ 0x..., 0x... }")
  static Map<String, Map<String, String>> parseR(Path rJava) throws IOException {
    String src = Files.readString(rJava).replaceAll("(?s)/\\*.*?\\*/", "").replaceAll("//[^\\n]*", "");
    Map<String, Map<String, String>> r = new LinkedHashMap<>();
    Matcher cls = Pattern.compile("public static final class (\\w+)\\s*\\{").matcher(src);
    Pattern field = Pattern.compile("public static final int(\\[\\])?\\s+(\\w+)\\s*=\\s*(\\{[^}]*\\}|[^;]+);");
    List<int[]> spans = new ArrayList<>();
    List<String> names = new ArrayList<>();
    while (cls.find()) { names.add(cls.group(1)); spans.add(new int[] {cls.end(), 0}); }
    for (int i = 0; i < spans.size(); i++) {
      int end = i + 1 < spans.size() ? spans.get(i + 1)[0] : src.length();
      Matcher m = field.matcher(src.substring(spans.get(i)[0], end));
      Map<String, String> t = r.computeIfAbsent(names.get(i), k -> new LinkedHashMap<>());
      while (m.find()) t.put(m.group(2), m.group(3).trim().replaceAll("\\s+", " "));
    }
    return r;
  }

  static void writeR(Path rOut, String pkg, Map<String, Map<String, String>> r) throws IOException {
    StringBuilder b = new StringBuilder("/* generated by AarPrep from aapt's output */\npackage ")
        .append(pkg).append(";\n\npublic final class R {\n");
    for (Map.Entry<String, Map<String, String>> t : r.entrySet()) {
      b.append("  public static final class ").append(t.getKey()).append(" {\n");
      for (Map.Entry<String, String> f : t.getValue().entrySet()) {
        b.append("    public static final int").append(f.getValue().startsWith("{") ? "[] " : " ")
         .append(f.getKey()).append(" = ").append(f.getValue()).append(";\n");
      }
      b.append("  }\n");
    }
    b.append("}\n");
    Path f = rOut.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(f.getParent());
    Files.writeString(f, b);
  }

  // aapt2 wrote these values files; say the same in aapt v1's dialect:
  // <id name="x"/> -> <item type="id" name="x"/>; no format= on android: attrs inside declare-styleable
  static final Pattern ATTR_TAG = Pattern.compile("<attr\\b[^>]*>");
  static String aapt1Values(String x) {
    x = x.replaceAll("<id(\\s)", "<item type=\"id\"$1").replace("</id>", "</item>");
    Matcher m = ATTR_TAG.matcher(x);
    StringBuilder sb = new StringBuilder();
    while (m.find()) {
      String tag = m.group();
      if (tag.contains("name=\"android:")) tag = tag.replaceAll("\\s+format=\"[^\"]*\"", "");
      m.appendReplacement(sb, Matcher.quoteReplacement(tag));
    }
    m.appendTail(sb);
    return sb.toString();
  }

  // aapt2 accepts @id/x before the @+id/x that defines it; aapt v1 does not: define it where used
  static String aapt1Xml(String x) {
    return x.replace("\"@id/", "\"@+id/");
  }

  static Set<String> stageAppRes(Path src, Path dst) throws IOException {
    Set<String> nav = new TreeSet<>();
    Files.createDirectories(dst);
    if (!Files.isDirectory(src)) return nav;
    try (var s = Files.walk(src)) {
      for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
        Path rel = src.relativize(f);
        String typeDir = rel.getName(0).toString();
        boolean isNav = typeDir.equals("navigation") || typeDir.startsWith("navigation-");
        if (isNav) {
          typeDir = "xml" + typeDir.substring("navigation".length());
          String fn = rel.getFileName().toString();
          nav.add(fn.substring(0, fn.lastIndexOf('.')));
        }
        Path t = dst.resolve(typeDir).resolve(rel.subpath(1, rel.getNameCount()));
        if (isNav && Files.exists(t)) throw new IOException("res/xml and res/navigation both have " + t.getFileName());
        Files.createDirectories(t.getParent());
        if (f.toString().endsWith(".xml")) {
          String x = Files.readString(f).replace("@navigation/", "@xml/");
          x = typeDir.startsWith("values") ? aapt1Values(x) : aapt1Xml(x);
          Files.writeString(t, x);
        } else {
          Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
    return nav;
  }

  // copies the source roots into one folder, leaving out the files that the pom's list names
  static void stageSources(String roots, Path out, String exclude) throws IOException {
    deleteTree(out);
    // an entry may use * for any part of a name (Maven's interpolation eats "$$" in file names)
    List<Pattern> ex = new ArrayList<>();
    for (String e : exclude.trim().split("\\s+")) ex.add(Pattern.compile(Pattern.quote(e).replace("*", "\\E[^/]*\\Q")));
    for (String root : roots.split(",")) {
      Path src = Paths.get(root);
      if (!Files.isDirectory(src)) continue;
      try (var s = Files.walk(src)) {
        for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
          String rel = src.relativize(f).toString().replace('\\', '/');
          if (ex.stream().anyMatch(x -> x.matcher(rel).matches()) || !(rel.endsWith(".java") || rel.endsWith(".kt"))) continue;
          Path t = out.resolve(rel);
          Files.createDirectories(t.getParent());
          Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }

  static List<Path> readList(Path f) throws IOException {
    List<Path> l = new ArrayList<>();
    if (!Files.exists(f)) return l;
    String s = Files.readString(f).trim();
    if (s.isEmpty()) return l;
    for (String p : s.split(File.pathSeparator)) l.add(Paths.get(p));
    return l;
  }

  static void unjar(InputStream in, Path dest) throws IOException {
    ZipInputStream zin = new ZipInputStream(in);
    for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
      String en = e.getName();
      if (e.isDirectory() || en.equals("META-INF/MANIFEST.MF") || en.endsWith("module-info.class")) continue;
      Path t = dest.resolve(en).normalize();
      if (!t.startsWith(dest) || Files.exists(t)) continue;   // first AAR in dependency order wins
      Files.createDirectories(t.getParent());
      Files.copy(zin, t);
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (var s = Files.walk(p)) {
      for (Path x : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(x);
    }
  }
}
