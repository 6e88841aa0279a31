#!/usr/bin/env python3
"""Resource build step: compiles the app's res and its libraries' res with Debian's aapt (v1).

  python3 build/resources.py --manifest src/main/AndroidManifest.xml --res src/main/res \
      --libs target/aars/index.txt --out target/resources

Writes under --out: app.ap_ (resources.arsc, compiled XML, manifest), R.txt, r-src/ (R for the
app package and one R per library package, from the library's R.txt with the app table's values),
test-config/com/android/tools/test_config.properties (for Robolectric) and assets/.

aapt v1 needs attr as type 0x01, but public.xml pins AAPT2-style ids (anim 0x01, attr 0x04): the
copy is compiled with the two type ids exchanged, and the outputs are swapped back afterwards.
Library res are copied under --out/work and mended there where aapt v1 rejects them.
Stdlib only; skips all work when no input changed since the last run.
"""
import argparse
import hashlib
import os
import re
import shutil
import struct
import subprocess
import sys
import time
import zipfile
import xml.etree.ElementTree as ET

FRAMEWORK_APK = '/usr/share/android-framework-res/framework-res.apk'
ANDROID_NS = 'http://schemas.android.com/apk/res/android'
MAX_API = 29  # the API level of Debian's framework-res.apk
CACHE_VERSION = '1'

NAMESPACES = {
    'android': ANDROID_NS,
    'app': 'http://schemas.android.com/apk/res-auto',
    'tools': 'http://schemas.android.com/tools',
    'xliff': 'urn:oasis:names:tc:xliff:document:1.2',
    'aapt': 'http://schemas.android.com/aapt',
    'dist': 'http://schemas.android.com/apk/distribution',
}
for _p, _u in NAMESPACES.items():
    ET.register_namespace(_p, _u)

stats = {}


def count(key, n=1):
    stats[key] = stats.get(key, 0) + n


def log(msg):
    print('[resources] ' + msg, file=sys.stderr)


# ---------------------------------------------------------------- inputs and cache

def read_index(path):
    libs = []
    if path and os.path.isfile(path):
        with open(path, encoding='utf-8') as f:
            for line in f:
                line = line.strip()
                if line and not line.startswith('#') and os.path.isdir(line):
                    libs.append(os.path.abspath(line))
    return libs


def tree_sig(h, root):
    if not os.path.exists(root):
        h.update(('missing:%s\n' % root).encode())
        return
    if os.path.isfile(root):
        st = os.stat(root)
        h.update(('%s|%d|%d\n' % (root, st.st_mtime_ns, st.st_size)).encode())
        return
    for dirpath, dirnames, filenames in os.walk(root):
        dirnames.sort()
        for fn in sorted(filenames):
            p = os.path.join(dirpath, fn)
            try:
                st = os.stat(p)
            except OSError:
                continue
            h.update(('%s|%d|%d\n' % (p, st.st_mtime_ns, st.st_size)).encode())


def input_hash(args, libs):
    h = hashlib.sha256()
    h.update(CACHE_VERSION.encode())
    tree_sig(h, os.path.abspath(__file__))
    tree_sig(h, FRAMEWORK_APK)
    tree_sig(h, args.manifest)
    tree_sig(h, args.res)
    tree_sig(h, args.assets)
    tree_sig(h, args.libs or '')
    for lib in libs:
        h.update(('lib:%s\n' % lib).encode())
        for sub in ('AndroidManifest.xml', 'R.txt', 'res', 'assets'):
            tree_sig(h, os.path.join(lib, sub))
    return h.hexdigest()


def manifest_package(path):
    try:
        with open(path, 'rb') as f:
            text = f.read().decode('utf-8', 'replace')
    except OSError:
        return None
    m = re.search(r'<manifest\b[^>]*?\bpackage\s*=\s*"([^"]+)"', text, re.S)
    return m.group(1) if m else None


# ---------------------------------------------------------------- binary resource formats

RES_STRING_POOL = 0x0001
RES_TABLE = 0x0002
RES_XML = 0x0003
RES_XML_RESOURCE_MAP = 0x0180
RES_XML_START_ELEMENT = 0x0102
RES_XML_CDATA = 0x0104
RES_TABLE_PACKAGE = 0x0200
RES_TABLE_TYPE = 0x0201
RES_TABLE_TYPE_SPEC = 0x0202
REF_TYPES = (0x01, 0x02, 0x07, 0x08)  # reference, attribute, dynamic reference, dynamic attribute
FLAG_COMPLEX = 0x0001
NO_ENTRY = 0xFFFFFFFF


def make_swapper(a, b):
    def sw(v):
        if (v >> 24) == 0x7f:
            t = (v >> 16) & 0xff
            if t == a:
                return (v & 0xff00ffff) | (b << 16)
            if t == b:
                return (v & 0xff00ffff) | (a << 16)
        return v
    return sw


def swap_u32(buf, off, sw):
    v = struct.unpack_from('<I', buf, off)[0]
    n = sw(v)
    if n != v:
        struct.pack_into('<I', buf, off, n)


def swap_res_value(buf, off, sw):
    # Res_value: size u16, res0 u8, dataType u8, data u32
    if buf[off + 3] in REF_TYPES:
        swap_u32(buf, off + 4, sw)


