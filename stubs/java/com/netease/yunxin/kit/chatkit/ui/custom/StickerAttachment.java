// Stand-in for the NetEase chat kit's sticker message attachment (not served): catalogue and sticker name.
package com.netease.yunxin.kit.chatkit.ui.custom;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class StickerAttachment implements MsgAttachment {
    private final String catalog;
    private final String chartLet;

    public StickerAttachment(String catalog, String chartLet) {
        this.catalog = catalog;
        this.chartLet = chartLet;
    }

    public String getCatalog() {
        return catalog;
    }

    public String getChartLet() {
        return chartLet;
    }
}
