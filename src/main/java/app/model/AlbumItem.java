package app.model;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Lớp model đại diện cho một album
 */
public final class AlbumItem implements Serializable {
    public String name;       // Tên của album
    public int id;            // ID của album
    public String albumArt;   // Ảnh bìa album
    
    /**
     * Constructor khởi tạo một đối tượng AlbumItem mới
     * 
     * @param id ID của album
     * @param name Tên của album
     * @param art Ảnh bìa album
     */
    public AlbumItem(int id, String name, String art) {
        // name and art must be non-null: these checks throw at construction, so a missing album
        // art must be passed as a string.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(art, "art");
        this.name = name;
        this.id = id;
        this.albumArt = art;
    }
}
