#!/usr/bin/env python3
"""From the committed R.java files, write <out-res-dir>/values/public.xml pinning every field to its
committed id, and ids.xml declaring the ids (the real resources live in src/main/res and stubs/res).
usage: r2public.py <out-res-dir> <R.java>..."""
import os, re, sys
out = sys.argv[1]
fields = {}  # (type, name) -> id
for f in sys.argv[2:]:
    t = None
    for l in open(f):
        m = re.search(r'class (\w+)\s*\{', l)
        if m and m.group(1) != 'R': t = m.group(1)
        m = re.search(r'int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', l)
        if m and t:
            fields[(t, m.group(1))] = int(m.group(2), 0)
os.makedirs(out + '/values', exist_ok=True)
pub, ids = [], []
for (t, n), i in sorted(fields.items(), key=lambda kv: kv[1]):
    name = n.replace('_', '.') if t == 'style' else n
    pin = i
    if (i >> 16) & 0xff == 0x01 and t != 'attr':
        # aapt 1 aborts unless type 01 is attr ("First type is not attr!"): pin at 04, where attr
        # sits in an AGP table, and let swap_types.py 01 04 swap the two after linking
        pin = (i & 0xff00ffff) | 0x00040000
    pub.append('  <public type="%s" name="%s" id="0x%08x"/>' % (t, name, pin))
    if t == 'id': ids.append('  <item type="id" name="%s"/>' % n)
w = lambda fn, lines: open(out + '/values/' + fn, 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + '\n'.join(lines) + '\n</resources>\n')
w('public.xml', pub); w('ids.xml', ids)
print(len(fields), 'fields')
