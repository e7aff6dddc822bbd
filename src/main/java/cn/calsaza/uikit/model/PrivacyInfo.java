package cn.calsaza.uikit.model;

public class PrivacyInfo {
}
