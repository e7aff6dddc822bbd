package cn.calsaza.uikit.model;

public class LocationInfo {
}
