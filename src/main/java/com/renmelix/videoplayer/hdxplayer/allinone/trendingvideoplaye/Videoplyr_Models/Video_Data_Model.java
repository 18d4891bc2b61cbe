/*
 * Mutable record for one video entry, with public fields that callers fill directly and that
 * serialize together. Equality and hashing depend on path alone, so two entries for the same file
 * compare equal however their other fields differ, and toString prints every field.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Models;

import java.io.Serializable;

public
class Video_Data_Model implements Serializable {
    public String path;
    public String title;
    public double duration;
    public String bucket_name;
    public String bucket_id;
    public int No_of_Video;
    public String video_thumnail;
    public String video_id;
    public String size;
    public String date;
    public long date1;
    public int height;
    public int width;
    public String mime_type;
    public String folderpath;
    public String frameatTime;

    @Override
    public boolean equals(Object o) {
        // instanceof is already false for null, so the null test does not change the result.
        if (o == null || !(o instanceof Video_Data_Model)) {
            return false;
        }
        Video_Data_Model vd = (Video_Data_Model) o;
        // Only path is compared; every other field is ignored.
        return path.equals(vd.path);
    }

    /**
     * Matches equals, which compares paths only, so equal models share a hash bucket.
     */
    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    @Override
    public String toString() {
        // Prints all sixteen fields in declaration order, quoting the string ones.
        return "Video_Data{" +
                "path='" + path + '\'' +
                ", title='" + title + '\'' +
                ", duration=" + duration +
                ", bucket_name='" + bucket_name + '\'' +
                ", bucket_id='" + bucket_id + '\'' +
                ", No_of_Video=" + No_of_Video +
                ", video_thumnail='" + video_thumnail + '\'' +
                ", video_id='" + video_id + '\'' +
                ", size='" + size + '\'' +
                ", date='" + date + '\'' +
                ", date1=" + date1 +
                ", height=" + height +
                ", width=" + width +
                ", mime_type='" + mime_type + '\'' +
                ", folderpath='" + folderpath + '\'' +
                ", frameatTime='" + frameatTime + '\'' +
                '}';
    }
}
