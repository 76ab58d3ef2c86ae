package com.taltaria.zombiesniper.zombiekillinggame;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * What was logged under a tag in this test: the stand-ins log what they are asked, Unity's what the
 * plug-ins send to the game.
 */
public final class TestLogs {
    /**
     * This returns a new list holding only the message text, in logged order. It is empty when
     * nothing was logged under the tag.
     */
    public static List<String> of(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
