package com.google.firebase.p;

import static org.hamcrest.CoreMatchers.anyOf;
import static org.hamcrest.CoreMatchers.is;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.platforminfo.UserAgentPublisher;

import java.util.Collections;

import kotlin.KotlinVersion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserAgentPublisherTest {

  @Test
  public void userAgentJoinsLibraryVersionComponents() {
    Context context = RuntimeEnvironment.getApplication();
    String fromContext = "fire-pkg/" + context.getPackageName();
    UserAgentPublisher publisher =
        new ComponentRuntime(Runnable::run, Collections.emptyList(),
                Component.of(context, Context.class), DefaultUserAgentPublisher.component(),
                LibraryVersionComponent.create("fire-a", "1"),
                LibraryVersionComponent.fromContext("fire-pkg", Context::getPackageName))
            .get(UserAgentPublisher.class);
    assertThat(publisher.getUserAgent(),
        anyOf(is("fire-a/1 " + fromContext), is(fromContext + " fire-a/1")));
    assertEquals(KotlinVersion.CURRENT.toString(), KotlinDetector.detectVersion());
  }

  @Test
  public void registryVersionsFollowInjectedOnes() {
    GlobalLibraryVersionRegistrar registry = new GlobalLibraryVersionRegistrar();
    DefaultUserAgentPublisher publisher = new DefaultUserAgentPublisher(
        Collections.singleton(LibraryVersion.create("fire-a", "1")), registry);
    assertEquals("fire-a/1", publisher.getUserAgent());
    registry.getRegisteredVersions().add(LibraryVersion.create("fire-c", "3"));
    assertEquals("fire-a/1 fire-c/3", publisher.getUserAgent());
  }
}
