#!/usr/bin/env python3
"""Build step before compiling (run by Maven in generate-sources).

- unpacks each AAR's classes.jar (and libs/*.jar) into target/classes, the test AARs' into
  target/test-classes, and collects each AAR's res/ and R package;
- runs Debian's aapt once: R for com.bf.shanmi, for the other R packages the code imports and for
  each library, and the resource package that Robolectric reads;
- copies the files of src/main/java and stubs/ that build/excluded.txt doesn't name into target/src-included;
- writes com/android/tools/test_config.properties for Robolectric.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
TARGET = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
EXTRA_R = ["me.jessyan.armscomponent.commonsdk", "io.rong.callkit", "com.huawei.mediacloud.svdemo", "com.luck.picture.lib"]


def unpack_aars(folder, classes, res_root):
    res_dirs, packages = [], []
    if not os.path.isdir(folder):
        return res_dirs, packages
    for name in sorted(os.listdir(folder)):
        if not name.endswith(".aar"):
            continue
        with zipfile.ZipFile(os.path.join(folder, name)) as aar:
            names = aar.namelist()
            for entry in names:
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    with zipfile.ZipFile(aar.open(entry)) as jar:
                        for member in jar.namelist():
                            if member.endswith(".class") and not member.startswith("META-INF/"):
                                jar.extract(member, classes)
            if res_root is None:
                continue
            manifest = aar.read("AndroidManifest.xml").decode("utf-8", "replace")
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            res_entries = [e for e in names if e.startswith("res/") and not e.endswith("/")]
            if res_entries:
                out = os.path.join(res_root, name[:-4])
                for entry in res_entries:
                    aar.extract(entry, out)
                res_dirs.append(os.path.join(out, "res"))
            packages.append(package)
    return res_dirs, packages


def copy_sources():
    """Stages src/main/java and stubs/, less the files that build/excluded.txt names (paths from the root)."""
    excluded = set()
    listing = os.path.join(ROOT, "build", "excluded.txt")
    if os.path.exists(listing):
        with open(listing) as f:
            excluded = {line.strip() for line in f if line.strip() and not line.startswith("#")}
    out = os.path.join(TARGET, "src-included")
    shutil.rmtree(out, ignore_errors=True)
    for tree in ("src/main/java", "stubs"):
        src = os.path.join(ROOT, tree)
        for folder, _, files in os.walk(src):
            for name in files:
                path = os.path.relpath(os.path.join(folder, name), src)
                if tree + "/" + path in excluded or not name.endswith((".java", ".kt")):
                    continue
                dest = os.path.join(out, path)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                shutil.copyfile(os.path.join(folder, name), dest)


def main():
    classes = os.path.join(TARGET, "classes")
    test_classes = os.path.join(TARGET, "test-classes")
    # every build starts from the libraries alone, so no class of an earlier build stands in for a left-out file
    shutil.rmtree(classes, ignore_errors=True)
    shutil.rmtree(test_classes, ignore_errors=True)
    os.makedirs(classes, exist_ok=True)
    os.makedirs(test_classes, exist_ok=True)
    res_dirs, packages = unpack_aars(os.path.join(TARGET, "aars"), classes, os.path.join(TARGET, "aar-res"))
    unpack_aars(os.path.join(TARGET, "test-aars"), test_classes, None)

    manifest = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
    gen = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(TARGET, "resources.ap_")
    extra = [p for p in dict.fromkeys(packages + EXTRA_R) if p != "com.bf.shanmi"]
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest,
               "-S", os.path.join(ROOT, "src", "main", "res")]
    for res in res_dirs:
        command += ["-S", res]
    command += ["-A", os.path.join(ROOT, "src", "main", "assets")]
    command += ["-I", FRAMEWORK, "-J", gen, "-F", apk, "--extra-packages", ":".join(extra)]
    subprocess.run(command, check=True)
    # ButterKnife's R2: the same ids as R, for the file that binds through it
    r_java = os.path.join(gen, "com", "bf", "shanmi", "R.java")
    with open(r_java, encoding="utf-8") as f:
        r2 = f.read().replace("public final class R {", "public final class R2 {", 1)
    with open(os.path.join(gen, "com", "bf", "shanmi", "R2.java"), "w", encoding="utf-8") as f:
        f.write(r2)

    copy_sources()

    config = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.bf.shanmi\n"
                % (manifest, apk))


if __name__ == "__main__":
    main()
