#!/bin/bash
# Run by Maven (exec-maven-plugin, phase generate-sources) from the project folder.
# Writes the kotlinx.android.synthetic.main.<layout> accessors that the screens import: for each id
# in src/main/res/layout/<layout>.xml, `val Activity.<id>: <View class>`.
set -euo pipefail
rm -rf target/generated-sources/synthetic
{ grep -RhoE "import kotlinx\.android\.synthetic\.main\.[A-Za-z0-9_]+" src/main/java || true; } | sed 's/.*\.//' | sort -u |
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