def read_pool_strings(buf, off):
    """Strings of a ResStringPool chunk at off (UTF-8 or UTF-16)."""
    _t, hs, _sz, count_, _styles, flags, sstart, _ = struct.unpack_from('<HHIIIIII', buf, off)
    utf8 = bool(flags & 0x100)
    out = []
    for i in range(count_):
        so = struct.unpack_from('<I', buf, off + hs + 4 * i)[0]
        p = off + sstart + so
        if utf8:
            n = buf[p]
            p += 2 if n & 0x80 else 1
            n = buf[p]
            if n & 0x80:
                n = ((n & 0x7f) << 8) | buf[p + 1]
                p += 2
            else:
                p += 1
            out.append(bytes(buf[p:p + n]).decode('utf-8', 'replace'))
        else:
            n = struct.unpack_from('<H', buf, p)[0]
            p += 2
            if n & 0x8000:
                n = ((n & 0x7fff) << 16) | struct.unpack_from('<H', buf, p)[0]
                p += 2
            out.append(bytes(buf[p:p + 2 * n]).decode('utf-16-le', 'replace'))
    return out


def iter_chunks(buf, start, end):
    off = start
    while off + 8 <= end:
        ctype, hsize, size = struct.unpack_from('<HHI', buf, off)
        if size < 8 or off + size > end:
            raise ValueError('bad chunk at %d' % off)
        yield off, ctype, hsize, size
        off += size


def swap_arsc(data, a, b):
    """Exchange type ids a and b of package 0x7f in a resources.arsc."""
    sw = make_swapper(a, b)
    buf = bytearray(data)
    _t, ths, tsize, _n = struct.unpack_from('<HHII', buf, 0)
    for off, ctype, hs, size in iter_chunks(buf, ths, tsize):
        if ctype != RES_TABLE_PACKAGE:
            continue
        pkg_id = struct.unpack_from('<I', buf, off + 8)[0]
        if pkg_id != 0x7f:
            continue
        type_strings = struct.unpack_from('<I', buf, off + 268)[0]
        # the type name pool: exchange entries a-1 and b-1 so that id N still names typeStrings[N-1]
        ts = off + type_strings
        tcount = struct.unpack_from('<I', buf, ts + 8)[0]
        tstart = ts + struct.unpack_from('<H', buf, ts + 2)[0]
        if max(a, b) > tcount:
            raise ValueError('type string pool holds %d names, cannot swap %d/%d' % (tcount, a, b))
        oa = struct.unpack_from('<I', buf, tstart + 4 * (a - 1))[0]
        ob = struct.unpack_from('<I', buf, tstart + 4 * (b - 1))[0]
        struct.pack_into('<I', buf, tstart + 4 * (a - 1), ob)
        struct.pack_into('<I', buf, tstart + 4 * (b - 1), oa)
        children = list(iter_chunks(buf, off + hs, off + size))
        pools, typed, other = [], {}, []
        for coff, ct, chs, csz in children:
            if ct == RES_TABLE_TYPE_SPEC:
                tid = buf[coff + 8]
                buf[coff + 8] = b if tid == a else a if tid == b else tid
                typed.setdefault(buf[coff + 8], []).append((coff, csz))
            elif ct == RES_TABLE_TYPE:
                tid = buf[coff + 8]
                buf[coff + 8] = b if tid == a else a if tid == b else tid
                typed.setdefault(buf[coff + 8], []).append((coff, csz))
                swap_type_chunk(buf, coff, chs, sw)
            elif not typed and ct == RES_STRING_POOL:
                pools.append((coff, csz))
            else:
                other.append((coff, csz))
        # keep the spec/type chunks in ascending type id order
        body = bytearray()
        for coff, csz in pools:
            body += buf[coff:coff + csz]
        for tid in sorted(typed):
            for coff, csz in typed[tid]:
                body += buf[coff:coff + csz]
        for coff, csz in other:
            body += buf[coff:coff + csz]
        assert len(body) == size - hs
        buf[off + hs:off + size] = body
    return bytes(buf)


def swap_type_chunk(buf, off, hs, sw):
    entry_count, entries_start = struct.unpack_from('<II', buf, off + 12)
    flags = buf[off + 9]
    sparse = bool(flags & 0x01)
    base = off + entries_start
    for i in range(entry_count):
        if sparse:
            eo = struct.unpack_from('<H', buf, off + hs + 4 * i + 2)[0] * 4
        else:
            eo = struct.unpack_from('<I', buf, off + hs + 4 * i)[0]
            if eo == NO_ENTRY:
                continue
        e = base + eo
        esize, eflags = struct.unpack_from('<HH', buf, e)
        if eflags & FLAG_COMPLEX:
            swap_u32(buf, e + 8, sw)  # parent
            n = struct.unpack_from('<I', buf, e + 12)[0]
            m = e + esize
            for _ in range(n):
                swap_u32(buf, m, sw)  # ResTable_map.name (bag key)
                swap_res_value(buf, m + 4, sw)
                m += 12
        else:
            swap_res_value(buf, e + esize, sw)


def is_binary_xml(data):
    return len(data) >= 8 and struct.unpack_from('<HH', data, 0) == (RES_XML, 8)


def swap_xml(data, a, b):
    sw = make_swapper(a, b)
    buf = bytearray(data)
    size = struct.unpack_from('<I', buf, 4)[0]
    for off, ct, hs, csz in iter_chunks(buf, 8, min(size, len(buf))):
        if ct == RES_XML_RESOURCE_MAP:
            for p in range(off + hs, off + csz, 4):
                swap_u32(buf, p, sw)
        elif ct == RES_XML_START_ELEMENT:
            ext = off + hs
            astart, asize, acount = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(acount):
                at = ext + astart + i * asize
                swap_res_value(buf, at + 12, sw)
        elif ct == RES_XML_CDATA:
            swap_res_value(buf, off + hs + 4, sw)
    return bytes(buf)


