// Stand-in for the NetEase chat kit's sticker catalogue (the kit is not served): where a sticker's image is.
package com.netease.yunxin.kit.chatkit.ui.view.emoji;

public class StickerManager {
    private static final StickerManager INSTANCE = new StickerManager();

    public static StickerManager getInstance() {
        return INSTANCE;
    }

    public String getStickerUri(String catalog, String chartlet) {
        return "file:///android_asset/sticker/" + catalog + "/" + chartlet;
    }
}
