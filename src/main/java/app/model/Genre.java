/*
 * Serializable genre record holding a non-null name and a member count.
 */
package app.model;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Lớp model đại diện cho một thể loại nhạc
 */
public final class Genre implements Serializable {
    public String name;    // Tên của thể loại
    /**
     * MusicLibrary.scanGenres adds one per member row of the genre, so an empty genre keeps 0 and
     * still appears in the list.
     */
    public int trackCount; // Số lượng bài hát trong thể loại
    
    /**
     * Constructor khởi tạo một đối tượng Genre mới
     * 
     * @param name Tên của thể loại
     */
    public Genre(String name) {
        // A null name throws here. trackCount starts at 0 and is not linked to any list size.
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.trackCount = 0; // Mặc định là thể loại trống
    }
}
