"""Puts back into the generated R classes the framework attributes that android-libs/fix-res.py had
to drop from the libraries' <declare-styleable>s (Debian's aapt knows only the API 29 framework).
Library code reads them, e.g. R.styleable.ColorStateListItem_android_lStar; their ids come from
the newer framework that Robolectric runs (android.R.attr in the android-all jar).
Arguments: the generated sources folder, the dropped-attributes list, the android-all jar."""
import os, re, subprocess, sys

gen, dropped_file, android_all = sys.argv[1:4]
dropped = sorted({tuple(line.split()) for line in open(dropped_file) if line.strip()})
if not dropped:
    sys.exit(0)
constants = subprocess.run(['javap', '-constants', '-cp', android_all, 'android.R$attr'],
                           capture_output=True, text=True, check=True).stdout
ids = {name: int(value) for name, value in
       re.findall(r'public static final int (\w+) = (-?\d+);', constants)}

for folder, _, files in os.walk(gen):
    if 'R.java' not in files:
        continue
    path = os.path.join(folder, 'R.java')
    text = open(path).read()
    for styleable, attr in dropped:
        array = re.search(r'public static final int\[\] %s = \{([^}]*)\};' % styleable, text)
        if not array:
            continue
        values = [int(v, 16) for v in re.findall(r'0x[0-9a-fA-F]+', array.group(1))]
        new_id = ids[attr]
        position = sum(1 for v in values if v < new_id)
        values.insert(position, new_id)
        body = ', '.join('0x%08x' % v for v in values)
        # The index fields of this styleable follow its array, up to the next array.
        start = array.end()
        following = re.search(r'public static final int\[\] ', text[start:])
        end = start + following.start() if following else len(text)
        fields = re.sub(r'(public static final int %s_\w+ = )(\d+);' % styleable,
                        lambda m: m.group(1) + str(int(m.group(2)) + (int(m.group(2)) >= position)) + ';',
                        text[start:end])
        fields = ('\n        public static final int %s_android_%s = %d;' % (styleable, attr, position)) + fields
        text = text[:array.start()] + 'public static final int[] %s = { %s };' % (styleable, body) + fields + text[end:]
    open(path, 'w').write(text)
