package cn.calsaza.uikit.model;

/**
 * One row of an order notice: the key of the notice body and its value.
 */
public class OrderItem {

    private final String itemName;
    private final String itemValue;

    public OrderItem(String itemName, String itemValue) {
        this.itemName = itemName;
        this.itemValue = itemValue;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemValue() {
        return itemValue;
    }
}
