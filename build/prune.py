#!/usr/bin/env python3
"""Finds which files of src/main/java compile, and writes the others to build/excluded.txt.

Run `mvn -q generate-sources` first (it unpacks the libraries and makes R), then this. It compiles
the included Kotlin and Java files, drops every file the compilers report an error in, and repeats
until both compile; the files that come back in are those named in no error. With --from-scratch
it starts from every file; otherwise from the current list.
"""
import os
import re
import subprocess
import sys

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import kotlinc as k  # noqa: E402
import prepare  # noqa: E402

ROOT = os.path.abspath(os.path.join(os.path.dirname(os.path.abspath(__file__)), ".."))
SRC = os.path.join(ROOT, "src", "main", "java")
LISTING = os.path.join(ROOT, "build", "excluded.txt")
STAGE = os.path.join(ROOT, "target", "src-included")
OUT = os.path.join(ROOT, "target", "prune-classes")


def all_sources():
    found = []
    for folder, _, files in os.walk(SRC):
        for name in files:
            if name.endswith((".java", ".kt")):
                found.append(os.path.relpath(os.path.join(folder, name), ROOT))
    return sorted(found)


def origin(staged):
    """The path from the root of the file that was staged at `staged`."""
    rel = os.path.relpath(staged, STAGE)
    if os.path.exists(os.path.join(SRC, rel)):
        return "src/main/java/" + rel
    return "stubs/" + rel


def write_listing(excluded):
    with open(LISTING, "w") as f:
        f.write("# files of src/main/java and stubs/ that are not in the build yet (build/prune.py writes this)\n")
        for path in sorted(excluded):
            f.write(path + "\n")


def error_files(output, pattern):
    bad = set()
    for match in re.finditer(pattern, output, re.M):
        path = os.path.join(ROOT, match.group(1))
        bad.add(path)
    return bad


def main():
    excluded = set()
    if "--from-scratch" not in sys.argv and os.path.exists(LISTING):
        with open(LISTING) as f:
            excluded = {l.strip() for l in f if l.strip() and not l.startswith("#")}
    classpath = k.compile_classpath(ROOT)
    while True:
        write_listing(excluded)
        prepare.ROOT, prepare.TARGET = ROOT, os.path.join(ROOT, "target")
        prepare.copy_sources()
        roots = [r for r in k.source_roots(ROOT) if os.path.isdir(r)]
        subprocess.run(["rm", "-rf", OUT])
        os.makedirs(OUT)
        code, output = k.kotlinc(ROOT, roots, classpath, OUT)
        bad = error_files(output, r"^(?:e: )?(?:file://)?([^:\s]+\.kt):\d+")
        if code != 0 and not bad:
            print(output)
            sys.exit("kotlinc failed outside the sources")
        if bad:
            outside = {b for b in bad if not b.startswith(STAGE)}
            if outside:
                print("\n".join(sorted(outside)))
                sys.exit("errors outside src/main/java")
            excluded |= {origin(b) for b in bad}
            print("kotlin: %d more out, %d out" % (len(bad), len(excluded)), flush=True)
            continue
        java = [os.path.join(f, n) for r in roots for f, _, ns in os.walk(r) for n in ns if n.endswith(".java")]
        argfile = os.path.join(ROOT, "target", "javac-files.txt")
        with open(argfile, "w") as f:
            f.write("\n".join(java))
        done = subprocess.run(["javac", "-J-Xmx4g", "-nowarn", "-proc:none", "-source", "1.8", "-target", "1.8",
                               "-encoding", "UTF-8", "-Xmaxerrs", "100000", "-implicit:none",
                               "-sourcepath", os.pathsep.join(roots),
                               "-cp", os.pathsep.join([OUT] + classpath), "-d", OUT, "@" + argfile],
                              capture_output=True, text=True)
        output = done.stdout + done.stderr
        bad = error_files(output, r"^([^:\s]+\.java):\d+: error")
        if done.returncode != 0 and not bad:
            print(output[-3000:])
            sys.exit("javac failed outside the sources")
        if not bad:
            break
        outside = {b for b in bad if not b.startswith(STAGE)}
        if outside:
            print(output[-5000:])
            print("\n".join(sorted(outside)))
            sys.exit("errors outside src/main/java")
        excluded |= {origin(b) for b in bad}
        print("java: %d more out, %d out" % (len(bad), len(excluded)), flush=True)
    first = [p for p in excluded if p.startswith("src/")]
    print("in the build: %d of %d files of src/main/java" % (len(all_sources()) - len(first), len(all_sources())))
    stubs = sorted(p for p in excluded if p.startswith("stubs/"))
    if stubs:
        print("stubs left out:\n  " + "\n  ".join(stubs))


if __name__ == "__main__":
    main()
