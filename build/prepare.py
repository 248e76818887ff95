#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (python3 build/prepare.py build|all [build dir]).

1. Stages src/main/java into target/app-src, leaving out the files named in
   build/not-yet-built.txt (mode "build"; mode "all" stages every file).
2. Puts each AAR's classes (classes.jar, libs/*.jar) into target/classes, and the test AARs'
   into target/test-classes: Maven puts no AAR on a class path.
3. Copies each AAR's res, rewritten so that Debian's aapt 1 accepts it, and runs aapt over the
   app's res and all of them: target/res/resources.ap_ (the package Robolectric loads) and R.txt.
4. Writes com.drasatix.player.R with every symbol and each AAR package's R with its own
   symbols (same ids), and compiles them into target/classes.
"""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.abspath(sys.argv[2]) if len(sys.argv) > 2 else os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.drasatix.player"


def stage_sources(mode):
    src = os.path.join(ROOT, "src/main/java")
    out = os.path.join(T, "app-src")
    left_out = set()
    if mode != "all":
        with open(os.path.join(ROOT, "build/not-yet-built.txt")) as f:
            left_out = {l.strip() for l in f if l.strip() and not l.startswith("#")}
    shutil.rmtree(out, ignore_errors=True)
    n = 0
    for d, _, files in os.walk(src):
        for name in files:
            path = os.path.join(d, name)
            rel = os.path.relpath(path, ROOT)
            if rel in left_out:
                continue
            dest = os.path.join(out, os.path.relpath(path, src))
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copy2(path, dest)
            n += 1
    print(f"prepare: {n} source files staged ({len(left_out)} not yet built)")


def extract_classes(aar_dir, classes_dir):
    stamp = os.path.join(classes_dir, ".aar-classes-" + os.path.basename(aar_dir))
    aars = sorted(glob.glob(os.path.join(aar_dir, "*.aar")))
    key = "\n".join(os.path.basename(a) for a in aars)
    if os.path.exists(stamp) and open(stamp).read() == key:
        return
    os.makedirs(classes_dir, exist_ok=True)
    for aar in aars:
        with zipfile.ZipFile(aar) as z:
            for entry in z.namelist():
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    with z.open(entry) as jf, zipfile.ZipFile(jf) as jar:
                        for n in jar.namelist():
                            if n.endswith("/") or n == "META-INF/MANIFEST.MF" or n.endswith("module-info.class") \
                                    or n.startswith("META-INF/versions/"):
                                continue
                            jar.extract(n, classes_dir)
    open(stamp, "w").write(key)


def rewrite_res(res_dir, macros):
    """Rewrites one AAR's res copy in place for aapt 1 (see shared build notes)."""
    for d in list(os.listdir(res_dir)):
        m = re.search(r"-v(\d+)$", d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res_dir, d))
    for d in os.listdir(res_dir):
        for name in os.listdir(os.path.join(res_dir, d)):
            path = os.path.join(res_dir, d, name)
            if not name.endswith(".xml"):
                continue
            text = open(path, encoding="utf-8").read()
            orig = text
            text = re.sub(r"<macro name=\"[^\"]*\">.*?</macro>", "", text, flags=re.S)
            for _ in range(5):
                text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
            if d.startswith("values"):
                text = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
                text = re.sub(r"<id name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', text)
                text = re.sub(r"<dimen name=\"([^\"]+)\">([\d.]+%)</dimen>",
                              r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
                text = re.sub(r"<attr name=\"android:lStar\"\s*/>", '<attr name="android_lStar"/>', text)
                text = fix_styleables(text)
            text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
            if d.startswith("layout"):
                text = text.replace('"@id/', '"@+id/')
            if text != orig:
                open(path, "w", encoding="utf-8").write(text)


def fix_styleables(text):
    def one(m):
        body, seen = m.group(2), set()

        def attr(a):
            name = a.group(1)
            if not name.startswith("android:"):
                return a.group(0)
            if name in seen:
                return ""
            seen.add(name)
            return f'<attr name="{name}"/>'
        body = re.sub(r"<attr (?:format=\"[^\"]*\" )?name=\"(android:[\w]+)\"[^>]*?/>", attr, body)
        return m.group(1) + body + m.group(3)
    return re.sub(r"(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)", one, text, flags=re.S)


def collect_macros(aars):
    macros = {}
    for aar in aars:
        with zipfile.ZipFile(aar) as z:
            for n in z.namelist():
                if n.startswith("res/values") and n.endswith(".xml"):
                    for m in re.finditer(r"<macro name=\"([^\"]+)\">(.*?)</macro>", z.read(n).decode("utf-8"), re.S):
                        macros[m.group(1)] = m.group(2).strip()
    return macros


def inputs_key(paths):
    h = hashlib.sha1()
    for p in paths:
        for d, _, files in sorted(os.walk(p)) if os.path.isdir(p) else [(os.path.dirname(p), [], [os.path.basename(p)])]:
            for name in sorted(files):
                f = os.path.join(d, name)
                h.update(f.encode())
                h.update(str(os.path.getmtime(f)).encode())
    return h.hexdigest()


def resources():
    aars = sorted(glob.glob(os.path.join(T, "aars", "*.aar")))
    app_res = os.path.join(ROOT, "src/main/res")
    manifest = os.path.join(ROOT, "src/main/AndroidManifest.xml")
    assets = os.path.join(ROOT, "src/main/assets")
    key = inputs_key([app_res, manifest] + ([assets] if os.path.isdir(assets) else []) + aars)
    stamp = os.path.join(T, "res", ".key")
    if os.path.exists(stamp) and open(stamp).read() == key:
        return
    aar_res_root = os.path.join(T, "aar-res")
    shutil.rmtree(aar_res_root, ignore_errors=True)
    macros = collect_macros(aars)
    libs = []  # (package, res dir, R.txt text)
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            package = re.search(r'package="([^"]+)"', z.read("AndroidManifest.xml").decode("utf-8")).group(1)
            rtxt = z.read("R.txt").decode("utf-8") if "R.txt" in names else ""
            res_entries = [n for n in names if n.startswith("res/") and not n.endswith("/")]
            res_dir = None
            if res_entries:
                res_dir = os.path.join(aar_res_root, name)
                for n in res_entries:
                    z.extract(n, os.path.join(aar_res_root, name + ".tmp"))
                os.rename(os.path.join(aar_res_root, name + ".tmp", "res"), res_dir)
                shutil.rmtree(os.path.join(aar_res_root, name + ".tmp"))
                rewrite_res(res_dir, macros)
        libs.append((package, res_dir, rtxt))
    extra = os.path.join(aar_res_root, "_lstar", "values")  # the local stand-in for android:lStar
    os.makedirs(extra)
    open(os.path.join(extra, "attrs.xml"), "w").write(
        '<resources><attr name="android_lStar" format="float"/></resources>\n')
    libs.append((APP_PACKAGE, os.path.dirname(extra), ""))
    out = os.path.join(T, "res")
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-I", FRAMEWORK, "-S", app_res]
    for _, res_dir, _ in libs:
        if res_dir:
            cmd += ["-S", res_dir]
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-J", os.path.join(out, "gen"), "--output-text-symbols", out, "-F", os.path.join(out, "resources.ap_")]
    os.makedirs(os.path.join(out, "gen"))
    subprocess.run(cmd, check=True)
    write_r_classes(os.path.join(out, "R.txt"), libs, os.path.join(out, "r-src"))
    open(stamp, "w").write(key)


def parse_rtxt(text):
    symbols = {}
    for line in text.splitlines():
        parts = line.split(" ", 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3])
    return symbols


def r_source(package, symbols, final):
    mod = "public static final" if final else "public static"
    by_type = {}
    for (typ, name), (kind, value) in symbols.items():
        by_type.setdefault(typ, []).append((name, kind, value))
    out = [f"package {package};\n\npublic final class R {{"]
    for typ in sorted(by_type):
        out.append(f"  public static final class {typ} {{")
        for name, kind, value in sorted(by_type[typ]):
            if kind == "int[]":
                out.append(f"    {mod} int[] {name} = {value.replace('{', '{ ', 1)};")
            else:
                out.append(f"    {mod} int {name} = {value};")
        out.append("  }")
    out.append("}\n")
    return "\n".join(out)


def write_r_classes(app_rtxt, libs, src_dir):
    app = parse_rtxt(open(app_rtxt).read())
    shutil.rmtree(src_dir, ignore_errors=True)
    files = []

    def write(package, symbols, final):
        path = os.path.join(src_dir, *package.split("."), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        open(path, "w").write(r_source(package, symbols, final))
        files.append(path)
    write(APP_PACKAGE, app, True)
    done = {APP_PACKAGE}
    for package, _, rtxt in libs:
        if package in done:
            continue
        done.add(package)
        own = {}
        for key, (kind, value) in parse_rtxt(rtxt).items():
            if key in app:
                own[key] = app[key]
            elif kind == "int":
                own[key] = (kind, "0")  # resource only in a left-out -v30+ folder
        write(package, own, False)
    classes = os.path.join(T, "classes")
    os.makedirs(classes, exist_ok=True)
    subprocess.run(["javac", "-nowarn", "-encoding", "UTF-8", "-d", classes] + files, check=True)


def main():
    mode = sys.argv[1] if len(sys.argv) > 1 else "build"
    stage_sources(mode)
    extract_classes(os.path.join(T, "aars"), os.path.join(T, "classes"))
    extract_classes(os.path.join(T, "test-aars"), os.path.join(T, "test-classes"))
    if os.path.exists(os.path.join(ROOT, "src/main/AndroidManifest.xml")):
        resources()


if __name__ == "__main__":
    main()