def framework_public_attrs(apk):
    """Names of the public attrs of the framework (android:attr/...)."""
    with zipfile.ZipFile(apk) as z:
        buf = z.read('resources.arsc')
    names = set()
    _t, ths, tsize, _n = struct.unpack_from('<HHII', buf, 0)
    for off, ctype, hs, size in iter_chunks(buf, ths, tsize):
        if ctype != RES_TABLE_PACKAGE:
            continue
        type_strings, _lpt, key_strings = struct.unpack_from('<III', buf, off + 268)
        types = read_pool_strings(buf, off + type_strings)
        keys = read_pool_strings(buf, off + key_strings)
        attr_id = types.index('attr') + 1
        public = set()
        for coff, ct, chs, csz in iter_chunks(buf, off + hs, off + size):
            if ct == RES_TABLE_TYPE_SPEC and buf[coff + 8] == attr_id:
                n = struct.unpack_from('<I', buf, coff + 12)[0]
                for i in range(n):
                    if struct.unpack_from('<I', buf, coff + chs + 4 * i)[0] & 0x40000000:
                        public.add(i)
            elif ct == RES_TABLE_TYPE and buf[coff + 8] == attr_id:
                n, es = struct.unpack_from('<II', buf, coff + 12)
                for i in range(n):
                    eo = struct.unpack_from('<I', buf, coff + chs + 4 * i)[0]
                    if eo == NO_ENTRY or i not in public:
                        continue
                    key = struct.unpack_from('<I', buf, coff + es + eo + 4)[0]
                    names.add(keys[key])
    return names


# ---------------------------------------------------------------- mending library res

QUAL_V = re.compile(r'-v(\d+)$')


def dir_skipped(dirname):
    m = QUAL_V.search(dirname)
    return bool(m and int(m.group(1)) > MAX_API)


IMPLIED_V = [(re.compile(r'-anydpi\b'), 21), (re.compile(r'-(notround|round)\b'), 23),
             (re.compile(r'-(ldrtl|ldltr)\b'), 17), (re.compile(r'-(sw|w|h)\d+dp\b'), 13),
             (re.compile(r'-(night|notnight)\b'), 8), (re.compile(r'-(l|m|h|xh|xxh|xxxh|tv|no|\d+)dpi\b'), 4)]


def config_key(dirname):
    """Folder name without the version that aapt implies anyway (drawable-hdpi-v4 == drawable-hdpi)."""
    m = QUAL_V.search(dirname)
    if not m:
        return dirname
    implied = max([v for rx, v in IMPLIED_V if rx.search(dirname)] or [0])
    return dirname[:m.start()] if int(m.group(1)) == implied else dirname


def link_or_copy(src, dst):
    try:
        os.link(src, dst)
    except OSError:
        shutil.copyfile(src, dst)


