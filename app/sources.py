#!/usr/bin/env python3
"""Gathers what the app module compiles into target/src: src/main/java less the files (or folders, ending
in /) that excluded-sources.txt lists, and every stand-in under stubs/<library>/."""
import os, shutil

app = os.path.dirname(os.path.abspath(__file__))
root, out = os.path.dirname(app), os.path.join(app, 'target', 'src')
# SOURCES_EXCLUDED names another list, for a trial build of more of the code
listing = os.environ.get('SOURCES_EXCLUDED') or os.path.join(app, 'excluded-sources.txt')
excluded = [l.strip() for l in open(listing) if l.strip() and not l.startswith('#')]
shutil.rmtree(out, ignore_errors=True)

def copy(base, rel, skip):
    for dirpath, _, files in os.walk(base):
        for f in files:
            path = os.path.relpath(os.path.join(dirpath, f), base).replace(os.sep, '/')
            if skip(path):
                continue
            dst = os.path.join(out, rel, path)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            shutil.copy2(os.path.join(dirpath, f), dst)

copy(os.path.join(root, 'src', 'main', 'java'), '',
     lambda p: any(p == e or (e.endswith('/') and p.startswith(e)) for e in excluded))
stubs = os.path.join(root, 'stubs')
for lib in sorted(os.listdir(stubs)) if os.path.isdir(stubs) else []:
    copy(os.path.join(stubs, lib), '', lambda p: not p.endswith(('.java', '.kt')))
