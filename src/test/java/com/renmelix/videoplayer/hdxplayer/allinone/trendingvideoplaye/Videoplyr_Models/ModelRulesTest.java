/*
 * Checks that the video model classes treat entries with the same path as equal across classes and
 * survive Gson round trips between them. The player looks up the opened VideoData_Model in a
 * Video_Data_Model playlist. The recently-played list is written and read back as different
 * classes that share field names. Both rules are tested here without Android.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class ModelRulesTest {

    /**
     * Only the path is set, so any match must come from the path alone.
     */
    private static VideoData_Model withPath(String path) {
        VideoData_Model model = new VideoData_Model();
        model.setPath(path);
        return model;
    }

    @Test
    public void playerFindsOpenedVideoInPlaylistByPath() {
        ArrayList<Video_Data_Model> playlist = new ArrayList<>();
        for (String path : new String[]{"/v/a.mp4", "/v/b.mp4", "/v/c.mp4"}) {
            Video_Data_Model video = new Video_Data_Model();
            video.path = path;
            video.title = "t";
            playlist.add(video);
        }

        // contains and indexOf call the argument's equals against each element, so a
        // VideoData_Model must equal a Video_Data_Model with the same path.
        assertTrue(playlist.contains(withPath("/v/b.mp4")));
        assertEquals(1, playlist.indexOf(withPath("/v/b.mp4")));
        assertEquals(2, playlist.indexOf(withPath("/v/c.mp4")));
        assertFalse(playlist.contains(withPath("/v/d.mp4")));
        // The HashSet lookup also needs hashCode to agree with that path-based equality.
        assertTrue(new HashSet<>(playlist).contains(withPath("/v/b.mp4")));
    }

    private static void assertEntry(VideoData_Model entry) {
        assertEquals("/v/a.mp4", entry.getPath());
        assertEquals("a", entry.getTitle());
        assertEquals("1700000000", entry.getDate());
        // The duration is compared as a double with zero tolerance, so 61000 must survive exactly.
        assertEquals(61000.0, entry.getDuration(), 0);
        assertEquals("/v", entry.getFolderpath());
        assertEquals("1.2 MB", entry.getSize());
        assertEquals(42L, entry.getVideo_id());
        assertEquals("thumb", entry.getVideo_thumnail());
    }

    /**
     * The recent list as Video_List_Adapter writes it (Recent_Detail_Model), read back by the
     * adapters (VideoData_Model, written again) and by the Recent tab (Recent_Detail_Model).
     */
    @Test
    public void recentListRoundTripKeepsEveryFieldAndFindsSamePath() {
        Recent_Detail_Model played = new Recent_Detail_Model();
        played.setTitle("a");
        played.setDate("1700000000");
        played.setDuration(61000);
        played.setFolderpath("/v");
        played.setPath("/v/a.mp4");
        played.setSize("1.2 MB");
        played.setVideo_id(42L);
        played.setVideo_thumnail("thumb");
        Gson gson = new Gson();
        String json = gson.toJson(Arrays.asList(played));

        // Gson maps by field name, so every field must carry over to the other class under the
        // same name.
        List<VideoData_Model> asVideos = gson.fromJson(json, new TypeToken<ArrayList<VideoData_Model>>() {}.getType());
        assertEntry(asVideos.get(0));
        Recent_Detail_Model again = new Recent_Detail_Model();
        again.setPath("/v/a.mp4");
        // A Recent_Detail_Model with only its path set must be found in the VideoData_Model list.
        assertTrue(asVideos.contains(again));
        Recent_Detail_Model other = new Recent_Detail_Model();
        other.setPath("/v/b.mp4");
        assertFalse(asVideos.contains(other));

        // Written again from VideoData_Model and read back as Recent_Detail_Model, closing the
        // loop.
        List<Recent_Detail_Model> asRecent = gson.fromJson(gson.toJson(asVideos),
                new TypeToken<ArrayList<Recent_Detail_Model>>() {}.getType());
        assertEntry(asRecent.get(0));
    }
}
