"""Rewrites a copy of a library's res/ into the form Debian's aapt (API 29, aapt1) reads:
<id> items as <item type="id">, macros (an aapt2 feature) inlined where they are used,
android: attributes declared again with a format given without it, ids created where first used,
fraction dimens in the <item> form,
and the android: attributes that the API 29 framework lacks (such as lStar) dropped. Each such
attribute dropped from a <declare-styleable> is listed, as "styleable attr", in the file named by
the third argument, so that app/restore-attrs.py can put it back into the generated R."""
import os, re, subprocess, sys

res = sys.argv[1]
dump = subprocess.run(['aapt', 'dump', 'resources', sys.argv[2]], capture_output=True, text=True).stdout
known = set(re.findall(r'spec resource 0x[0-9a-f]+ android:attr/(\w+)', dump))
files = [os.path.join(d, f) for d, _, fs in os.walk(res) for f in fs if f.endswith('.xml')]
texts = {f: open(f, encoding='utf-8').read() for f in files}
macros = {}
for f, t in texts.items():
    for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', t):
        macros[m.group(1)] = m.group(2).strip()

def inline(value, depth=0):
    return re.sub(r'@macro/([\w.]+)', lambda m: inline(macros.get(m.group(1), m.group(0)), depth + 1)
                  if depth < 10 else m.group(0), value)

dropped = []
for f, t in texts.items():
    for styleable in re.finditer(r'<declare-styleable name="([^"]+)"[^>]*>(.*?)</declare-styleable>', t, re.S):
        for attr in re.findall(r'<attr name="android:(\w+)"', styleable.group(2)):
            if attr not in known:
                dropped.append('%s %s\n' % (styleable.group(1).replace('.', '_'), attr))
    new = re.sub(r'<id name="([^"]*)"\s*(/>|></id>)', r'<item type="id" name="\1"/>', t)
    new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', new)
    new = inline(new)
    new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
    new = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', new)
    unknown = lambda m: '' if m.group(1) not in known else m.group(0)
    new = re.sub(r'\s*<item name="android:(\w+)">[^<]*</item>', unknown, new)
    new = re.sub(r'\s*<attr name="android:(\w+)"\s*/>', unknown, new)
    new = re.sub(r' android:(\w+)="[^"]*"', unknown, new)
    new = re.sub(r'<font name="([^"]+)">([^<]*)</font>', r'<item type="font" name="\1">\2</item>', new)
    new = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', new)
    if '/values' not in f:
        new = new.replace('="@id/', '="@+id/')  # aapt1 wants an id's first use to create it
    if new != t:
        open(f, 'w', encoding='utf-8').write(new)
with open(sys.argv[3], 'a') as out:
    out.writelines(dropped)
