package cn.calsaza.uikit.ui.chat.model;

public class LocationContent2 {
}
