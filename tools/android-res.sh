#!/usr/bin/env bash
# Android resource step for plain Maven, run by exec-maven-plugin in generate-sources.
# In: target/aar/**.aar (maven-dependency-plugin copy-dependencies). Out: AAR classes in target/classes,
# R.java in target/generated-sources/r, binary resources target/resources.ap_, Robolectric test_config.properties.
set -euo pipefail
T=target; AAR=$T/aar; GEN=$T/generated-sources/r; FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FW ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }
mkdir -p $T/classes $GEN $T/fwx/res/values $T/generated-test-resources/robolectric/com/android/tools

# framework-res.apk is API 29; declare the few newer android: attrs that AARs reference (ids from android-all 35's android.R)
# as an extra "android" package (-x = package id 0x01) that is -I'ed next to framework-res.apk.
echo '<manifest package="android"/>' > $T/fwx/AndroidManifest.xml
cat > $T/fwx/res/values/attrs.xml <<'X'
<resources>
  <attr name="lStar" format="float"/> <public type="attr" name="lStar" id="0x01010647"/>
</resources>
X
aapt package -f -x -M $T/fwx/AndroidManifest.xml -S $T/fwx/res -I $FW -F $T/fwx/fwx.apk 2>&1 | grep -v 'ResourceType W' || true

# AARs of this build, in Maven's resolution order (target/aar may also hold stale versions: ignored)
mapfile -t aars < <(tr ':' '\n' < $T/aar.classpath | sed -n "s#^AAR/#$AAR/#p")

# unzip each AAR once (again only when the .aar is newer), patching what aapt1 can't read
while IFS= read -r a; do
  d=${a%.aar}; [ -d "$d" ] && [ "$d" -nt "$a" ] && continue
  rm -rf "$d"; unzip -qo "$a" -d "$d"
  if [[ $a != $AAR/androidx/* ]] && [ -f "$d/classes.jar" ] && unzip -p "$d/classes.jar" | grep -ac 'android/support/' >/dev/null; then   # support lib -> androidx
    java -cp "$T/jetifier/*" tools/Jetify.java "$a" "$d.jetified.aar"
    rm -rf "$d"; unzip -qo "$d.jetified.aar" -d "$d"; rm "$d.jetified.aar"; echo "jetified $a"
  fi
  # aapt2-era values: <id name=x/> shorthand; N% dimens; android: attrs re-declared with a format in declare-styleable
  [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
  # aapt2-only <macro name=x>value</macro> (material >= 1.9): inline @macro/x, drop the definitions
  if [ -d "$d/res" ] && grep -rq '<macro ' "$d/res"; then
    grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$d/res" | sed -E 's#<macro name="([^"]+)">([^<]*)</macro>#s~@macro/\1([<"])~\2\\1~g#' > "$d/macros.sed"
    find "$d/res" -name '*.xml' -exec sed -i -E -f "$d/macros.sed" -e '/<macro name=/d' {} +
  fi
  # framework-res is API 29: drop resources qualified for API 30+ (Robolectric then uses the base ones, as on an API 29 device)
  [ -d "$d/res" ] && find "$d/res" -mindepth 1 -maxdepth 1 -type d -regextype egrep -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
  # aapt1 has no forward references to ids: @id/x -> @+id/x outside values/
  [ -d "$d/res" ] && find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  # library classes onto the compile + test classpath (target/classes is on both)
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d $T/classes; done
done < <(printf '%s\n' "${aars[@]}")

res_args=(); extra=(); declare -A rtxt   # package -> R.txt files of the AARs with that package
for a in "${aars[@]}"; do
  d=${a%.aar}; m=$d/AndroidManifest.xml
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" 2>/dev/null | head -1)
  [ -n "$p" ] && [ -f "$d/R.txt" ] && rtxt[$p]+=" $d/R.txt"
  [ -n "$p" ] && [ -d "$d/res" ] && [ ! -f "$d/R.txt" ] && extra+=("$p")   # no R.txt: full R via aapt
done

extra+=(com.beltatra)   # com.beltatra.R comes from the one res folder too
if [ -z "$(find src/main/res src/main/AndroidManifest.xml $T/aar.classpath $AAR -newer $T/resources.ap_ 2>/dev/null | head -1)" ] && [ -f $T/resources.ap_ ]; then
  echo "android-res: up to date"
else
  rm -rf $GEN; mkdir -p $GEN
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -I $FW -I $T/fwx/fwx.apk \
    ${extra:+--extra-packages $(IFS=:; echo "${extra[*]}")} -J $GEN --output-text-symbols $T -F $T/resources.ap_.tmp 2>&1 | grep -v 'ResourceType W' || true
  [ -f $T/resources.ap_.tmp ] && mv $T/resources.ap_.tmp $T/resources.ap_ || { echo "aapt failed" >&2; exit 1; }
  # library R classes (what AGP does): each AAR's own R.txt symbols, with the app's final ids from target/R.txt
  for p in "${!rtxt[@]}"; do
    mkdir -p $GEN/${p//.//}
    awk -v pkg="$p" 'NR==FNR { k=$2" "$3; v=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /,"",v); val[k]=v; jt[k]=$1; next }
      (($2" "$3) in val) && !(($2" "$3) in seen) { k=$2" "$3; seen[k]=1; out[$2]=out[$2] "    public static final " jt[k] " " $3 " = " val[k] ";\n" }
      END { print "package " pkg ";\npublic final class R {"; for (t in out) print "  public static final class " t " {\n" out[t] "  }"; print "}" }' \
      $T/R.txt ${rtxt[$p]} > $GEN/${p//.//}/R.java
  done
  echo "android-res: aapt over $(( ${#res_args[@]} / 2 )) AAR res dirs; R.java for com.solrarel, com.beltatra + ${#rtxt[@]} library packages"
fi

# Robolectric build-system API (read by org.robolectric.internal.DefaultManifestFactory): binary resources
cat > $T/generated-test-resources/robolectric/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.solrarel
P
