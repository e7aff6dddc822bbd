package cn.calsaza.uikit.model;

public class TakeOutLocalInfo {
}
