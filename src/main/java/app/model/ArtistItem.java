/*
 * Serializable artist record that MusicLibrary.scanArtists builds from the artist's track count,
 * name and a cover string.
 */
package app.model;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Lớp model đại diện cho một nghệ sĩ
 */
public final class ArtistItem implements Serializable {
    public String name;       // Tên của nghệ sĩ
    public int songCount;     // Số bài hát của nghệ sĩ
    /**
     * scanArtists passes the album art of the first track by this artist, or "" when no track
     * matches.
     */
    public String albumArt;   // Ảnh bìa album
    
    /**
     * Constructor khởi tạo một đối tượng ArtistItem mới
     * 
     * @param songCount Số bài hát của nghệ sĩ
     * @param name Tên của nghệ sĩ
     * @param art Ảnh bìa album
     */
    public ArtistItem(int songCount, String name, String art) {
        // name and art must be non-null: these checks throw at construction, so a missing album
        // art must be passed as a string.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(art, "art");
        this.name = name;
        this.songCount = songCount;
        this.albumArt = art;
    }
}
