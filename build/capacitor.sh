#!/usr/bin/env bash
# Fetches Capacitor 2.5.0's Android sources from npm into target/capacitor (java + res), once, and adds
# what its Gradle build would: the BuildConfig of its package (a release build). The one Cordova call
# that predates Cordova 10 (the framework served here) gets the cast that version asks for.
set -euo pipefail
cd "$(dirname "$0")/.."
[ -d target/capacitor ] && exit 0
tmp=$(mktemp -d)
(cd "$tmp" && npm pack --silent @capacitor/android@2.5.0 >/dev/null && tar xzf capacitor-android-2.5.0.tgz)
mkdir -p target/capacitor.tmp
cp -r "$tmp/package/capacitor/src/main/java" target/capacitor.tmp/java
cp -r "$tmp/package/capacitor/src/main/res" target/capacitor.tmp/res
mkdir -p target/capacitor.tmp/java/com/getcapacitor/android
cat > target/capacitor.tmp/java/com/getcapacitor/android/BuildConfig.java <<'JAVA'
package com.getcapacitor.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.getcapacitor.android";
  public static final String BUILD_TYPE = "release";
}
JAVA
sed -i 's/super(activity, Executors.newCachedThreadPool());/super((androidx.appcompat.app.AppCompatActivity) activity, Executors.newCachedThreadPool());/' \
  target/capacitor.tmp/java/com/getcapacitor/cordova/MockCordovaInterfaceImpl.java
mv target/capacitor.tmp target/capacitor
rm -rf "$tmp"
