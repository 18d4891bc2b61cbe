/*
 * Checks two media store helpers in Utility against rows that TestSupport adds to a media store
 * registered before each test. One test deletes by file path, and the other resolves a content URI
 * back to its stored path. Results are read back through the content resolver, so the assertions
 * see the rows the helpers actually left behind.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {
    Application app;

    @Before
    public void mediaStore() {
        app = RuntimeEnvironment.getApplication();
        TestSupport.registerMediaStore();
    }

    private List<String> storedPaths() {
        List<String> paths = new ArrayList<>();
        // Sorting by _id keeps the rows in a fixed order, so a whole list can be compared with
        // assertEquals.
        try (Cursor cursor = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, null, null, "_id")) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        }
        return paths;
    }

    @Test
    public void deleteRemovesOnlyThatPathsRow() {
        TestSupport.addVideo(app, "/v/a.mp4", "v", 1, 1);
        TestSupport.addVideo(app, "/v/b.mp4", "v", 1, 1);
        // This path has the same file name as the deleted one in another folder, so matching on
        // anything less than the full path would remove it too.
        TestSupport.addVideo(app, "/w/a.mp4", "w", 1, 1);

        Utility.DeleteContentResolverValue(app, "/v/a.mp4");

        assertEquals(Arrays.asList("/v/b.mp4", "/w/a.mp4"), storedPaths());
    }

    @Test
    public void realPathOfMediaUri() {
        // Adding a row before b means a lookup that ignored the id and took the first row would
        // return /v/a.mp4 and fail.
        TestSupport.addVideo(app, "/v/a.mp4", "v", 1, 1);
        Uri b = TestSupport.addVideo(app, "/v/b.mp4", "v", 1, 1);

        assertEquals("/v/b.mp4", Utility.getRealPathFromURI(app, b));
        // The id 99 matches neither added row, and the expected result for that case is an empty
        // string rather than null.
        assertEquals("", Utility.getRealPathFromURI(app, Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "99")));
    }
}
