/*
 * One node of the goods category tree, holding its id, title, parent id, depth level and two
 * flags: whether it has children and whether it is expanded. Only those two flags can change after
 * construction, so a tree list can toggle them while the rest stays fixed.
 */
package com.veldalor.cjzx.mobileerp.View;

/**
 * 商品分类树的节点
 */
public class GoodsTypeNoteInfor {
    private String id;
    private String title;
    private boolean mhasParent;
    private boolean mhasChild;
    /**
     * The parent is linked by id rather than by reference, so finding it needs a lookup among the
     * nodes.
     */
    private String parentID;
    private int level;
    private boolean expanded;

    public GoodsTypeNoteInfor(String id, String title, boolean hasParent, boolean hasChild,
                              String parentID, int level, boolean expanded) {
        this.id = id;
        this.title = title;
        this.mhasParent = hasParent;
        this.mhasChild = hasChild;
        this.parentID = parentID;
        this.level = level;
        this.expanded = expanded;
    }

    public String getId() {
        return id;
    }

    public String getParentID() {
        return parentID;
    }

    public String getOutlineTitle() {
        return title;
    }

    public int getLevel() {
        return level;
    }

    public boolean isMhasChild() {
        return mhasChild;
    }

    public void setMhasChild(boolean mhasChild) {
        this.mhasChild = mhasChild;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