class Mender:
    """Rewrites resource XML copies so that aapt v1 (API 29 framework) takes them."""

    def __init__(self, fw_attrs):
        self.fw_attrs = fw_attrs
        self.is_app = False
        self.files_seen = set()      # (res folder, resource name) of file resources already given
        self.attrs_before = set()    # attrs given a format by a higher-priority res dir
        self.attrs_here = set()
        self.defined = set()
        self.only_new = {}
        self.macros = {}
        self.local_fw_attrs = set()   # android_xxx attrs declared in place of missing framework attrs

    # -- resources that only -v30+ folders define: placeholders keep the R fields libraries read
    def values_names(self, path):
        try:
            root = ET.parse(path).getroot()
        except (ET.ParseError, OSError):
            return []
        out = []
        for el in root:
            if not isinstance(el.tag, str) or not el.get('name'):
                continue
            t = el.get('type') if el.tag == 'item' else el.tag
            if t in ('id', 'macro', 'public', 'declare-styleable', 'eat-comment') or t is None:
                continue
            if t == 'string-array' or t == 'integer-array':
                t = 'array'
            out.append((t, el.get('name'), el))
        return out

    def note_kept(self, sd, d, is_values):
        for fn in os.listdir(sd):
            if is_values:
                if fn.endswith('.xml'):
                    for t, n, _el in self.values_names(os.path.join(sd, fn)):
                        self.defined.add((t, n))
            else:
                self.defined.add((d.split('-')[0], fn.split('.')[0]))

    def note_skipped(self, sd, d):
        if d.startswith('values'):
            for fn in os.listdir(sd):
                if fn.endswith('.xml'):
                    for t, n, el in self.values_names(os.path.join(sd, fn)):
                        val = (el.text or '').strip() if len(el) == 0 else ''
                        self.only_new.setdefault((t, n), val)
        else:
            for fn in os.listdir(sd):
                self.only_new.setdefault((d.split('-')[0], fn.split('.')[0]), '')

    def write_placeholders(self, dst_res):
        lit = re.compile(r'^(#[0-9a-fA-F]{3,8}|-?[0-9.]+(dp|sp|px|dip|pt|mm|in)?|true|false)$')
        items = []
        for (t, n), val in sorted(self.only_new.items()):
            if (t, n) in self.defined:
                continue
            ok = bool(lit.match(val))
            if t == 'color' or t == 'drawable':
                v = val if ok and val.startswith('#') else '#ff808080'
            elif t == 'bool':
                v = val if val in ('true', 'false') else 'false'
            elif t == 'integer':
                v = val if re.match(r'^-?\d+$', val) else '0'
            elif t == 'dimen':
                v = val if ok and not val.startswith('#') else '0dp'
            elif t in ('string', 'style'):
                v = ''
            else:
                continue
            items.append((t, n, v))
        if not items:
            return 0
        d = os.path.join(dst_res, 'values')
        os.makedirs(d, exist_ok=True)
        root = ET.Element('resources')
        for t, n, v in items:
            if t == 'style':
                ET.SubElement(root, 'style', {'name': n})
            else:
                ET.SubElement(root, 'item', {'type': t, 'name': n}).text = v
        ET.ElementTree(root).write(os.path.join(d, 'placeholders.xml'), encoding='utf-8', xml_declaration=True)
        return len(items)

    # -- values
    def collect_macros(self, res_dirs):
        for res in res_dirs:
            if not os.path.isdir(res):
                continue
            for d in os.listdir(res):
                if not d.startswith('values') or dir_skipped(d):
                    continue
                dd = os.path.join(res, d)
                for fn in os.listdir(dd):
                    p = os.path.join(dd, fn)
                    try:
                        with open(p, 'rb') as f:
                            raw = f.read()
                    except OSError:
                        continue
                    if b'<macro' not in raw:
                        continue
                    root = ET.fromstring(raw)
                    for el in root.iter('macro'):
                        self.macros.setdefault(el.get('name'), (el.text or '').strip())

    def subst_macros(self, text):
        if not self.macros or '@macro/' not in text:
            return text
        for _ in range(5):
            new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: self.macros.get(m.group(1), m.group(0)), text)
            if new == text:
                break
            text = new
        return text

    def fw_missing(self, name):
        """'android:lStar' -> True when the API 29 framework has no such public attr."""
        return name.startswith('android:') and name[8:] not in self.fw_attrs

    def mend_values(self, raw, path):
        text = raw.decode('utf-8-sig', 'replace')
        if '@macro/' in text:
            text = self.subst_macros(text)
        root = ET.fromstring(text.encode('utf-8'))
        changed = text != raw.decode('utf-8-sig', 'replace')
        extra_ids = []
        for parent in list(root.iter()):
            for i, el in reversed(list(enumerate(list(parent)))):
                tag = el.tag
                if not isinstance(tag, str):
                    continue
                if parent is root and tag == 'macro':
                    parent.remove(el)
                    count('macro inlined')
                    changed = True
                    continue
                if parent is root and tag in ('overlayable', 'staging-public-group', 'staging-public-group-final',
                                              'public-group', 'public') and not (self.is_app and tag == 'public'):
                    parent.remove(el)
                    count('<%s> dropped' % tag)
                    changed = True
                    continue
                if parent is root and tag == 'id':
                    el.tag = 'item'
                    el.set('type', 'id')
                    changed = True
                    count('<id> -> <item type="id">')
                    tag = 'item'
                if parent is root and tag == 'dimen' and (el.text or '').strip().endswith('%'):
                    el.tag = 'item'
                    el.set('type', 'dimen')
                    el.set('format', 'fraction')
                    changed = True
                    count('percent <dimen> -> fraction item')
                    continue
                if parent is root and tag == 'item' and el.get('type') == 'id' and (el.text or '').strip():
                    # aapt v1 wants an empty id item
                    el.text = None
                    changed = True
                if tag == 'attr' and (parent is root or parent.tag == 'declare-styleable') \
                        and not el.get('name', '').startswith('android:') \
                        and (el.get('format') is not None or len(el)):
                    # first definition wins, as in Gradle's merge; aapt v1 rejects incompatible formats
                    name = el.get('name', '')
                    if name in self.attrs_before:
                        if parent is root:
                            parent.remove(el)
                        else:
                            el.attrib.pop('format', None)
                            for c in list(el):
                                el.remove(c)
                        count('attr defined again by a lower-priority dir: definition dropped')
                        changed = True
                        continue
                    self.attrs_here.add(name)
                if tag == 'attr' and parent.tag == 'declare-styleable':
                    name = el.get('name', '')
                    if name.startswith('android:'):
                        if self.fw_missing(name):
                            local = 'android_' + name[8:]
                            el.attrib.clear()
                            el.set('name', local)
                            el.text = None
                            for c in list(el):
                                el.remove(c)
                            self.local_fw_attrs.add(local)
                            count('styleable attr newer than API %d -> local attr' % MAX_API)
                            changed = True
                        elif el.get('format') is not None or len(el):
                            el.attrib.pop('format', None)
                            for c in list(el):
                                el.remove(c)
                            count('format dropped on android: attr')
                            changed = True
                    continue
                if parent is root and tag == 'attr' and el.get('name', '').startswith('android:'):
                    parent.remove(el)
                    changed = True
                    count('top-level android: attr dropped')
                    continue
                if tag == 'item' and parent.tag == 'style':
                    name = el.get('name', '')
                    if self.fw_missing(name):
                        parent.remove(el)
                        count('style item newer than API %d dropped' % MAX_API)
                        changed = True
                        continue
                val = (el.text or '').strip()
                if val.startswith('@id/') and len(el) == 0 and parent is not root:
                    extra_ids.append(val[4:])
                if parent is root and tag in ('string', 'item') and fmt_needs_off(el):
                    el.set('formatted', 'false')
                    count('formatted="false" added')
                    changed = True
                if parent is root and tag in ('plurals', 'string-array'):
                    for it in el:
                        if fmt_needs_off(it):
                            el.set('formatted', 'false')
                            count('formatted="false" added')
                            changed = True
                            break
        if extra_ids:
            for name in sorted(set(extra_ids)):
                ET.SubElement(root, 'item', {'type': 'id', 'name': name})
            changed = True
        if not changed:
            return None
        return ET.tostring(root, encoding='utf-8', xml_declaration=True)

    # -- other XML (layouts, drawables, colors, menus, ...)
    def mend_xml(self, raw, path):
        text = raw.decode('utf-8-sig', 'replace')
        orig = text
        text = self.subst_macros(text)
        # forward references to ids: @id/x -> @+id/x (attribute values only)
        text = re.sub(r'="@id/', '="@+id/', text)
        needs_tree = False
        for m in re.finditer(r'\bandroid:([A-Za-z_][A-Za-z0-9_]*)\s*=', text):
            if m.group(1) not in self.fw_attrs:
                needs_tree = True
                break
        if needs_tree:
            root = ET.fromstring(text.encode('utf-8'))
            for el in root.iter():
                for k in list(el.attrib):
                    if k.startswith('{%s}' % ANDROID_NS) and k.split('}', 1)[1] not in self.fw_attrs:
                        del el.attrib[k]
                        count('android: attribute newer than API %d dropped' % MAX_API)
            # keep the namespace declarations aapt needs
            return ET.tostring(root, encoding='utf-8', xml_declaration=True)
        if text == orig:
            return None
        return text.encode('utf-8')


