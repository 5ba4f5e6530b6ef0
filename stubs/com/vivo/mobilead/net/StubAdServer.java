// Stand-in for the vivo ad SDK: the ad server. Its caller (the example, a test) sets the answer for a position; a
// position with none set answers no ads.
package com.vivo.mobilead.net;

import com.vivo.ad.model.ADItemData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StubAdServer {
    private static final Map<String, List<ADItemData>> answers = new ConcurrentHashMap<>();

    public static void answer(String positionId, List<ADItemData> items) {
        answers.put(positionId, items);
    }

    public static List<ADItemData> fetch(String positionId) {
        List<ADItemData> items = positionId == null ? null : answers.get(positionId);
        return items == null ? new ArrayList<ADItemData>() : new ArrayList<>(items);
    }
}
