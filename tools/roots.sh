#!/bin/sh
# regenerates the android-lock block of pom.xml from what the app asks for.
# Needs python3 and mvn (it fetches POMs into the local repository). Usage: sh tools/roots.sh
cd "$(dirname "$0")/.." || exit 1
exec python3 tools/lock.py --write pom.xml bom=androidx.compose:compose-bom:2026.09.00 \
  MAIN androidx.activity:activity-compose:1.13.0:jar \
       androidx.compose.material3:material3:1.4.0:jar \
       androidx.compose.material:material-icons-extended:1.7.8:jar \
       androidx.navigation:navigation-compose:2.10.0:jar \
       androidx.lifecycle:lifecycle-viewmodel-compose:2.11.1:jar \
       androidx.lifecycle:lifecycle-runtime-compose:2.11.1:jar \
       androidx.hilt:hilt-navigation-compose:1.3.0:aar \
       com.google.dagger:hilt-android:2.60.1:aar \
       com.google.dagger:dagger:2.60.1:jar \
       androidx.room:room-runtime:2.8.5:aar \
       androidx.room:room-ktx:2.8.5:aar \
       androidx.work:work-runtime-ktx:2.11.2:aar \
       androidx.datastore:datastore-preferences:1.1.7:jar \
       androidx.glance:glance-appwidget:1.1.1:aar \
       io.coil-kt.coil3:coil-android:3.3.0:aar \
       io.coil-kt.coil3:coil-core-android:3.3.0:aar \
       io.coil-kt.coil3:coil-compose-android:3.3.0:aar \
       io.coil-kt.coil3:coil-compose-core-android:3.3.0:aar \
       io.coil-kt.coil3:coil-network-core-android:3.3.0:aar \
       io.coil-kt.coil3:coil-network-okhttp-jvm:3.3.0:jar \
       org.osmdroid:osmdroid-android:6.1.20:aar \
       com.squareup.retrofit2:retrofit:3.0.0:jar \
       com.squareup.retrofit2:converter-kotlinx-serialization:3.0.0:jar \
       org.jetbrains.kotlinx:kotlinx-serialization-json:1.13.0:jar \
       org.jetbrains.kotlinx:kotlinx-coroutines-android:1.11.0:jar \
       org.jetbrains.kotlin:kotlin-stdlib:2.4.21:jar \
  TEST androidx.compose.ui:ui-test-junit4:1.12.1:jar \
       junit:junit:4.13.2:jar \
       org.jetbrains.kotlinx:kotlinx-coroutines-test:1.11.0:jar \
       androidx.work:work-testing:2.11.2:aar \
       androidx.test:core:1.7.0:aar \
       androidx.test:monitor:1.8.0:aar \
       androidx.test.ext:junit:1.3.0:aar \
       androidx.test.espresso:espresso-core:3.7.0:aar \
       androidx.test.espresso:espresso-idling-resource:3.7.0:aar \
  DROP org.jetbrains.kotlin:kotlin-stdlib-common io.coil-kt.coil3:coil io.coil-kt.coil3:coil-core io.coil-kt.coil3:coil-compose io.coil-kt.coil3:coil-compose-core io.coil-kt.coil3:coil-network-core io.coil-kt.coil3:coil-network-okhttp org.jetbrains.skiko:skiko-awt org.jetbrains.skiko:skiko io.coil-kt.coil3:coil-core-jvm io.coil-kt.coil3:coil-network-core-jvm