FMT_RE = re.compile(r'%(\d+\$)?[-#+ 0,(<]*\d*(\.\d+)?[a-zA-Z%]')


def fmt_needs_off(el):
    """aapt v1 rejects several non-positional substitutions unless formatted="false"."""
    if el.get('formatted') is not None:
        return False
    text = ''.join(el.itertext())
    if '%' not in text:
        return False
    nonpos = 0
    for m in FMT_RE.finditer(text):
        if m.group(0).endswith('%'):
            continue
        if m.group(1) is None:
            nonpos += 1
    return nonpos > 1


def prepare_res(src, dst, mender, label):
    """Copy res dir src to dst (hard links), mending what aapt v1 rejects."""
    os.makedirs(dst, exist_ok=True)
    if not os.path.isdir(src):
        return
    seen_here = set()
    for d in sorted(os.listdir(src)):
        sd = os.path.join(src, d)
        if not os.path.isdir(sd):
            continue
        if dir_skipped(d):
            count('folders -v%d+ skipped' % (MAX_API + 1))
            mender.note_skipped(sd, d)
            continue
        dd = os.path.join(dst, d)
        os.makedirs(dd, exist_ok=True)
        is_values = d == 'values' or d.startswith('values-')
        mender.note_kept(sd, d, is_values)
        for fn in os.listdir(sd):
            sp = os.path.join(sd, fn)
            dp = os.path.join(dd, fn)
            if not os.path.isfile(sp):
                continue
            if fn.startswith('.'):
                continue
            if not is_values:
                key = (config_key(d), fn.split('.')[0])
                if key in mender.files_seen:
                    count('file resources shadowed by a higher-priority dir: dropped')
                    continue
                seen_here.add(key)
            if fn.endswith('.xml'):
                with open(sp, 'rb') as f:
                    raw = f.read()
                try:
                    out = mender.mend_values(raw, sp) if is_values else mender.mend_xml(raw, sp)
                except ET.ParseError as e:
                    log('%s: cannot parse %s (%s), copied as is' % (label, sp, e))
                    out = None
                if out is not None:
                    with open(dp, 'wb') as f:
                        f.write(out)
                    continue
            link_or_copy(sp, dp)
    mender.files_seen |= seen_here
    mender.attrs_before |= mender.attrs_here
    mender.attrs_here = set()


ERR_RE = re.compile(r'^(/\S+?/res-lib\d+/[^:]+):(\d+): error', re.M)


def top_level_index(raw, line):
    """Index of the top-level element of an XML document that holds the given line."""
    import xml.parsers.expat
    spans, depth = [], [0]
    px = xml.parsers.expat.ParserCreate()

    def start(_n, _a):
        depth[0] += 1
        if depth[0] == 2:
            spans.append([px.CurrentLineNumber, px.CurrentLineNumber])

    def end(_n):
        if depth[0] == 2:
            spans[-1][1] = px.CurrentLineNumber
        depth[0] -= 1
    px.StartElementHandler, px.EndElementHandler = start, end
    px.Parse(raw, True)
    best = None
    for i, (a, b) in enumerate(spans):
        if a <= line <= b:
            return i
        if a <= line:
            best = i
    return best


def drop_failing_lib_resources(msg, work):
    """Remove the library files / values aapt reports as errors; True when something was removed."""
    done = False
    for path, line in sorted(set(ERR_RE.findall(msg)), key=lambda e: (e[0], -int(e[1]))):
        if not path.startswith(work + os.sep) or not os.path.isfile(path):
            continue
        values = os.path.basename(os.path.dirname(path)).startswith('values')
        try:
            if values:
                with open(path, 'rb') as f:
                    raw = f.read()
                k = top_level_index(raw, int(line))
                root = ET.fromstring(raw)
                if k is None or k >= len(root):
                    continue
                log('aapt rejected %s:%s, dropped <%s name="%s">' % (path, line, root[k].tag, root[k].get('name')))
                root.remove(root[k])
                os.remove(path)
                ET.ElementTree(root).write(path, encoding='utf-8', xml_declaration=True)
            else:
                log('aapt rejected %s, dropped it' % path)
                os.remove(path)
        except (ET.ParseError, OSError, Exception) as e:  # noqa: keep going with the others
            log('cannot drop %s:%s (%s)' % (path, line, e))
            continue
        count('resources aapt rejected: dropped')
        done = True
    return done


