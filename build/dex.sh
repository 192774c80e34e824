#!/usr/bin/env bash
# Run by Maven (process-classes): dexes the runtime that the cloner puts into each clone (DefaultProvider and the
# features of 002_secondary, RemoteService, StringCipher, the andhook stand-in, and gson) into
# classes/com/pelteto/appclone/runtime.dex, where AppCloner reads it.
set -euo pipefail
B=$(realpath -m "$1")
in="$B/dex-input"
rm -rf "$in/classes" && mkdir -p "$in/classes"
cd "$B/classes"
cp --parents -r com/pelteto/appclone/classes andhook util/StringCipher*.class com/pelteto/appclone/service/*RemoteService*.class "$in/classes"
for jar in "$in"/gson-*.jar; do
  unzip -q -o "$jar" -d "$in/classes" -x 'META-INF/*'
done
java -cp "$in"/dalvik-dx-*.jar com.android.dx.command.Main --dex --output="$B/classes/com/pelteto/appclone/runtime.dex" "$in/classes"
