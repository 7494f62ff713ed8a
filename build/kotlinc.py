#!/usr/bin/env python3
"""Compiles the included Kotlin files (run by Maven in the compile phase, before javac).

The Kotlin compiler reads the Java files of the same source roots for their declarations.
kotlinx.android.synthetic comes from the kotlin-android-extensions compiler plugin, which is built
for the embeddable compiler, so that compiler is run here directly.
"""
import glob
import os
import shutil
import subprocess
import sys


def kotlinc(root, sources, classpath, out):
    """Runs the Kotlin compiler; returns (exit code, output)."""
    target = os.path.join(root, "target")
    tools = [j for j in glob.glob(os.path.join(target, "kplugin", "*.jar"))
             if not j.endswith("kotlin-android-extensions.jar")]
    command = ["java", "-Xmx3g", "-cp", os.pathsep.join(tools), "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler",
               "-jvm-target", "1.8", "-no-reflect", "-no-stdlib", "-Xskip-metadata-version-check", "-nowarn",
               # android-all 15 marks the platform API nullable; the code was written against platform types
               "-Xnullability-annotations=@android.annotation:ignore",
               "-Xnullability-annotations=@android.support.annotation:ignore",
               "-Xplugin=" + os.path.join(target, "kplugin", "kotlin-android-extensions.jar"),
               "-P", "plugin:org.jetbrains.kotlin.android:package=com.bf.shanmi",
               "-P", "plugin:org.jetbrains.kotlin.android:variant=main;" + os.path.join(root, "src", "main", "res"),
               "-classpath", os.pathsep.join(classpath), "-d", out] + sources
    done = subprocess.run(command, capture_output=True, text=True, cwd=root)
    return done.returncode, done.stdout + done.stderr


def source_roots(root):
    target = os.path.join(root, "target")
    return [os.path.join(target, "src-included"), os.path.join(target, "generated-sources", "r")]


def compile_classpath(root):
    target = os.path.join(root, "target")
    with open(os.path.join(target, "classpath.txt")) as f:
        return [p for p in f.read().strip().split(os.pathsep) if p] + [os.path.join(target, "classes")]


def main():
    root = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
    roots = [r for r in source_roots(root) if os.path.isdir(r)]
    has_kotlin = any(name.endswith(".kt") for r in roots for _, _, files in os.walk(r) for name in files)
    if not has_kotlin:
        return 0
    # compiled apart and copied in: with target/classes as its output the compiler mistypes some library generics
    out = os.path.join(root, "target", "kotlin-classes")
    shutil.rmtree(out, ignore_errors=True)
    code, output = kotlinc(root, roots, compile_classpath(root), out)
    sys.stdout.write(output)
    if code == 0:
        shutil.copytree(out, os.path.join(root, "target", "classes"), dirs_exist_ok=True)
    return code


if __name__ == "__main__":
    sys.exit(main())
