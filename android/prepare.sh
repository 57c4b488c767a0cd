#!/usr/bin/env bash
# Build step, run by Maven in generate-resources: puts the classes of the AARs that Maven copied to
# target/aar on the class paths, links the resources with Debian's aapt into target/resources.ap_
# for Robolectric, compiles the libraries' R classes and checks the committed R ids.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
rm -rf "$T/aar-x" "$T/gen"
mkdir -p "$T/aar-x" "$T/gen" "$T/classes" "$T/test-classes/com/android/tools"
# The committed R classes stay; aapt's R for these packages is not compiled.
COMMITTED="com.fentanor.simplenote androidx.fragment.ktx androidx.lifecycle.viewmodel.savedstate"
res=() pkgs=()
for aar in "$T"/aar/all/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  # Test-only AARs (not among the runtime ones) go onto the test class path alone.
  out=$T/classes
  [ -f "$T/aar/main/$(basename "$aar")" ] || out=$T/test-classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$out"
  done
  [ "$out" = "$T/classes" ] || continue
  if [ -d "$d/res" ]; then
    # aapt1 does not read some aapt2-only forms in library resources.
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's|<id name=|<item type="id" name=|g' -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
    res+=(-S "$d/res")
  fi
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)
  [[ " $COMMITTED " == *" $pkg "* ]] || pkgs+=("$pkg")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$T/gen" -F "$T/resources.ap_"

# Every resource the project writes must keep the id that the committed R.java gives it.
python3 - "$T/gen/com/fentanor/simplenote/R.java" <<'PY'
import glob, re, sys
def ids(path, pattern):
    found, kind = {}, None
    for line in open(path):
        m = re.search(r'class (\w+)', line)
        if m: kind = m.group(1)
        m = re.search(pattern, line)
        if m and kind: found[(kind, m.group(1))] = m.group(2)
    return found
committed = ids('src/main/java/com/fentanor/simplenote/R.java', r'static int (\w+) = (0x\w+);')
linked = ids(sys.argv[1], r'static final int (\w+)=(0x\w+);')
written = set()
for f in glob.glob('src/main/res/*/*'):
    kind = f.split('/')[3].split('-')[0]
    if kind != 'values':
        written.add((kind, f.split('/')[4].split('.')[0]))
    if not f.endswith(".xml"):
        continue
    text = open(f).read()
    written |= {('id', n) for n in re.findall(r'@\+id/(\w+)', text)}
    for k, n in re.findall(r'<(string|color|dimen|style|integer|item type="id")\s+name="([\w.]+)"', text):
        written.add(('id' if k.startswith('item') else k, n.replace('.', '_')))
bad = [f'{k}/{n}: committed {committed.get((k, n))}, linked {linked.get((k, n))}'
       for k, n in sorted(written) if committed.get((k, n)) is None or committed[(k, n)] != linked.get((k, n))]
if bad:
    sys.exit('R ids drift from the committed R.java:\n' + '\n'.join(bad))
PY

find "$T/gen" -name R.java | grep -vE "/gen/($(echo $COMMITTED | tr ' .' '|/'))/R.java" > "$T/gen/sources.txt"
javac -nowarn -d "$T/classes" @"$T/gen/sources.txt"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.fentanor.simplenote
PROPS
