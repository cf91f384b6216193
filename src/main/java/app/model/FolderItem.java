package app.model;

import java.io.Serializable;

/**
 * Lớp model đại diện cho một thư mục
 */
public final class FolderItem implements Serializable {
    public String path;       // Đường dẫn đến thư mục
    public String name;       // Tên của thư mục
    public int trackCount;    // Số lượng file trong thư mục
    
    /**
     * Constructor mặc định khởi tạo một đối tượng FolderItem mới với trackCount = 0
     */
    public FolderItem() {
        // path and name stay null after construction; callers assign them before use.
        this.trackCount = 0;
    }
}
