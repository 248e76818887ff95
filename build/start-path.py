#!/usr/bin/env python3
"""Prints the files of src/main/java that the start path reaches (DashApp, the terms, activation and
profile screens and MainActivity), by a text scan for the names each file declares; the files that
README's table says stay out of the build are not followed. A map for following a job from the start;
what is built is every file not named in build/not-yet-built.txt. Usage: python3 build/start-path.py"""
import os, re

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src/main/java")
STARTS = ["com/drasatix/player/DashApp.java", "com/drasatix/player/activation/ActivationActivity.java",
          "com/drasatix/player/activation/TermsConsentActivity.java",
          "com/drasatix/player/profiles/ProfilePickerActivity.kt", "com/drasatix/player/MainActivity.java"]

declared = {}  # name -> files declaring it
for d, _, names in os.walk(SRC):
    for n in names:
        rel = os.path.relpath(os.path.join(d, n), SRC)
        declared.setdefault(n.rsplit(".", 1)[0], set()).add(rel)
        if n.endswith(".kt"):
            text = open(os.path.join(d, n), encoding="utf-8", errors="replace").read()
            for m in re.finditer(r"^(?:[a-z]+\s+)*(?:class|object|interface|typealias|fun)\s+(?:<[^>]*>\s*)?(?:[\w.]+\.)?(\w+)",
                                 text, re.M):
                declared.setdefault(m.group(1), set()).add(rel)

readme = open(os.path.join(ROOT, "README.md"), encoding="utf-8").read()
left_out = set(re.findall(r"^\| `([^`]+)` \|", readme, re.M))


def references(rel):
    text = open(os.path.join(SRC, rel), encoding="utf-8", errors="replace").read()
    text = re.sub(r"/\*.*?\*/|//[^\n]*|\"(?:\\.|[^\"\\\n])*\"", "", text, flags=re.S)
    return {f for t in set(re.findall(r"[A-Za-z_]\w*", text)) for f in declared.get(t, ()) if f != rel}


seen = {s for s in STARTS if os.path.exists(os.path.join(SRC, s))}
todo = list(seen)
while todo:
    for f in references(todo.pop()):
        if f not in seen and f not in left_out:
            seen.add(f)
            todo.append(f)
for f in sorted(seen):
    print("src/main/java/" + f)
