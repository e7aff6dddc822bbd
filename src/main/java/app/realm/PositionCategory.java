/*
 * Stores one position category as a Realm object keyed by id. It holds the category's own fields,
 * a selected count, and the ids and names of its direct and top-level parents. It can be built
 * straight from a server response.
 */
package app.realm;

import cn.calsaza.nativeui.server.resp.PositionCategoryResp;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 职位选择，职位分类
 */
public class PositionCategory extends RealmObject {

    /**
     * Realm enforces id as the primary key, so two categories with the same id cannot both be
     * stored. A plain insert of a duplicate fails, while an insert-or-update replaces the stored
     * row.
     */
    @PrimaryKey
    private String           id;
    private String           parentId;
    private String           name;
    private String           title;
    private String           url;
    /**
     * 选择的个数
     */
    private int              selectedSerial;
    /**
     * 直接父类id
     */
    private String           directParentId;
    /**
     * 直接父类名字
     */
    private String           directParentName;
    /**
     * 顶级父类id
     */
    private String           topParentId;
    /**
     * 顶级父类的名字
     */
    private String           topParentName;

    public String getDirectParentId() {
        return directParentId;
    }

    public String getDirectParentName() {
        return directParentName;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public int getSelectedSerial() {
        return selectedSerial;
    }

    public String getTitle() {
        return title;
    }

    public String getTopParentId() {
        return topParentId;
    }

    public String getTopParentName() {
        return topParentName;
    }

    public String getUrl() {
        return url;
    }

    public void setDirectParentId(String directParentId) {
        this.directParentId = directParentId;
    }

    public void setDirectParentName(String directParentName) {
        this.directParentName = directParentName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setSelectedSerial(int selectedSerial) {
        this.selectedSerial = selectedSerial;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopParentId(String topParentId) {
        this.topParentId = topParentId;
    }

    public void setTopParentName(String topParentName) {
        this.topParentName = topParentName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Copies each field from the response, mapping getSelectedCount onto selectedSerial. With a
     * null response, id, parentId, name, title and url become empty strings, the count becomes -1,
     * and the four parent fields stay null.
     */
    public PositionCategory(PositionCategoryResp categoryResp) {
        this.id = categoryResp == null ? "" : categoryResp.getId();
        this.parentId = categoryResp == null ? "" : categoryResp.getParentId();
        this.name = categoryResp == null ? "" : categoryResp.getName();
        this.title = categoryResp == null ? "" : categoryResp.getTitle();
        this.url = categoryResp == null ? "" : categoryResp.getUrl();
        this.selectedSerial = categoryResp == null ? -1 : categoryResp.getSelectedCount();
        this.directParentId = categoryResp == null ? null : categoryResp.getDirectParentId();
        this.directParentName = categoryResp == null ? null : categoryResp.getDirectParentName();
        this.topParentId = categoryResp == null ? null : categoryResp.getTopParentId();
        this.topParentName = categoryResp == null ? null : categoryResp.getTopParentName();
    }

    /**
     * Realm needs a public no-argument constructor to create managed instances.
     */
    public PositionCategory() {
    }
}