def write_local_attrs(dst_res, names):
    """Declare the local attrs that stand for framework attrs newer than API 29."""
    d = os.path.join(dst_res, 'values')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'zz_local_framework_attrs.xml'), 'w', encoding='utf-8') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for n in sorted(names):
            f.write('  <attr name="%s" format="reference|string|integer|boolean|color|float|dimension|fraction"/>\n' % n)
        f.write('</resources>\n')


# ---------------------------------------------------------------- public.xml type swap

PUBLIC_RE = re.compile(r'<public\b[^>]*>', re.S)
ATTR_RE = re.compile(r'\b(type|name|id)\s*=\s*"([^"]*)"')


def public_types(res):
    """{type name: set(type bytes)} from every <public> in res/values*/."""
    found = {}
    files = []
    if not os.path.isdir(res):
        return found, files
    for d in sorted(os.listdir(res)):
        if not d.startswith('values'):
            continue
        dd = os.path.join(res, d)
        if not os.path.isdir(dd):
            continue
        for fn in sorted(os.listdir(dd)):
            p = os.path.join(dd, fn)
            if not fn.endswith('.xml') or not os.path.isfile(p):
                continue
            with open(p, encoding='utf-8', errors='replace') as f:
                text = f.read()
            if '<public' not in text:
                continue
            files.append(p)
            for m in PUBLIC_RE.finditer(text):
                at = dict(ATTR_RE.findall(m.group(0)))
                if 'type' in at and 'id' in at:
                    found.setdefault(at['type'], set()).add((int(at['id'], 16) >> 16) & 0xff)
    return found, files


def rewrite_public(path, a, b):
    with open(path, encoding='utf-8') as f:
        text = f.read()

    def fix(m):
        tag = m.group(0)

        def fid(mm):
            v = int(mm.group(2), 16)
            t = (v >> 16) & 0xff
            if (v >> 24) == 0x7f and t in (a, b):
                v = (v & 0xff00ffff) | ((b if t == a else a) << 16)
            return '%s="0x%08x"' % (mm.group(1), v)
        return re.sub(r'\b(id)\s*=\s*"(0x[0-9a-fA-F]+)"', fid, tag)
    # a new file: the copy may be a hard link to the project's own public.xml
    with open(path + '.tmp', 'w', encoding='utf-8') as f:
        f.write(PUBLIC_RE.sub(fix, text))
    os.replace(path + '.tmp', path)


def swap_rtxt(text, a, b):
    sw = make_swapper(a, b)
    return re.sub(r'0x7f[0-9a-fA-F]{6}', lambda m: '0x%08x' % sw(int(m.group(0), 16)), text)


# ---------------------------------------------------------------- R.txt and R sources

def parse_rtxt(path):
    """[(kind, type, name, value)] with value an int or a list of ints."""
    out = []
    with open(path, encoding='utf-8', errors='replace') as f:
        for line in f:
            parts = line.strip().split(' ', 3)
            if len(parts) < 4:
                continue
            kind, typ, name, val = parts
            if kind == 'int[]':
                vals = [int(x.strip(), 0) for x in val.strip().strip('{}').split(',') if x.strip()]
                out.append((kind, typ, name, vals))
            elif kind == 'int':
                try:
                    out.append((kind, typ, name, int(val.strip(), 0)))
                except ValueError:
                    continue
    return out


def java_class(pkg, entries):
    """R source: entries [(kind, type, name, value)]."""
    by_type = {}
    for e in entries:
        by_type.setdefault(e[1], []).append(e)
    lines = ['/* Written by build/resources.py from the aapt resource table. */',
             'package %s;' % pkg, '', 'public final class R {', '    private R() {}']
    for typ in sorted(by_type):
        lines.append('    public static final class %s {' % typ)
        lines.append('        private %s() {}' % typ)
        es = sorted(by_type[typ], key=lambda e: e[2])
        arrays = [e for e in es if e[0] == 'int[]']
        total = sum(len(e[3]) for e in arrays)
        batched = total > 3000  # keep <clinit> under the 64 KB method limit
        if batched:
            batches, cur, n = [], [], 0
            for e in arrays:
                if cur and n + len(e[3]) > 3000:
                    batches.append(cur)
                    cur, n = [], 0
                cur.append(e)
                n += len(e[3])
            if cur:
                batches.append(cur)
            for bi, batch in enumerate(batches):
                lines.append('        private static int[][] init%d() {' % bi)
                lines.append('            return new int[][] {')
                for e in batch:
                    lines.append('                { %s },' % ', '.join('0x%08x' % v for v in e[3]))
                lines.append('            };')
                lines.append('        }')
                lines.append('        private static final int[][] B%d = init%d();' % (bi, bi))
                for ei, e in enumerate(batch):
                    lines.append('        public static final int[] %s = B%d[%d];' % (e[2], bi, ei))
        for e in es:
            if e[0] == 'int[]':
                if not batched:
                    lines.append('        public static final int[] %s = { %s };'
                                 % (e[2], ', '.join('0x%08x' % v for v in e[3])))
            elif typ == 'styleable':
                lines.append('        public static final int %s = %d;' % (e[2], e[3]))
            else:
                lines.append('        public static final int %s = 0x%08x;' % (e[2], e[3]))
        lines.append('    }')
    lines.append('}')
    return '\n'.join(lines) + '\n'


