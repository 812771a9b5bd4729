#!/usr/bin/env python3
"""Finds which sources compile and writes the rest into pom.xml's compiler excludes.

Run from the project's root after `mvn generate-sources`. javac compiles every source of
src/main/java, stubs/ and the generated R classes with no source path; each file with an error is
set aside and the rest compiled again, until what is left compiles. The files set aside go into the
pom between the EXCLUDES markers, a whole folder as one pattern where none of it compiles.
"""
import os, re, subprocess, sys, tempfile

ROOTS = ["src/main/java", "stubs", "target/generated-sources/r", "target/capacitor/java"]


def sources():
    out = []
    for root in ROOTS:
        for d, _, files in os.walk(root):
            out += [os.path.join(d, f) for f in files if f.endswith(".java")]
    return sorted(out)


def classpath():
    f = tempfile.mktemp()
    subprocess.run(["mvn", "-q", "-B", "dependency:build-classpath", "-Dmdep.outputFile=" + f], check=True,
                   stdout=subprocess.DEVNULL)
    cp = [p for p in open(f).read().strip().split(os.pathsep) if not p.endswith(".aar")]
    return os.pathsep.join(cp + ["target/aar-classes"])


def failing(files, cp):
    out = tempfile.mkdtemp()
    arg = tempfile.mktemp()
    with open(arg, "w") as f:
        f.write("\n".join('"%s"' % x for x in files))
    r = subprocess.run(["javac", "-nowarn", "-proc:none", "-Xmaxerrs", "1000000", "-encoding", "UTF-8",
                        "--release", "17", "-implicit:none", "-sourcepath", "", "-cp", cp,
                        "-d", out, "@" + arg], capture_output=True, text=True)
    bad = {os.path.normpath(m) for m in re.findall(r"^(\S+\.java):\d+: error", r.stderr, re.M)}
    if r.returncode and not bad:
        sys.exit(r.stderr[-3000:])
    return bad


def patterns(out):
    """Excluded files as ant patterns relative to their source root, folders folded."""
    rel = {}
    for f in out:
        for root in ROOTS:
            if f.startswith(root + "/"):
                rel[f[len(root) + 1:]] = root
    kept = {}
    for root in ROOTS:
        for d, _, files in os.walk(root):
            for x in files:
                p = os.path.relpath(os.path.join(d, x), root)
                if x.endswith(".java") and p not in rel:
                    kept.setdefault(os.path.dirname(p), True)
    dirs_with_kept = set()
    for d in kept:
        while d:
            dirs_with_kept.add(d)
            d = os.path.dirname(d)
    res = set()
    for p in rel:
        d = os.path.dirname(p)
        top = None
        while d and d not in dirs_with_kept:
            top = d
            d = os.path.dirname(d)
        res.add(top + "/**" if top else p)
    return sorted(p.replace("$", "?") for p in res)  # Maven reads "$$" in a pattern as "$"


def main():
    cp = classpath()
    files = sources()
    out = set()
    while True:
        bad = failing([f for f in files if f not in out], cp)
        print("set aside", len(bad), file=sys.stderr)
        if not bad:
            break
        out |= bad
    own = [f for f in files if f.startswith("src/main/java/")]
    print("compiling: %d of %d files of src/main/java" % (len([f for f in own if f not in out]), len(own)))
    pom = open("pom.xml").read()
    body = "".join("            <exclude>%s</exclude>\n" % p for p in patterns(out))
    pom = re.sub(r"(<!-- EXCLUDES-BEGIN -->\n).*?( *<!-- EXCLUDES-END -->)", lambda m: m.group(1) + body + m.group(2),
                 pom, flags=re.S)
    open("pom.xml", "w").write(pom)


main()
