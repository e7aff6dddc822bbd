/*
 * Pairs image data, read from the JSON key value, with a ResponseCallback. Neither constructor
 * sets the callback, so it stays null until setFunction is called.
 */
package cn.calsaza.business.model;

import cn.calsaza.uiplatform.webview.ResponseCallback;

import com.alibaba.fastjson.annotation.JSONField;

public class ImageDataModel {
    @JSONField(name = "value")
    private String imageData;
    private ResponseCallback function;

    public ImageDataModel() {
    }

    public ResponseCallback getFunction() {
        return function;
    }

    public String getImageData() {
        return imageData;
    }

    public void setFunction(ResponseCallback function) {
        this.function = function;
    }

    public void setImageData(String imageData) {
        this.imageData = imageData;
    }

    public ImageDataModel(String imageData) {
        this.imageData = imageData;
    }
}
