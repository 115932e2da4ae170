#!/usr/bin/env bash
# Android build steps Maven has no plugin for: unpacks the AARs that the dependency plugin listed
# (classes onto the class paths, res/ to aapt), packages the app's resources with aapt against
# Debian's framework-res, and writes one R class per library package from the final symbol table.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
aars="$target/aars"
gen="$target/generated-sources/r"
mkdir -p "$aars" "$gen" "$target/classes" "$target/test-classes" "$target/aapt"

runtime=$(tr ':' '\n' < "$target/aars-runtime.txt" | grep -v '^$' || true)
testonly=$(tr ':' '\n' < "$target/aars-test.txt" | grep -v '^$' | grep -vxF -f <(echo "$runtime") || true)

aar_dir() { # two AARs may share a file name (lifecycle and core runtime-1.1.1)
    echo "$aars/$(echo "$1" | md5sum | cut -c1-8)-$(basename "$1" .aar)"
}

unpack() { # aar, classes dir
    local dir=$(aar_dir "$1")
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*'
    done
    return 0
}

res_args=(-S "$base/src/main/res")
packages=()
for aar in $runtime; do
    unpack "$aar" "$target/classes"
    dir=$(aar_dir "$aar")
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
        packages+=("$pkg:$dir/R.txt")
    fi
done
for aar in $testonly; do
    unpack "$aar" "$target/test-classes"
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -I "$framework" "${res_args[@]}" "${assets[@]}" \
    -J "$gen" --output-text-symbols "$target/aapt" -F "$target/resources.ap_"

# One R per library package: the symbols of its R.txt, with the ids of the final table.
for entry in "${packages[@]}"; do
    pkg=${entry%%:*}
    file="$gen/${pkg//.//}/R.java"
    mkdir -p "$(dirname "$file")"
    awk -v pkg="$pkg" '
        FNR == NR { want[$2 " " $3] = 1; next }
        ($2 " " $3) in want {
            line = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", line)
            types[$2] = 1
            body[$2] = body[$2] "        public static final " $1 " " $3 " = " line ";\n"
        }
        END {
            print "package " pkg ";\n\npublic final class R {"
            for (t in types) print "    public static final class " t " {\n" body[t] "    }"
            print "}"
        }' "${entry#*:}" "$target/aapt/R.txt" > "$file"
done
