/*
 * Wraps one TreeNode album tree in a final field and hands back that same node unchanged.
 */
package app.album;

import app.model.TreeNode;

/**
 * 专辑列表 holder
 */
public class AlbumListHolder {
    /**
     * 专辑 树形列表
     */
    private final TreeNode albumList;

    public AlbumListHolder(TreeNode albumList) {
        this.albumList = albumList;
    }

    public TreeNode getAlbumList() {
        return albumList;
    }
}
