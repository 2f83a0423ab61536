#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks each AAR that the dependency plugin copied,
# puts its classes where javac, kotlinc and surefire see them, and runs Debian's aapt over the app's
# res and every AAR's res to make R (for the app and each extra package) and the resource apk.
# Assets are zipped into the apk afterwards, as aapt 1 refuses their non-ASCII names.
# Usage: aar-resources.sh AAR_DIR CLASSES_DIR R_DIR RESOURCE_APK EXTRA_PACKAGES (each AAR's package is added)
set -e
aar_dir=$1 classes=$2 r_dir=$3 apk=$4 packages=$5
res=()
for f in "$aar_dir"/*.aar; do
    d=${f%.aar}
    sum=$(md5sum < "$f")
    if [ "$(cat "$d/.md5" 2>/dev/null)" != "$sum" ]; then
        rm -rf "$d"
        unzip -qo "$f" -d "$d"
        unzip -qo "$d/classes.jar" -d "$classes" -x 'META-INF/*' >/dev/null 2>&1 || true
        # aapt 1 knows ids only as <item type="id">
        find "$d" -path '*/res/values*' -name '*.xml' -exec sed -i 's#<id name=#<item type="id" name=#g' {} +
        echo "$sum" > "$d/.md5"
    fi
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
mkdir -p "$r_dir"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$r_dir" --extra-packages "$packages" -F "$apk"
(cd src/main && zip -qr0 "$apk" assets)
