package app.model;

import java.io.Serializable;

/**
 * Lớp model đại diện cho một bài hát/âm thanh
 */
public final class Track implements Serializable {
    public String title;       // Tên bài hát
    public long id;            // ID của bài hát
    public String url;         // Đường dẫn đến file âm thanh
    public long duration;      // Thời lượng bài hát
    public String albumArt;    // Ảnh bìa album
    public String genre;       // Thể loại âm nhạc
    /**
     * album and artist default to empty strings. title, url, genre and albumArt start as null.
     */
    public String album = "";  // Tên album
    public String artist = ""; // Tên nghệ sĩ
    public long albumId;       // ID của album
    public int artistId;       // ID của nghệ sĩ
    public long dateAdded;     // Thời điểm thêm vào
    public boolean isMusic;    // Có phải là file nhạc không
    public boolean isSelected; // Trạng thái được chọn trong UI

    /**
     * Constructor mặc định
     */
    public Track() {
        this.isSelected = false;
    }

    /**
     * Constructor khởi tạo với đường dẫn và ID
     * 
     * @param url Đường dẫn đến file âm thanh
     * @param id ID của bài hát
     */
    public Track(String url, long id) {
        // Only url and id are set; every other field keeps its default (null, 0 or false, with
        // album and artist empty).
        this.id = id;
        this.url = url;
        this.isSelected = false;
    }

    /**
     * Trả về chuỗi mô tả chi tiết về track
     * 
     * @return Chuỗi mô tả
     */
    @Override
    public String toString() {
        // Null fields print as the text null, so this never throws on a partly filled track.
        return "Track{" +
                "title='" + title + '\'' +
                ", id=" + id +
                ", url='" + url + '\'' +
                ", duration=" + duration +
                ", albumArt='" + albumArt + '\'' +
                ", genre='" + genre + '\'' +
                ", album='" + album + '\'' +
                ", artist='" + artist + '\'' +
                ", albumId=" + albumId +
                ", artistId=" + artistId +
                ", dateAdded=" + dateAdded +
                ", isMusic=" + isMusic +
                ", isSelected=" + isSelected +
                '}';
    }
} // end Track
