#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for here (run in generate-sources).

1. Unpacks each AAR that maven-dependency-plugin copied to target/aars: its classes.jar and
   libs/*.jar go into target/classes (test-only AARs into target/test-classes), its res/ into
   target/aar-res/<name>/res, with the aapt2-only forms that Debian's aapt1 rejects rewritten, its
   assets/ into target/aar-assets (packed into the resource apk, as an app's build merges them).
2. Links src/main/res and every AAR's res with aapt against Debian's framework-res.apk: R.java for
   the app and each library package, and the resource apk that Robolectric loads.
3. Copies src/main/java, less the files listed in build/excluded-sources.txt, to
   target/included-src, the folder that javac and kotlinc compile.
4. Writes com/android/tools/test_config.properties for Robolectric.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
AARS = os.path.join(TARGET, "aars")
AAR_RES = os.path.join(TARGET, "aar-res")
AAR_ASSETS = os.path.join(TARGET, "aar-assets")
CLASSES = os.path.join(TARGET, "classes")
TEST_CLASSES = os.path.join(TARGET, "test-classes")
R_SRC = os.path.join(TARGET, "generated-sources", "r")
INCLUDED = os.path.join(TARGET, "included-src")
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
APP_RES = os.path.join(ROOT, "src", "main", "res")
RES_APK = os.path.join(TARGET, "resources.ap_")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.garritia.selmetro.app"
TEST_ONLY_AARS = ("monitor-", "espresso-")


def extract_jar(data, dest):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for name in jar.namelist():
            if (name.endswith(".class") and not name.startswith("META-INF/")) or name.endswith(".kotlin_module"):
                jar.extract(name, dest)


def fix_values(text):
    text = re.sub(r"<id\s+name=", "<item type=\"id\" name=", text)
    text = re.sub(r"<attr\s+format=\"[^\"]*\"\s+(name=\"android:)", r"<attr \1", text)
    text = re.sub(r"(<attr\s+name=\"android:[^\"]+\")\s+format=\"[^\"]*\"", r"\1", text)
    text = re.sub(r"<macro\b[^>]*>.*?</macro>", "", text, flags=re.S)
    text = re.sub(r"<dimen\s+name=\"[^\"]+\">[^<]*%</dimen>", "", text)
    return text


def unpack_aars():
    packages = []
    for aar in sorted(os.listdir(AARS)) if os.path.isdir(AARS) else []:
        if not aar.endswith(".aar"):
            continue
        name = aar[:-4]
        path = os.path.join(AARS, aar)
        res_dir = os.path.join(AAR_RES, name)
        stamp = os.path.join(res_dir, ".stamp")
        dest = TEST_CLASSES if aar.startswith(TEST_ONLY_AARS) else CLASSES
        with zipfile.ZipFile(path) as z:
            manifest = z.read("AndroidManifest.xml").decode("utf-8")
            package = re.search(r"package=\"([^\"]+)\"", manifest).group(1)
            has_res = any(n.startswith("res/") and not n.endswith("/") for n in z.namelist())
            if has_res:
                packages.append((package, os.path.join(res_dir, "res")))
            for entry in z.namelist():
                out = os.path.join(AAR_ASSETS, entry[len("assets/"):])
                if entry.startswith("assets/") and not entry.endswith("/") and not os.path.exists(out):
                    os.makedirs(os.path.dirname(out), exist_ok=True)
                    with open(out, "wb") as f:
                        f.write(z.read(entry))
            if os.path.exists(stamp) and os.path.exists(os.path.join(dest, ".aar-" + name)):
                continue
            shutil.rmtree(res_dir, ignore_errors=True)
            os.makedirs(res_dir)
            for entry in z.namelist():
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    extract_jar(z.read(entry), dest)
                elif entry.startswith("res/") and not entry.endswith("/"):
                    folder = entry.split("/")[1]
                    if folder.endswith("-v31") or "-v31-" in folder:
                        continue
                    data = z.read(entry)
                    if entry.endswith(".xml"):
                        text = data.decode("utf-8")
                        if folder.startswith("values"):
                            text = fix_values(text)
                        else:
                            text = text.replace("\"@id/", "\"@+id/")
                        data = text.encode("utf-8")
                    out = os.path.join(res_dir, entry)
                    os.makedirs(os.path.dirname(out), exist_ok=True)
                    with open(out, "wb") as f:
                        f.write(data)
        os.makedirs(dest, exist_ok=True)
        open(os.path.join(dest, ".aar-" + name), "w").close()
        open(stamp, "w").close()
    return packages


def link_resources(packages):
    shutil.rmtree(R_SRC, ignore_errors=True)
    os.makedirs(R_SRC)
    # The app's own library module in src/main/java, and the chat SDK (a stand-in here, no AAR),
    # whose R the code reads ids through.
    extra = sorted({p for p, _ in packages if p != APP_PACKAGE} | {"com.ralronia.aegis", "zendesk.chat"})
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", MANIFEST, "-I", FRAMEWORK, "-J", R_SRC, "-F", RES_APK,
           "--custom-package", APP_PACKAGE]
    if extra:
        cmd += ["--extra-packages", ":".join(extra)]
    if os.path.isdir(APP_RES):
        cmd += ["-S", APP_RES]
    for _, res in packages:
        cmd += ["-S", res]
    if os.path.isdir(AAR_ASSETS):
        cmd += ["-A", AAR_ASSETS]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit("aapt failed")


def copy_sources():
    excluded = set()
    listing = os.path.join(ROOT, "build", "excluded-sources.txt")
    if os.path.exists(listing):
        with open(listing) as f:
            for line in f:
                line = line.split("#", 1)[0].strip()
                if line:
                    excluded.add(line)
    src = os.path.join(ROOT, "src", "main", "java")
    shutil.rmtree(INCLUDED, ignore_errors=True)
    for folder, _, files in os.walk(src):
        for name in files:
            full = os.path.join(folder, name)
            rel = os.path.relpath(full, src)
            if rel in excluded or not name.endswith((".java", ".kt")):
                continue
            out = os.path.join(INCLUDED, rel)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            shutil.copy2(full, out)


def write_test_config():
    folder = os.path.join(TEST_CLASSES, "com", "android", "tools")
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % MANIFEST)
        f.write("android_resource_apk=%s\n" % RES_APK)
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


if __name__ == "__main__":
    link_resources(unpack_aars())
    copy_sources()
    write_test_config()
