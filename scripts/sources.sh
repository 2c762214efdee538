#!/bin/bash
# Run by Maven (exec-maven-plugin, phase generate-sources) from the project folder.
#  1. mirrors src/main/java into target/src-main as symbolic links, leaving out the first-commit
#     files named in the pom's excluded.sources (files whose gaps are not filled yet);
#  2. writes the kotlinx.android.synthetic.main.<layout> accessors that 26 screens import:
#     for each id in src/main/res/layout/<layout>.xml, `val Activity.<id>: <View class>`.
# Usage: sources.sh "<excluded paths, blank-separated>"
set -euo pipefail
T=$PWD/target
rm -rf "$T/src-main" "$T/generated-sources/synthetic"
mkdir -p "$T/src-main"
excluded=" $(echo ${1:-}) "
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##') | while read -r f; do
  case "$excluded" in *" $f "*) continue ;; esac
  mkdir -p "$T/src-main/$(dirname "$f")"
  ln -s "$PWD/src/main/java/$f" "$T/src-main/$f"
done
{ grep -RhoE "import kotlinx\.android\.synthetic\.main\.[A-Za-z0-9_]+" "$T/src-main" || true; } | sed 's/.*\.//' | sort -u |
python3 -c '
import re, sys, os
pkgs = {"View": "android.view", "ViewGroup": "android.view", "SurfaceView": "android.view",
        "TextureView": "android.view", "ViewStub": "android.view", "WebView": "android.webkit"}
for layout in sys.stdin.read().split():
    path = "src/main/res/layout/%s.xml" % layout
    if not os.path.exists(path):
        continue
    out = ["package kotlinx.android.synthetic.main." + layout, "", "import android.app.Activity", ""]
    seen = set()
    for tag, attrs in re.findall(r"<([A-Za-z][\w.]*)((?:\s+[\w:]+\s*=\s*\"[^\"]*\")*)\s*/?>", open(path).read()):
        m = re.search(r"android:id=\"@\+id/(\w+)\"", attrs)
        if not m or m.group(1) in seen or tag in ("include", "merge", "fragment"):
            continue
        seen.add(m.group(1))
        cls = tag if "." in tag else pkgs.get(tag, "android.widget") + "." + tag
        out.append("val Activity.%s: %s get() = findViewById(com.norrefen.R.id.%s)" % (m.group(1), cls, m.group(1)))
    d = "target/generated-sources/synthetic/kotlinx/android/synthetic/main/" + layout
    os.makedirs(d, exist_ok=True)
    open(d + "/Synthetic.kt", "w").write("\n".join(out) + "\n")
'
