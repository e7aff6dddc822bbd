/*
 * Wraps a list of Album models in a final field and returns the same reference it was given.
 */
package app.album;

import cn.calsaza.uikit.model.Album;

import java.util.List;

public class AlbumList {
    /**
     * 专辑列表
     */
    private final List<Album> albums;

    public AlbumList(List<Album> albums) {
        this.albums = albums;
    }

    public List<Album> getAlbums() {
        return albums;
    }
}
