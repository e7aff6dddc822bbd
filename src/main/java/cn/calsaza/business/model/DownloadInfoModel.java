package cn.calsaza.business.model;

public class DownloadInfoModel {
}
