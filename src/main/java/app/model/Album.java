/*
 * Mutable album record with public fields; implementing Serializable lets it be put in a Bundle or
 * an Intent extra through putSerializable.
 */
package app.model;

import java.io.Serializable;

/**
 * Lớp model đại diện cho một album
 */
public final class Album implements Serializable {
    /**
     * scanAlbums stores the MediaStore album id here, the same id coverOf uses to build albumArt.
     */
    public long id;           // ID của album
    public String title;      // Tên của album
    public String albumArt;   // Ảnh bìa album
    public String url;        // URL (luôn null cho album)
    /**
     * MusicLibrary.scanAlbums copies the NUMBER_OF_SONGS column in here after construction.
     */
    public int songCount;     // Số bài hát của album
    public boolean isSelected; // Trạng thái được chọn của album
    
    /**
     * Constructor khởi tạo một đối tượng Album mới
     * 
     * @param id ID của album
     * @param title Tên của album
     * @param albumArt Ảnh bìa album
     * @param url URL (luôn null cho album)
     */
    public Album(long id, String title, String albumArt, String url) {
        // songCount always starts at 0 and isSelected at false here; the constructor takes neither,
        // so callers set them afterwards if needed.
        this.id = id;
        this.title = title;
        this.albumArt = albumArt;
        this.songCount = 0;
        this.url = url;
        this.isSelected = false; // Mặc định là không được chọn
    }
}
