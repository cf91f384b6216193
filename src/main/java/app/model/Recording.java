package app.model;

import java.io.Serializable;

/**
 * Lớp model đại diện cho một bản ghi âm
 */
public final class Recording implements Serializable {
    public long id;           // ID của bản ghi âm
    public String path;       // Đường dẫn đến file bản ghi âm
    public String name;       // Tên hiển thị của bản ghi âm
    public String url;        // URL của file bản ghi âm
    public int status;        // Trạng thái của bản ghi âm
    public boolean isSelected; // Trạng thái được chọn của bản ghi âm
    
    /**
     * Constructor khởi tạo một đối tượng Recording mới
     * 
     * @param id ID của bản ghi âm
     * @param path Đường dẫn đến file bản ghi âm
     * @param name Tên hiển thị của bản ghi âm
     * @param url URL của file bản ghi âm
     */
    public Recording(long id, String path, String name, String url) {
        // Status always starts at 0 and isSelected at false here; the constructor takes neither,
        // so callers set them afterwards if needed.
        this.id = id;
        this.path = path;
        this.name = name;
        this.status = 0;
        this.url = url;
        this.isSelected = false; // Mặc định là không được chọn
    }
}
