package com.google.firebase.m;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.heartbeatinfo.HeartBeatInfo;
import com.google.firebase.heartbeatinfo.HeartBeatInfo.HeartBeat;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeartBeatInfoTest {

  @Test
  public void heartBeatCodeFollowsStoredTimes() {
    Context context = RuntimeEnvironment.getApplication();
    HeartBeatInfo info =
        new ComponentRuntime(Runnable::run, Collections.emptyList(),
                Component.of(context, Context.class), DefaultHeartBeatInfo.component())
            .get(HeartBeatInfo.class);
    assertEquals(HeartBeat.COMBINED, info.getHeartBeatCode("fire-a"));
    assertEquals(HeartBeat.NONE, info.getHeartBeatCode("fire-a"));
    assertEquals(HeartBeat.SDK, info.getHeartBeatCode("fire-b"));
    assertTrue(context.getSharedPreferences("FirebaseAppHeartBeat", 0).contains("fire-b"));

    // The tag was sent today but the global heartbeat was not; both fall due again a day later.
    long now = System.currentTimeMillis();
    HeartBeatInfoStorage storage = new HeartBeatInfoStorage(context.getSharedPreferences("other", 0));
    storage.shouldSendSdkHeartBeat("fire-a", now);
    DefaultHeartBeatInfo other = new DefaultHeartBeatInfo(() -> storage, Collections.emptySet(), Runnable::run);
    assertEquals(HeartBeat.GLOBAL, other.getHeartBeatCode("fire-a"));
    assertTrue(storage.shouldSendSdkHeartBeat("fire-a", now + 24 * 60 * 60 * 1000L));
  }
}
