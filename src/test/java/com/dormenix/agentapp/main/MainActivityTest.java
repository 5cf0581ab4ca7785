/*
 * Starts the main activity against the test server, waits until the first title in the server's
 * "sections" records is on screen, then checks that the four tab labels are visible as well.
 */
package com.dormenix.agentapp.main;

import static org.junit.Assert.assertTrue;

import com.dormenix.agentapp.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsFourTabsAndHomeSectionsFromTheServer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String firstSection = server().state.array("sections").get(0).getAsJsonObject().get("title").getAsString();

        idleUntil(() -> visibleTexts(activity).contains(firstSection));
        List<String> texts = visibleTexts(activity);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("首页", "交易", "推手", "我的")));
    }
}
