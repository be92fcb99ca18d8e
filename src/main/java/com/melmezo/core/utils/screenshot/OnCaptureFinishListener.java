/*
 * Callback that receives a handled screenshot's path and the mode applied.
 */
package com.melmezo.core.utils.screenshot;

/**
 * Des: 截屏完成后对图片的处理进行回调
 */
public interface OnCaptureFinishListener {
    void onCaptureFinish(String path, int processMode);
}