def write_r(rsrc, pkg, entries):
    d = os.path.join(rsrc, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w', encoding='utf-8') as f:
        f.write(java_class(pkg, entries))


def rewrite_zip(path, fn):
    tmp = path + '.tmp'
    with zipfile.ZipFile(path) as zin, zipfile.ZipFile(tmp, 'w') as zout:
        for info in zin.infolist():
            data = fn(info.filename, zin.read(info))
            ni = zipfile.ZipInfo(info.filename, date_time=info.date_time)
            ni.compress_type = info.compress_type
            ni.external_attr = info.external_attr
            zout.writestr(ni, data)
    os.replace(tmp, path)


# ---------------------------------------------------------------- main

def main():
    ap = argparse.ArgumentParser(description=__doc__.split('\n')[0])
    ap.add_argument('--manifest', required=True)
    ap.add_argument('--res', required=True)
    ap.add_argument('--libs', default='')
    ap.add_argument('--out', required=True)
    ap.add_argument('--assets', default=None, help='app assets dir (default: beside the manifest)')
    ap.add_argument('--aapt', default='aapt')
    ap.add_argument('--force', action='store_true')
    args = ap.parse_args()
    t0 = time.time()
    args.manifest = os.path.abspath(args.manifest)
    args.res = os.path.abspath(args.res)
    args.out = os.path.abspath(args.out)
    if args.assets is None:
        args.assets = os.path.join(os.path.dirname(args.manifest), 'assets')
    args.assets = os.path.abspath(args.assets)
    libs = read_index(args.libs)
    out = args.out
    stamp = os.path.join(out, '.inputs.sha256')
    ap_file = os.path.join(out, 'app.ap_')
    props = os.path.join(out, 'test-config', 'com', 'android', 'tools', 'test_config.properties')

    digest = input_hash(args, libs)
    if not args.force and os.path.isfile(stamp) and os.path.isfile(ap_file) and os.path.isfile(props):
        with open(stamp) as f:
            if f.read().strip() == digest:
                log('up to date (%d libraries), nothing to do' % len(libs))
                return 0

    pkg = manifest_package(args.manifest)
    if not pkg:
        log('error: no package attribute in %s' % args.manifest)
        return 1
    if not os.path.isfile(FRAMEWORK_APK):
        log('error: %s missing: apt-get install -y aapt android-framework-res' % FRAMEWORK_APK)
        return 1
    if os.path.exists(stamp):
        os.remove(stamp)
    work = os.path.join(out, 'work')
    if os.path.isdir(work):
        shutil.rmtree(work)
    os.makedirs(work)

    fw_attrs = framework_public_attrs(FRAMEWORK_APK)
    mender = Mender(fw_attrs)
    lib_res = [os.path.join(l, 'res') for l in libs]
    mender.collect_macros([args.res] + lib_res)

    # app res first (highest priority), then the libraries in index order
    app_res = os.path.join(work, 'res-app')
    mender.is_app = True
    prepare_res(args.res, app_res, mender, 'app')
    mender.is_app = False
    res_dirs = [app_res]
    lib_pkgs = []
    for i, lib in enumerate(libs):
        lp = manifest_package(os.path.join(lib, 'AndroidManifest.xml'))
        lib_pkgs.append(lp)
        src = os.path.join(lib, 'res')
        if not os.path.isdir(src):
            continue
        dst = os.path.join(work, 'res-lib%03d' % i)
        prepare_res(src, dst, mender, os.path.basename(lib))
        res_dirs.append(dst)
    if mender.local_fw_attrs:
        write_local_attrs(app_res, mender.local_fw_attrs)
    ph = os.path.join(work, 'res-placeholders')
    n_ph = mender.write_placeholders(ph)
    if n_ph:
        res_dirs.append(ph)
        count('placeholders for resources only -v%d+ folders define' % (MAX_API + 1), n_ph)

    # manifest copy without framework attributes newer than API 29
    man_dir = os.path.join(out, 'manifest')
    os.makedirs(man_dir, exist_ok=True)
    man = os.path.join(man_dir, 'AndroidManifest.xml')
    with open(args.manifest, 'rb') as f:
        raw = f.read()
    mm = mender.mend_xml(raw, args.manifest)
    with open(man, 'wb') as f:
        f.write(mm if mm is not None else raw)

    # attr must be type 0x01 for aapt v1
    found, pub_files = public_types(app_res)
    attr_b = found.get('attr', {4})
    swap = None
    first = [t for t, bs in found.items() if 1 in bs and t != 'attr']
    if first:
        a = 1
        b = min(attr_b) if attr_b else 4
        if b == 1:
            log('error: types %s and attr both pinned to type 0x01' % first)
            return 1
        clash = [t for t, bs in found.items() if b in bs and t != 'attr']
        if clash:
            log('error: type 0x%02x is pinned for %s and attr' % (b, clash))
            return 1
        swap = (a, b)
        for p in pub_files:
            rewrite_public(p, a, b)

    # assets: the app's, then the libraries' where the name is still free
    assets = os.path.join(out, 'assets')
    if os.path.isdir(assets):
        shutil.rmtree(assets)
    os.makedirs(assets)
    for src in [args.assets] + [os.path.join(l, 'assets') for l in libs]:
        if not os.path.isdir(src):
            continue
        for dirpath, _dn, filenames in os.walk(src):
            rel = os.path.relpath(dirpath, src)
            for fn in filenames:
                dp = os.path.normpath(os.path.join(assets, rel, fn))
                if not os.path.exists(dp):
                    os.makedirs(os.path.dirname(dp), exist_ok=True)
                    link_or_copy(os.path.join(dirpath, fn), dp)

    gen = os.path.join(work, 'gen')
    os.makedirs(gen)
    tmp_ap = os.path.join(work, 'app.ap_')
    cmd = [args.aapt, 'package', '-f', '--auto-add-overlay',
           '-M', man, '-I', FRAMEWORK_APK, '-F', tmp_ap, '-J', gen, '--output-text-symbols', work, '-A', assets]
    for d in res_dirs:
        cmd += ['-S', d]
    t1 = time.time()
    for attempt in range(6):
        p = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT)
        msg = p.stdout.decode('utf-8', 'replace')
        if p.returncode == 0:
            break
        # last resort for what the rules above do not know: drop the library resource aapt names
        if attempt == 5 or not drop_failing_lib_resources(msg, work):
            lines = [l for l in msg.splitlines() if l.strip()]
            errs = [l for l in lines if 'rror' in l] or lines
            sys.stderr.write('\n'.join(errs[:200]) + '\n')
            log('aapt failed (exit %d); res dirs: %s' % (p.returncode, ', '.join(
                [app_res + ' (app)'] + ['%s (%s)' % (os.path.join(work, 'res-lib%03d' % i), libs[i])
                                       for i in range(len(libs)) if os.path.isdir(os.path.join(libs[i], 'res'))])))
            return 1
    t_aapt = time.time() - t1
    rtxt = ''
    if os.path.isfile(os.path.join(work, 'R.txt')):  # aapt writes none for an empty table
        with open(os.path.join(work, 'R.txt'), encoding='utf-8') as f:
            rtxt = f.read()

    if swap:
        a, b = swap

        def fix_entry(name, data):
            if name == 'resources.arsc':
                return swap_arsc(data, a, b)
            if name.endswith('.xml') and is_binary_xml(data):
                return swap_xml(data, a, b)
            return data
        rewrite_zip(tmp_ap, fix_entry)
        rtxt = swap_rtxt(rtxt, a, b)
    os.replace(tmp_ap, ap_file)
    with open(os.path.join(out, 'R.txt'), 'w', encoding='utf-8') as f:
        f.write(rtxt)

    # R sources: the app's, then one per library package with the app table's values
    rsrc = os.path.join(out, 'r-src')
    if os.path.isdir(rsrc):
        shutil.rmtree(rsrc)
    os.makedirs(rsrc)
    app_entries = parse_rtxt(os.path.join(out, 'R.txt'))
    write_r(rsrc, pkg, app_entries)
    table = {(e[0], e[1], e[2]): e for e in app_entries}
    per_pkg = {}
    missing = {}
    for lib, lp in zip(libs, lib_pkgs):
        rt = os.path.join(lib, 'R.txt')
        if not lp or lp == pkg or not os.path.isfile(rt):
            continue
        fields = per_pkg.setdefault(lp, {})
        for kind, typ, name, _v in parse_rtxt(rt):
            e = table.get((kind, typ, name))
            if e is None:
                missing[lp] = missing.get(lp, 0) + 1
                continue
            fields[(kind, typ, name)] = e
    for lp, fields in sorted(per_pkg.items()):
        if fields:
            write_r(rsrc, lp, list(fields.values()))

    # Robolectric's test config
    os.makedirs(os.path.dirname(props), exist_ok=True)
    with open(props, 'w', encoding='utf-8') as f:
        def esc(v):
            return v.replace('\\', '\\\\').replace(':', '\\:').replace('=', '\\=')
        f.write('android_merged_manifest=%s\n' % esc(man))
        f.write('android_merged_assets=%s\n' % esc(assets))
        f.write('android_resource_apk=%s\n' % esc(ap_file))
        f.write('android_custom_package=%s\n' % esc(pkg))

    with open(stamp, 'w') as f:
        f.write(digest + '\n')

    n_res = sum(1 for e in app_entries if e[0] == 'int')
    log('%s: %d resources from app + %d libraries (%d with res), %d R classes, aapt %.1fs, total %.1fs%s'
        % (pkg, n_res, len(libs), len(res_dirs) - 1 - (1 if n_ph else 0), 1 + len([f for f in per_pkg.values() if f]), t_aapt,
           time.time() - t0, ', types 0x%02x/0x%02x swapped back' % swap if swap else ''))
    for k in sorted(stats):
        log('  mended: %s x%d' % (k, stats[k]))
    if missing:
        log('  library R fields absent from the table, skipped: %d (%s)' % (
            sum(missing.values()), ', '.join('%s %d' % kv for kv in sorted(missing.items()))))
    warn = [l for l in msg.splitlines() if 'warning' in l.lower()]
    if warn:
        log('  aapt warnings: %d (see %s)' % (len(warn), os.path.join(work, 'aapt.log')))
    with open(os.path.join(work, 'aapt.log'), 'w', encoding='utf-8') as f:
        f.write(msg)
    return 0


if __name__ == '__main__':
    sys.exit(main())
