#!/usr/bin/env bash
# Android build steps Maven has no plugin for. exec-maven-plugin runs this in generate-sources,
# after maven-dependency-plugin copied every AAR of the pom (transitive ones too) into AAR_FILES:
#  1. unpack each AAR into AAR_DIR/<artifactId>-<version>/ and rewrite the few aapt2-only forms in
#     its res/ that aapt v1 rejects
#  2. unzip each AAR's classes.jar (and libs/*.jar) into CLASSES (target/classes): that puts the
#     AARs' classes on the compile, test and Robolectric class paths
#  3. aapt v1 (Debian's aapt) against framework-res.apk (Debian's android-framework-res, API 29):
#     R.java for the app package and, with the same ids, for every AAR package (--extra-packages),
#     plus the resources apk that Robolectric loads (test_config.properties: android_resource_apk)
# usage: aapt.sh MANIFEST APP_RES AAR_FILES AAR_DIR CLASSES FRAMEWORK_RES R_OUT APK_OUT
# Needs: apt-get install aapt android-framework-res unzip (perl, find: Debian base)
set -euo pipefail
manifest=$1 app_res=$2 aar_files=$3 aar_dir=$4 classes=$5 framework=$6 r_out=$7 apk_out=$8

for tool in aapt unzip perl; do
  command -v $tool >/dev/null || { echo "$tool not found: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$framework" ] || { echo "$framework not found: apt-get install android-framework-res" >&2; exit 1; }

mkdir -p "$aar_dir" "$classes"
# forget AARs the pom no longer names (after changing a version run mvn clean anyway:
# target/classes would still hold the old version's classes)
for dir in "$aar_dir"/*/; do
  [ -d "$dir" ] && [ ! -f "$aar_files/$(basename "$dir").aar" ] && rm -rf "$dir"
done

res_args=(-S "$app_res")           # the app's res first: with aapt v1 the first -S wins a clash
packages=()
for aar in "$aar_files"/*.aar; do
  [ -e "$aar" ] || continue
  dir="$aar_dir/$(basename "$aar" .aar)"
  if [ ! -f "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
    if [ -d "$dir/res" ]; then
      # AARs are built for aapt2. What aapt v1 rejects, rewritten:
      #  <id name="x"/>                      -> <item type="id" name="x"/>   (lifecycle, savedstate)
      #  <attr format="f" name="android:x"/> -> <attr name="android:x"/>     (constraintlayout: a
      #                                         framework attr is referenced, not redefined)
      #  <dimen name="x">30%</dimen>         -> <item type="dimen" format="fraction"> (material 1.6)
      find "$dir/res" -path '*/values*/*.xml' -print0 | xargs -0 -r perl -pi -e '
        s#<id\s+name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g;
        s#<id\s+name="([^"]+)"\s*>\s*</id>#<item type="id" name="$1"/>#g;
        s#<attr\s+format="[^"]*"\s+name="(android:[^"]+)"#<attr name="$1"#g;
        s#<attr\s+name="(android:[^"]+)"\s+format="[^"]*"#<attr name="$1"#g;
        s#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="$1" type="dimen" format="fraction">$2</item>#g;'
      #  "@id/x" used before the view that declares x (material layouts) -> "@+id/x"
      find "$dir/res" -name '*.xml' -not -path '*/values*/*' -print0 | xargs -0 -r perl -pi -e 's#"\@id/#"\@+id/#g'
      #  folders for API 30+ name framework resources API 29 lacks (material 1.6: color-v31, values-v31)
      rm -rf "$dir"/res/*-v3[0-9] "$dir"/res/*-v3[0-9]-*
    fi
    touch "$dir/.unpacked"
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
  [ -n "$pkg" ] && packages+=("$pkg")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

assets_dir="$(dirname "$manifest")/assets"     # src/main/assets, if any, goes into the apk too
asset_args=()
watch=("$manifest" "$app_res" "$aar_dir")
if [ -d "$assets_dir" ]; then asset_args=(-A "$assets_dir"); watch+=("$assets_dir"); fi

# nothing changed since the last run: keep R.java and the apk
if [ -f "$apk_out" ] && [ -d "$r_out" ] && [ -z "$(find "${watch[@]}" -newer "$apk_out" -print -quit)" ]; then
  echo "android: ${#packages[@]} AARs, resources unchanged"
  exit 0
fi
rm -rf "$r_out"
mkdir -p "$r_out" "$(dirname "$apk_out")"
# -m: R.java under package folders; --auto-add-overlay: resources that only a later -S has are
# added; --extra-packages: the same R also in each AAR package (AAR classes read their R fields
# at run time); --no-crunch: no PNG work.
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$manifest" -I "$framework" "${res_args[@]}" "${asset_args[@]}" \
  --extra-packages "$extra" \
  -J "$r_out" -F "$apk_out"
echo "android: ${#packages[@]} AARs, R.java for $(find "$r_out" -name R.java | wc -l) packages, resources in $apk_out"
