#!/usr/bin/env python3
"""Copies each library's res/ so that Debian's aapt (v1) links it against API 29, as AAPT2 would:
1 <id name/> as <item type="id">; 2 <macro>s inlined; 3 N% dimens as <item type="dimen">;
4 re-declared android attrs in styleables without format; 5 android:lStar in styleables as a local attr;
6 -v31 dirs that need API 31 system colours dropped; 7 forward @id in layouts as @+id.
Usage: sanitize_res.py <aar dir> <out dir>; prints the out res dirs, one a line."""
import os, re, shutil, sys

src, out = sys.argv[1], sys.argv[2]
libs = sorted(d for d in os.listdir(src) if os.path.isdir(os.path.join(src, d, 'res')))
macros = {}
MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
for lib in libs:
    for root, _, fs in os.walk(os.path.join(src, lib, 'res')):
        for f in fs:
            if f.endswith('.xml'):
                macros.update(MACRO.findall(open(os.path.join(root, f), encoding='utf-8').read()))

def styleable(m):
    body = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', m.group(0))
    body = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*/>', r'<attr name="\1"/>', body)
    return body.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')

for lib in libs:
    res, dst = os.path.join(src, lib, 'res'), os.path.join(out, lib, 'res')
    stamp = os.path.join(out, lib, '.done')
    if not os.path.exists(stamp):
        shutil.rmtree(os.path.join(out, lib), ignore_errors=True)
        for d in sorted(os.listdir(res)):
            files = [os.path.join(res, d, f) for f in os.listdir(os.path.join(res, d))]
            texts = {f: open(f, encoding='utf-8').read() if f.endswith('.xml') else None for f in files}
            if '-v31' in d and any(t and ('@android:color/system_' in t or 'android:lStar' in t) for t in texts.values()):
                continue
            os.makedirs(os.path.join(dst, d))
            for f, t in texts.items():
                target = os.path.join(dst, d, os.path.basename(f))
                if t is None:
                    shutil.copy(f, target)
                    continue
                t = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
                t = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', t)
                t = MACRO.sub('', t)
                t = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)].strip(), t)
                t = re.sub(r'<dimen\s+name="([^"]+)"\s*>([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', t)
                t = re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, t, flags=re.S)
                if d.startswith('layout'):
                    t = t.replace('"@id/', '"@+id/')
                open(target, 'w', encoding='utf-8').write(t)
        os.makedirs(os.path.dirname(stamp), exist_ok=True)
        open(stamp, 'w').close()
    if os.path.isdir(dst) and os.listdir(dst):
        print(dst)
