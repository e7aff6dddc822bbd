package cn.calsaza.uikit.model;

/**
 * Marker row at the end of a list that opens the full list.
 */
public class ListViewMore {
}
